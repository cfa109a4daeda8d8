/*
 * Adapts the CSMaster SDK to the SingleSDK channel interface by forwarding init, login, logout,
 * payment, role reporting, user center, exit and Activity lifecycle calls, and turning each SDK
 * callback into an IDispatcherCb result code with optional JSON. Three fields carry state between
 * calls. loginCb keeps the most recent login callback so that a switch-account event from the
 * floating view can report a new login through it. isSwitchAccount makes the next login() skip the
 * SDK login once. roleParams keeps the last uploaded role so buy() can fill in level, VIP level
 * and server name. init() must run before the switch-account listener exists.
 */
package prj.chameleon.m9377;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.callback.CSMasterUpdateCallback;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.ijunhai.sdk.common.util.ApkInfo;
import com.ijunhai.sdk.common.util.Log;
import com.lib.csmaster.sdk.CSMasterSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.api.IScreenCaptureCallback;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

public class M9377ChannelAPI extends SingleSDK{
    private UserUploadParam roleParams;
    private IDispatcherCb loginCb;
    private boolean isSwitchAccount = false;

    @Override
    public void initCfg() {
        super.initCfg();
        JSONObject object = getConfigJson();
        // The exchange rate comes from the RATE key of the channel config and defaults to 10;
        // buy() later parses it back with Integer.parseInt, so it must stay a decimal integer
        // string.
        config.rate = String.valueOf(object.optInt("RATE", 10));
    }

    @Override
    public void setScreenCapturer(IScreenCaptureCallback callback) {

    }

    @Override
    public void init(final Activity activity, final boolean isDebug, IDispatcherCb cb) {
        Log.d("9377 init");
        // The game Activity is registered and the SDK's onCreate is forwarded here, not in
        // onCreate() below, which only calls the superclass.
        CSMasterSDK.getInstance().initGameActivity(activity);

        CSMasterSDK.getInstance().onCreate(activity);
        // A switch made from the floating view first reports a logout, then pushes the new account
        // through loginCb, which is the callback from the most recent login(). It also sets
        // isSwitchAccount so the game's next login() does not open a second SDK login.
        CSMasterSDK.getInstance().setFloatViewSwitchAccountListener(activity, new CSMasterCallBack<CSMasterGotUserInfo>() {
            @Override
            public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
                accountActionListener.onAccountLogout();
                isSwitchAccount = true;
                Log.d("9377 float account login success");
                UserInfo userInfo = new UserInfo();
                userInfo.uid = csMasterGotUserInfo.getUserName();
                userInfo.name = csMasterGotUserInfo.getUserName();
                // The session ID is token and timestamp joined by '#', then Base64 encoded in
                // URL-safe form without line breaks. Padding is kept because NO_PADDING is not
                // set. For example, token "abc" and timestamp "123" give "abc#123", which encodes
                // to "YWJjIzEyMw==".
                userInfo.sessionID = Base64.encodeToString((csMasterGotUserInfo.getToken() + "#" + csMasterGotUserInfo.getTimestamp()).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

                JSONObject json = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                loginCb.onFinished(0, json);
                Log.d("userInfo = " + userInfo);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 float account onFail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                // Only error code -1000103 turns into a logout notice. Any other failure from the
                // floating view is just logged.
                if (-1000103 == csMasterErrorInfo.getErrorCode()) {
                    if (accountActionListener != null) {
                        accountActionListener.onAccountLogout();
                    }
                }
            }
        });

        // Success is reported right away; nothing here waits for an SDK result before calling
        // back.
        cb.onFinished(0, null);
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.d("9377 login");
        // This is stored before any branch, so a later floating-view switch reports through this
        // newest callback.
        loginCb = cb;
        // After a floating-view switch the new account has already been reported through loginCb.
        // Here the flag is cleared and the method returns without calling the SDK or this cb.
        if (isSwitchAccount) {
            isSwitchAccount = false;
        } else {
            CSMasterSDK.getInstance().onCheckUpdate(activity, new CSMasterUpdateCallback() {
                @Override
                public void checkFinish(boolean hasPop) {
                    // When the SDK shows a forced-update popup, login stops here and cb is never
                    // called.
                    if(hasPop){
                        Log.d("9377强更");
                    }else{
                        // The superclass login runs only after the update check passes, just
                        // before the SDK login is started.
                        M9377ChannelAPI.super.login(activity, cb, accountActionListener);
                        CSMasterSDK.getInstance().login(activity, new CSMasterCallBack<CSMasterGotUserInfo>() {
                            @Override
                            public void onSuccess(CSMasterGotUserInfo userInfo) {
                                Log.d("9377 login success");
                                UserInfo info = new UserInfo();
                                info.uid = userInfo.getUserName();
                                info.name = userInfo.getUserName();
                                info.sessionID = Base64.encodeToString((userInfo.getToken() + "#" + userInfo.getTimestamp()).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

                                JSONObject json = JsonMaker.makeLoginResponse(info.uid, info.name, info.sessionID, mChannelId, false, "");
                                cb.onFinished(0, json);
                                Log.d("userInfo = " + info);
                            }

                            @Override
                            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                                Log.d("9377 login fail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                                int code = csMasterErrorInfo.getErrorCode();
                                // Error code -100102 is skipped on purpose, so cb gets no call for
                                // it. Every other failure reports code 4.
                                if (-100102 != code) {
                                    cb.onFinished(4, null);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void logout(Activity activity, final IDispatcherCb cb) {
        Log.d("9377 logout");
        CSMasterSDK.getInstance().logout(activity, new CSMasterCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("9377 logout success");
                // Logout success reports 22 and failure reports 23; neither passes JSON.
                cb.onFinished(22, null);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 logout fail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                cb.onFinished(23, null);
            }
        });
    }

    @Override
    public void buy(Activity activity, PayParam jhPayParam, final IDispatcherCb cb) {
        // The superclass handles the payment first; the SDK order is then built from jhPayParam
        // plus the cached role.
        super.buy(activity, jhPayParam, cb);
        Log.d("9377 buy");
        CSMasterCpPayInfo payInfo = new CSMasterCpPayInfo();
        CSMasterCpUserInfo.Builder userBuild = new CSMasterCpUserInfo.Builder();
        // roleParams is filled only by uploadUserData(); a buy() before any role upload sends an
        // empty role.
        UserUploadParam role = roleParams != null ? roleParams : new UserUploadParam(new HashMap<String, Object>());
        // The user name comes from userInfo.uid, a field this class never assigns. The pay user
        // info always sends a balance of "0", whatever balance uploadUserData() last saw.
        userBuild.setRoleName(jhPayParam.getRoleName()).setRoleId(jhPayParam.getRoleId()).setUserName(userInfo.uid)
                .setGameLevel(String.valueOf(role.getRoleLevel())).setVipLevel(String.valueOf(role.getVipLevel())).setBalance("0");
        payInfo.setCpUserInfo(userBuild.build());

        payInfo.setDeveloperUrl(jhPayParam.getNotifyUrl());
        // The real pay amount is divided by 100 before it is sent as text.
        payInfo.setAmount(jhPayParam.getRealPayMoney() / 100 + "");
        // The ratio comes from config.rate as set in initCfg(); with no RATE entry it is 10.
        payInfo.setRatio(Integer.parseInt(config.rate));
        // The product name is prefixed with the count, so a count of 60 and the name "Gems" give
        // "60Gems". setProductNameNoCount below keeps the plain name.
        payInfo.setProductName(jhPayParam.getProductCount() + jhPayParam.getProductName());
        payInfo.setProductId(jhPayParam.getProductID());
        payInfo.setAppName(ApkInfo.getApkName(activity));

        payInfo.setZoneId(jhPayParam.getServerId());
        payInfo.setZoneName(role.getServerName());
        payInfo.setTerminalId("");
        // The game's order ID travels in the extra data field, so the payment can be matched to
        // the order.
        payInfo.setExtraData(jhPayParam.getOrderId());
        payInfo.setProductNameNoCount(jhPayParam.getProductName());
        payInfo.setCount(jhPayParam.getProductCount());

        CSMasterSDK.getInstance().doPayBySDK(activity, payInfo, new CSMasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                cb.onFinished(0, null);
            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                // Any SDK payment failure is reported as code 11, and no error details are passed
                // on.
                cb.onFinished(11, null);
            }
        });
    }

    @Override
    public void uploadUserData(Activity activity, UserUploadParam jhUserParam) {
        super.uploadUserData(activity, jhUserParam);
        Log.d("9377 upload user data");
        int action = jhUserParam.getActionType();
        // The last uploaded role is cached for buy(). It is replaced on every upload, whatever the
        // action type.
        roleParams = jhUserParam;
        CSMasterPlatformSubUserInfo.Builder info = new CSMasterPlatformSubUserInfo.Builder();
        // Fields the game does not supply are filled with fixed values: 0 for numeric IDs and
        // power, and "无" for text fields.
        info.setPower(0)
                .setProfessionId(0)
                .setProfession("无")
                .setGuildName(jhUserParam.getPartyName())
                .setGuildId(0)
                .setGuildTitleId(0)
                .setGuildTitleName("无")
                .setGender("无")
                .setUserName(userInfo.uid)
                .setRoleName(jhUserParam.getRoleName())
                .setRoleId(jhUserParam.getRoleId())
                .setGameLevel(jhUserParam.getRoleLevel() + "")
                .setZoneId(jhUserParam.getServerId())
                .setZoneName(jhUserParam.getServerName())
                .setRoleCTime(jhUserParam.getRoleCreateTime())
                .setVipLevel(jhUserParam.getVipLevel() + "");

        // String.valueOf turns a null balance object into the text "null"; that case and an empty
        // string are both sent as "0".
        String balance = String.valueOf(jhUserParam.getBalance());
        if (TextUtils.isEmpty(balance) || balance.equals("null")) {
            info.setBalance("0");
        } else {
            info.setBalance(balance);
        }

        // Action 1 sends LOGIN and then ENTER_SERVER, each with its own built info. Actions 2 and
        // 4 send one event each, and any other action type is only cached and never sent.
        if (action == 1) { //进入游戏
            CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.LOGIN, info.build());
            CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, info.build());
        } else if (action == 2) { //创建角色
            CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.CREATE_ROLE, info.build());
        } else if (action == 4) { //角色升级
            CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.LEVEL_UP, info.build());
        }

    }

    @Override
    public String hasUserCenter() {
        //平台有个人中心时返回"9377",没有时返回空串
        return CSMasterSDK.getInstance().hadUserCenter() ? "9377" : "";
    }

    @Override
    public void openUserCenter(Activity activity, final IDispatcherCb callback) {
        CSMasterSDK.getInstance().onUserCenter(new CSMasterCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("9377 open user center success");
                callback.onFinished(0, null);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 open user center fail == " + csMasterErrorInfo.getErrorMsg());
                callback.onFinished(4, null);
            }
        });
    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb cb) {
        // The quit-UI check is made once for the log and again for the branch below.
        boolean hasPlatformQuitUI = CSMasterSDK.getInstance().hadPlatformQuitUI();
        Log.d("9377 exit , b = " + hasPlatformQuitUI);
        // When the platform has its own quit dialog, both of its outcomes report code 25. The JSON
        // "content" is 32 for quit and 33 for cancel, so the caller tells them apart by that
        // value.
        if (CSMasterSDK.getInstance().hadPlatformQuitUI()) {
            //显示平台的退出框
            CSMasterSDK.getInstance().quit(activity, new CSMasterQuitCallBack() {
                @Override
                public void quit() {
                    //退出游戏
                    try {
                        JSONObject cbJSon = new JSONObject();
                        cbJSon.put("msg", "退出游戏");
                        cbJSon.put("content", 32);
                        cbJSon.put("extra", "");
                        // The SDK is destroyed before the game is told to quit.
                        CSMasterSDK.getInstance().destroySDK(activity);
                        cb.onFinished(25, cbJSon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancel() {
                    //继续游戏
                    try {
                        JSONObject cbJSon = new JSONObject();
                        cbJSon.put("msg", "继续游戏");
                        cbJSon.put("content", 33);
                        cbJSon.put("extra", "");
                        cb.onFinished(25, cbJSon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // Without a platform quit dialog the game gets code 26 and must show its own exit
            // flow.
            cb.onFinished(26, null);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Nothing is forwarded to CSMasterSDK here, because init() already passed the Activity to
        // its onCreate.
        super.onCreate(activity);

    }
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        // Each lifecycle hook below calls the superclass first and then forwards the same event to
        // CSMasterSDK.
        CSMasterSDK.getInstance().onStart(activity);
    }
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        CSMasterSDK.getInstance().onResume(activity);
    }
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        CSMasterSDK.getInstance().onPause(activity);
    }
    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        CSMasterSDK.getInstance().onRestart(activity);
    }
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        CSMasterSDK.getInstance().onDestroy(activity);
        // After the SDK's onDestroy, destroySDK also runs, so it can be called here as well as on
        // the quit path in exit().
        CSMasterSDK.getInstance().destroySDK(activity);
    }
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        CSMasterSDK.getInstance().onNewIntent(activity, intent);
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        CSMasterSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        CSMasterSDK.getInstance().onStop(activity);
    }
    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        // The SDK's focus hook takes only the focus flag, not the Activity.
        CSMasterSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}

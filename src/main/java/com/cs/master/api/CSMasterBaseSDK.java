/*
 * Supplies the shared behaviour behind every platform adapter. initApplication loads
 * sdk.properties using keys listed by the subclass, runs one-time device activation and installs
 * the crash handler, and initGameActivity stores the host activity. Login and payment only
 * remember the game's callbacks in loginCallBack and payCallBack. onGotUserInfo and onGotOrderInfo
 * send third-party user or order data to the server through request tasks. Most lifecycle hooks
 * only log. onDestroy and destroySDK clear the saved platform id and user name, remove the float
 * view and unregister broadcasts. Subclasses supply the config keys, channel name, platform
 * version and quit-UI flag.
 */
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.callback.CSMasterTypeCallBack;
import com.cs.master.callback.CSMasterUpdateCallback;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterActivationInfo;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterDeviceInfo;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.CSMasterSDKConfigInfo;
import com.cs.master.entity.collect.CSMasterEnterDataChannel;
import com.cs.master.entity.collect.CSMasterEnterDataTask;
import com.cs.master.entity.member.CSMasterMemberInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterLoginChannel;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterActivationTask;
import com.cs.master.http.CSMasterGotPayOrderTask;
import com.cs.master.http.CSMasterGotUserTask;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.utils.CSUniqueIDUtil;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.CrashHandler;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;
import com.cs.master.utils.UIUtil;
import com.cs.master.utils.UpdateUtil;
import com.cs.master.widget.CSFloatViewManager;
import com.cs.master.widget.CSMasterUPdateDialog;
import com.cs.master.widget.WebViewUpload;

import java.io.File;
import java.util.Map;

/**
 * SDK基类
 */
public abstract class CSMasterBaseSDK implements CSMasterApi.CSMasterPlatformAPI, CSMasterApi.MasterCSAPI {

    /**
     * 游戏配置信息
     */
    public CSMasterSDKConfigInfo configInfo;
    /**
     * Set by initApplication and dereferenced by initGameActivity, so it stays null, and
     * initGameActivity fails, until initApplication has run.
     */
    public CSMasterConfig masterConfig;
    /**
     * 通用登录回调
     */
    public CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
    /**
     * Set by initGameActivity. destroySDK and onDestroy check it for null, so cleanup that runs
     * before the activity is stored skips the broadcast step.
     */
    public Activity mActivity;

    /**
     * 通用支付回调
     */
    public CSMasterCallBack<Bundle> payCallBack;
    /**
     * Stored by quit before the default quit dialog is shown, and kept in a public field that
     * subclasses can read.
     */
    public CSMasterQuitCallBack quitCallBack;
    /**
     * Assigned only through setScreenCapturer and null until then.
     */
    public CSScreenCapturer capturerCallback;
    public static Object[] objects = new Object[]{};
    public static CSMasterDeviceInfo deviceInfo = null;

    public long startTime = 0;

    /**
     * Returns true when more than one whole second has passed since lastTime, an
     * epoch-millisecond timestamp. Integer division truncates, so a gap of 1999 ms gives 1 second
     * and false, while 2000 ms gives 2 and true. Every call also stores the current time in
     * startTime, so passing startTime from the previous call measures the time between calls.
     */
    public boolean timeOut(long lastTime) {
        long nowTime = System.currentTimeMillis();
        startTime = nowTime;
        long disTime = nowTime - lastTime;
        long seconds = (disTime / 1000);
        boolean flag = false;
        if (seconds > 1) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void initApplication(Context context, CSMasterConfig wSdkConfig) {

        LogUtil.i("==========initApplication==========");
        // Preferences are set up first because the activation flag and the getInstance calls below
        // read from them.
        AppPreference.initSharePreference(context);
        try {
            // Loads the AsyncTask class during application setup so its static initialisation
            // happens on the calling thread. A failure is only printed and setup goes on.
            Class.forName("android.os.AsyncTask");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.masterConfig = wSdkConfig;
        // The subclass decides which keys are read. configInfo is replaced on every call.
        String[] configKeys = getConfigKeys();
        configInfo = ConfigUtil.loadConfig(context, configKeys);

        // A non-zero error code means the configuration could not be loaded. Activation and the
        // crash handler are then both skipped.
        if (configInfo.getErrorCode() != 0) {
            LogUtil.i("缺少sdk.properties文件");
        } else {
            // Activation runs only while the stored flag says it is needed. Only a successful
            // server reply clears the flag, so a failed id lookup, no network or a failed request
            // leaves it set for the next initApplication.
            if(AppPreference.getInstance(context).isNeedActivation()){
                CSUniqueIDUtil.getUniqueId(context, new CSMasterCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The activation info is built from the context and the subclass's channel
                        // name.
                        CSMasterActivationInfo activationInfo = new CSMasterActivationInfo(context,
                                getChannelName());
                        if (!NetworkUtil.isNetworkConnected(context)) {
                            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
                        } else {
                            CSMasterActivationTask.newInstance().doRequest(activationInfo,
                                    new CSMasterCallBack<CSMasterActivationInfo>() {
                                        @Override
                                        public void onSuccess(CSMasterActivationInfo csMasterActivationInfo) {
                                            Log.e("tag", "激活游戏成功");
                                            AppPreference.getInstance(context).setNeedActivation(false);
                                        }

                            @Override
                            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                                Log.e("tag","激活游戏失败");
                            }
                        });
                    }
                }

                    @Override
                    public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                        LogUtil.e("libMaster", "激活失败");
                    }
                });
            }else{
                LogUtil.e("无需激活");
            }
            // Installed only on the successful-load branch, and given the loaded config and this
            // instance.
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(context, configInfo,this);

        }

    }

    @Override
    public void initGameActivity(Activity mActivity) {
        LogUtil.i("==========initGameActivity==========");
        Log.e("tag","version:"+Build.VERSION.SDK_INT);
        this.mActivity = mActivity;
        if (!masterConfig.isDebug()) {
            Toast.makeText(mActivity,"正在使用测试环境",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取配置文件对应key
     *
     * @return
     */
    public abstract String[] getConfigKeys();

    /**
     * The base only stores the callback in loginCallBack, replacing any earlier one, for an
     * overriding subclass to answer.
     */
    @Override
    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        LogUtil.i("==========login==========");
        loginCallBack = callBack;
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        LogUtil.i("==========setFloatViewSwitchAccountListener==========");
    }

    /**
     * Stores the callback in payCallBack, replacing any earlier one. No payment request is made
     * here.
     */
    @Override
    public void doPayBySDK(Context context, CSMasterCpPayInfo masterCpPayInfo,
                           CSMasterCallBack<Bundle> masterPayCallBack) {
        LogUtil.i("==========doPayBySDK==========");
        payCallBack = masterPayCallBack;
    }

    @Override
    public void submitGiftCode(Context context, String giftCode) {
        LogUtil.i("==========submitGiftCode==========");
    }

    /**
     * gameAction appears only in the log. The request carries just subUserInfo. With no network a
     * toast is shown and nothing is sent or queued.
     */
    @Override
    public void submitUserInfo(Context context, CSMasterGameAction gameAction,
                               CSMasterPlatformSubUserInfo subUserInfo) {
        LogUtil.i("==========submitUserInfo==========:" + gameAction);

        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            CSMasterEnterDataChannel masterEnterDataChannel = new CSMasterEnterDataChannel(context,
                    subUserInfo);

            CSMasterEnterDataTask.newInstance().doRequest(masterEnterDataChannel);
        }
    }

    /**
     * hadPlatformQuitUI only feeds the log line. The default quit UI is always shown here, so a
     * platform with its own exit screen must override quit.
     */
    @Override
    public void quit(Context context, CSMasterQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        LogUtil.i("==========this platform have exit ui:" + hadPlatformQuitUI() + "================");
        this.quitCallBack = quitCallBack;
        UIUtil.showDefaultQuit(context, quitCallBack);
    }


    /**
     * Clears the saved platform id and user name so getPlatformId no longer returns the old
     * account, then removes the float view. Broadcasts are unregistered only if initGameActivity
     * has stored an activity.
     */
    @Override
    public void destroySDK(Context context) {
        LogUtil.i("==========destroySDK==========");
        AppPreference.getInstance(context).setPlatformId("");
        AppPreference.getInstance(context).setUserName("");
        CSFloatViewManager.getInstance().destroyFloatView(context);
        if (mActivity != null) {
            BroadCastUtils.destoryBroadcast(mActivity);
        }
    }

    @Override
    public String getPlatformId(Context context) {
        LogUtil.i("==========getPlatformId==========");
        return AppPreference.getInstance(context).getPlatformId();
    }

    /**
     * Wraps the action id and third-party data in a login channel and sends it. The task delivers
     * the result to callBack. Without a network only a toast is shown and callBack is never
     * invoked.
     */
    @Override
    public void onGotUserInfo(Context context, String actionId, Map<String, String> datas,
                              CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        LogUtil.i("==========onGotUserInfo==========");

        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            CSMasterLoginChannel loginChannel = new CSMasterLoginChannel(context, actionId, datas);
            CSMasterGotUserTask.newInstance(context).doRequest(loginChannel, callBack);
        }
    }

    /**
     * Same flow as onGotUserInfo, but the channel also carries the game's pay info. Without a
     * network payOrderCallBack is never invoked.
     */
    @Override
    public void onGotOrderInfo(Context context, String actionId, CSMasterCpPayInfo aPayInfo,
                               Map<String, Object> datas, CSMasterCallBack<CSMasterGotPayInfo> payOrderCallBack) {
        LogUtil.i("==========onGotOrderInfo==========");

        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            CSMasterPayChannel payChannel = new CSMasterPayChannel(context, actionId, aPayInfo, datas);
            CSMasterGotPayOrderTask.newInstance(context).doRequest(payChannel, payOrderCallBack);
        }
    }

    /**
     * Reports success at once without any request. callBack is dereferenced unconditionally, so it
     * must not be null.
     */
    @Override
    public void logout(Context context, final CSMasterCallBack<String> callBack) {
        LogUtil.i("==========logout==========");

        callBack.onSuccess("注销成功");
    }

    /**
     * The check is keyed by the app id from the configuration. A non-null result is passed to the
     * update dialog as the file URL together with the status code, and the caller is told true. A
     * null result means no update: the previously downloaded package, whose path is stored under
     * updataFile, is deleted if it exists, and the caller is told false. Cancelling also reports
     * false.
     */
    @Override
    public void onCheckUpdate(final Activity activity, final CSMasterUpdateCallback callBack) {
        LogUtil.i("==========onCheckUpdate==========");

        String aId = ConfigUtil.getAppgameAppId(activity);
        UpdateUtil.checkUpdate(activity, aId, new CSMasterTypeCallBack<String>() {
            @Override
            public void onSuccess(int statusCode, String data) {
                if (data != null) {
                    CSMasterUPdateDialog updateDialog = new CSMasterUPdateDialog(activity);
                    updateDialog.setStatueCode(statusCode);
                    updateDialog.setFileUrl(data);
                    updateDialog.show();
                    callBack.checkFinish(true);
                } else {
                    String apkPath = AppPreference.getInstance(activity).getString("updataFile", "");
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    callBack.checkFinish(false);
                }
            }

            @Override
            public void onCancel() {
                callBack.checkFinish(false);
            }
        });
    }

    /**
     * Returns null in the base class, so callers must handle null unless a subclass overrides
     * this.
     */
    @Override
    public CSMasterMemberInfo onGetMemberInfo(Context context) {
        LogUtil.i("==========onMemberRight==========");
        return null;
    }

    @Override
    public void onUserCenter(CSMasterCallBack<String> callBack) {
        LogUtil.i("==========onUserCenter==========");
    }

    @Override
    public void onCreate(Context context) {
        LogUtil.i("==========onCreate==========");
    }

    @Override
    public void onStart(Context context) {
        LogUtil.i("==========onStart==========");
    }

    @Override
    public void onResume(Context context) {
        LogUtil.i("==========onResume==========");
    }

    @Override
    public void onPause(Context context) {
        LogUtil.i("==========onPause==========");
    }

    @Override
    public void onStop(Context context) {
        LogUtil.i("==========onStop==========");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("==========onRequestPermissionsResult==========");
    }

    @Override
    public void onShouldShowRequestPermissionRationale(String permission) {
        LogUtil.i("==========onShouldShowRequestPermissionRationale==========");
    }

    /**
     * Same cleanup as destroySDK, so either path leaves the stored id and user name cleared.
     */
    @Override
    public void onDestroy(Context context) {
        LogUtil.i("==========onDestroy==========");
        AppPreference.getInstance(context).setPlatformId("");
        AppPreference.getInstance(context).setUserName("");
        CSFloatViewManager.getInstance().destroyFloatView(context);
        if (mActivity != null) {
            BroadCastUtils.destoryBroadcast(mActivity);
        }
    }

    @Override
    public void onRestart(Context context) {
        LogUtil.i("==========onRestart==========");
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        LogUtil.i("==========onNewIntent==========");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.i("==========onWindowFocusChanged==========");
    }

    /**
     * Read in this class only for the log line in quit.
     */
    public abstract boolean hadPlatformQuitUI();

    /**
     * 获取第三方 SDK的 版本
     *
     * @return
     */
    public abstract String getPlatformVersion();

    /**
     * 获取渠道
     *
     * @return
     */
    public abstract String getChannelName();

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========onActivityResult==========");
        switch (requestCode) {
            // 截图上传的请求码
            case WebViewUpload.REQUEST_CODE:
                CSFloatViewManager.getInstance().uploadFile(requestCode, resultCode, data);
                break;

            // Any other request code is ignored, so a subclass that needs one must override this
            // method.
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        LogUtil.i("==========onConfigurationChanged==========");
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        LogUtil.i("==========onSaveInstanceState==========");
    }

    @Override
    public void onGetQQMemberUI(String url) {
        LogUtil.i("==========onGetQQMemberUI==========");
    }

    /**
     * Always false here, so callers should not open the user center unless a subclass overrides
     * this together with onUserCenter.
     */
    @Override
    public boolean hadUserCenter() {
        LogUtil.i("==========hadUserCenter==========");
        return false;
    }


    /**
     * Replaces any earlier capturer. Passing null clears it.
     */
    @Override
    public void setScreenCapturer(CSScreenCapturer capturerCallback) {
        LogUtil.i("==========caputureImage==========");
        this.capturerCallback = capturerCallback;
    }
}

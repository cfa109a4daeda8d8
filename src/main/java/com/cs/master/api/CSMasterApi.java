/*
 * Declares the two contracts a platform adapter fulfils. MasterCSAPI covers the server round trips
 * made once a third-party SDK has returned user or order data. CSMasterPlatformAPI covers what the
 * game calls directly, from application and activity setup through login, payment and quitting to
 * every activity lifecycle event. CSMasterBaseSDK implements both, so one object is the
 * game-facing entry point and also the handler its subclass calls into. Results come back through
 * the callback arguments. Only getPlatformId, hadUserCenter and onGetMemberInfo return a value.
 */
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.callback.CSMasterUpdateCallback;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.member.CSMasterMemberInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.Map;

/**
 * master api
 */
public interface CSMasterApi {


    /**
     * Takes the raw key/value data produced by a third-party SDK together with an action id. The
     * outcome arrives later on the supplied callback rather than as a return value, so callers
     * must not expect a result when the call returns.
     */
    interface MasterCSAPI {
        /**
         * 获取平台id
         *
         * @param context
         * @return
         */
        String getPlatformId(Context context);


        /**
         * 获取第三方用户信息后处理
         *
         * @param context
         * @param actionId
         * @param datas
         * @param callBack
         */
        void onGotUserInfo(Context context, String actionId, Map<String, String> datas,
                           CSMasterCallBack<CSMasterGotUserInfo> callBack);

        /**
         * 获取第三方订单信息后处理
         *
         * @param context
         * @param actionId
         * @param aPayInfo
         * @param datas
         * @param payOrderCallBack
         */
        void onGotOrderInfo(Context context, String actionId, CSMasterCpPayInfo aPayInfo,
                            Map<String, Object> datas, CSMasterCallBack<CSMasterGotPayInfo> payOrderCallBack);

    }

    /**
     * Game-facing surface. In CSMasterBaseSDK, initGameActivity reads the configuration stored by
     * initApplication, so the two must run in that order. Login and payment there only keep the
     * callbacks that a subclass later answers.
     */
    interface CSMasterPlatformAPI {
        /**
         * 初始化游戏的Application
         *
         * @param context
         * @param wSdkConfig
         */
        void initApplication(Context context, CSMasterConfig wSdkConfig);

        /**
         * Receives the host activity. CSMasterBaseSDK keeps it and later uses it in destroySDK and
         * onDestroy to unregister broadcasts, so pass the activity that hosts the game.
         */
        void initGameActivity(Activity mActivity);

        /**
         * 登录
         *
         * @param context
         * @param callBack
         */
        void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack);


        /**
         * 支付
         *
         * @param context
         * @param masterCpPayInfo
         * @param masterPayCallBack
         */
        void doPayBySDK(Context context, CSMasterCpPayInfo masterCpPayInfo,
                        CSMasterCallBack<Bundle> masterPayCallBack);

        /**
         * 提交礼包码
         *
         * @param context
         */
        void submitGiftCode(Context context, String giftCode);

        /**
         * 提交游戏玩家信息
         *
         * @param context
         * @param gameAction
         */
        void submitUserInfo(Context context, CSMasterGameAction gameAction,
                            CSMasterPlatformSubUserInfo subUserInfo);


        /**
         * 注销
         *
         * @param context
         * @param callBack
         */
        void logout(Context context, CSMasterCallBack<String> callBack);

        /**
         * 切换账号
         *
         * @param context
         * @param callBack
         */
        void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack);

        /**
         * 销毁sdk
         */
        void destroySDK(Context context);

        /**
         * 退出游戏
         *
         * @param context
         * @param quitCallBack
         */
        void quit(Context context, CSMasterQuitCallBack quitCallBack);

        /**
         * 是否可以调用用户中心
         *
         * @return true:可以调用 false:不可以
         */
        boolean hadUserCenter();

        /**
         * 获取用户中心url
         * @param callBack
         */
        void onUserCenter(CSMasterCallBack<String> callBack);

        /**
         * 检测更新
         *
         * @param activity
         * @param callBack
         */
        void onCheckUpdate(Activity activity, CSMasterUpdateCallback callBack);

        /**
         * 获取用户会员信息
         *
         * @return
         */
        CSMasterMemberInfo onGetMemberInfo(Context context);


        /**
         * Activity生命周期回调方法
         *
         * @param context
         */
        void onCreate(Context context);

        /**
         * This method and the remaining lifecycle methods take the matching Activity callbacks one
         * for one. CSMasterBaseSDK only logs most of them, so a platform that needs one of these
         * events must override it.
         */
        void onStart(Context context);

        void onResume(Context context);

        void onPause(Context context);

        void onStop(Context context);

        /**
         * 权限回调
         *
         * @param requestCode
         * @param permissions
         * @param grantResults
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        /**
         * 是否需要显示权限说明
         *
         * @param permission
         */
        void onShouldShowRequestPermissionRationale(String permission);

        /**
         * In CSMasterBaseSDK this does the same cleanup as destroySDK. It clears the stored
         * platform id and user name, removes the float view and unregisters broadcasts.
         */
        void onDestroy(Context context);

        void onRestart(Context context);

        void onNewIntent(Context context, Intent intent);

        void onWindowFocusChanged(boolean hasFocus);

        /**
         * The request code decides the routing. CSMasterBaseSDK consumes code 10001 for the
         * screenshot upload and ignores every other code, so new request codes need an override.
         */
        void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

        void onConfigurationChanged(Context context, Configuration newConfig);

        void onSaveInstanceState(Context context, Bundle outState);

        void onGetQQMemberUI(String url);

        /**
         * set screenCapturer CallBack
         *
         * @param capturerCallback
         */
        void setScreenCapturer(CSScreenCapturer capturerCallback);
    }
}

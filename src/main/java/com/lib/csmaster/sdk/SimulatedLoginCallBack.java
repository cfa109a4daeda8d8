/*
 * Wraps the game's login callback for the simulated login. A failure is passed straight through. A
 * success marks CSMasterApplication as logged in, forwards the user info, logs the event and
 * creates the float view, whose clicks go to a FloatClickListener built with this user.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.LogUtil;
import com.lib.csmaster.utils.FloatView;

class SimulatedLoginCallBack implements CSMasterCallBack<CSMasterGotUserInfo> {
    final CSMasterSDK sdk;
    final CSMasterCallBack loginCallBack;
    final Activity context;

    SimulatedLoginCallBack(CSMasterSDK sdk, CSMasterCallBack loginCallBack, Activity context) {
        this.sdk = sdk;
        this.loginCallBack = loginCallBack;
        this.context = context;
    }

    @Override public void onFailed(CSMasterErrorInfo masterErrorInfo) {
        if (loginCallBack != null) {
            loginCallBack.onFailed(masterErrorInfo);
        }
    }

    @Override public void onSuccess(CSMasterGotUserInfo userInfo) {
        if (loginCallBack != null) {
            // The login flag is set only when a game callback exists. With a null callback the
            // float view is still created, but isLogin is left unchanged.
            CSMasterApplication.isLogin = true;
            loginCallBack.onSuccess(userInfo);
        }
        LogUtil.e("登录成功");
        FloatView.getInstance(context).createFloatView(new FloatClickListener(SimulatedLoginCallBack.this, userInfo));
    }
}

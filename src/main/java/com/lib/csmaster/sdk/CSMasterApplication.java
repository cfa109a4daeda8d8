/*
 * Boots the SDK singleton when the app process starts and holds the simulated login flag and the
 * submitUserInfo record counter that CSMasterSDK reads.
 */
package com.lib.csmaster.sdk;

import android.app.Application;

import com.cs.master.entity.CSMasterConfig;

public class CSMasterApplication extends Application {
    /**
     * 模拟渠道是否已登录（测试环境）
     */
    public static boolean isLogin;
    /**
     * 测试环境下submitUserInfo已保存的记录数
     */
    public static int count;

    @Override
    public void onCreate() {
        super.onCreate();
        CSMasterSDK.getInstance().initApplication(this, new CSMasterConfig());
    }
}

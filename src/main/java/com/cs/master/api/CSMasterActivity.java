package com.cs.master.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * 闪屏Activity基类
 */
public abstract class CSMasterActivity extends Activity {

    /**
     * 闪屏显示之前调用
     */
    public abstract void onSplashBefore(Activity activity, Bundle savedInstanceState);

    /**
     * 闪屏结束后调用
     */
    public abstract void onSplashFinish();
}

/*
 * Fixes the startup order for the SDK's code-built activities. onCreate hides the title bar, then
 * calls onCreateByBase, initViews, setMyListener and operate in that order.
 */
package com.lib.csmaster.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class CSMasterBaseActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before any subclass calls setContentView, which Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreateByBase(savedInstanceState);
        initViews();
        setMyListener();
        operate();
    }

    /**
     * 创建时的初始化，在initViews之前调用
     */
    abstract void onCreateByBase(Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    abstract void initViews();


    /**
     * 业务操作
     */
    abstract void operate();

    /**
     * 设置监听器
     */
    abstract void setMyListener();
}

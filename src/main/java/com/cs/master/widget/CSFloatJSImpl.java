/*
 * Holds the Activity and CSPopupDialog passed to the constructor in private fields that only the
 * constructor sets, together with a public show-float flag.
 */
package com.cs.master.widget;

import android.app.Activity;

/**
 * 用户中心页面的"floatJS"/"Contact"对象
 */
public class CSFloatJSImpl {
	private Activity mActivity;
	private CSPopupDialog mDialog;
	/** true：用户中心关闭后重新显示悬浮按钮 */
	public boolean isShowFloat = true;

	public CSFloatJSImpl(Activity activity, CSPopupDialog dialog) {
		mActivity = activity;
		mDialog = dialog;
	}
}

/*
 * Implemented by SimulatedPayCallBack, whose onSure starts the order request.
 */
package com.lib.csmaster.utils;

/**
 * PayDialog确定按钮的回调
 */
public interface PayDialogCallBack {
	void onSure();
}

/*
 * Converts dip values to pixels with the screen density, and passes the status-bar height through
 * from DesityUtil.
 */
package com.lib.csmaster.utils;

import android.content.Context;

import com.cs.master.utils.DesityUtil;

public class DisplayUtil {
	/**
	 * dip转px
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dip at density 1.5 gives
		// 15.5 and so 15, and 3 dip at 1.5 gives 5.0 and so 5.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		return DesityUtil.getStatusBarHeight(context);
	}
}

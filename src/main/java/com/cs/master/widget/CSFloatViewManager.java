/*
 * Keeps one app-wide floating ImageView and the user-center dialog it opens. showFloatView adds
 * the button to an Activity's content once, and rebuilds it when a different Activity asks. A tap
 * hides the button, builds a CSMasterGotUserInfo from the saved user name and opens a new
 * CSPopupDialog. uploadFile forwards picker results to the most recently opened dialog, so it only
 * has an effect after a tap has created one.
 */
package com.cs.master.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.AppPreference;

/**
 * SDK悬浮按钮：点击后隐藏按钮并打开用户中心CSPopupDialog
 */
public class CSFloatViewManager {
	/**
	 * Created lazily by getInstance and never reset, so floatView and popupDialog outlive any
	 * single Activity.
	 */
	private static CSFloatViewManager instance;
	private ImageView floatView;
	private CSPopupDialog popupDialog;

	public static synchronized CSFloatViewManager getInstance() {
		if (instance == null) {
			instance = new CSFloatViewManager();
		}
		return instance;
	}

	/** 显示悬浮按钮，首次使用（或换了Activity）时创建在Activity的内容区左侧 */
	public void showFloatView(final Activity activity) {
		// A view belongs to the Activity it was made with. When another Activity asks, the old
		// view is detached and a new one is built, so the button is not left in a different
		// window.
		if (floatView != null && floatView.getContext() != activity) {
			destroyFloatView(activity);
		}
		if (floatView == null) {
			floatView = new ImageView(activity);
			// The drawable is looked up by name at runtime. If no cs_master_float drawable exists,
			// getIdentifier gives 0 and the view shows no image.
			floatView.setImageResource(activity.getResources().getIdentifier("cs_master_float", "drawable",
					activity.getPackageName()));
			floatView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideFloatView();
					CSMasterGotUserInfo userInfo = new CSMasterGotUserInfo();
					userInfo.setUserName(AppPreference.getInstance(activity).getUserName());
					// Each tap builds a fresh dialog and replaces this field, so uploadFile always
					// targets the latest one.
					popupDialog = new CSPopupDialog(activity, userInfo);
					popupDialog.show();
					popupDialog.initView();
				}
			});
			activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		}
		floatView.setVisibility(View.VISIBLE);
	}

	public void hideFloatView() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes the view from whichever parent holds it and drops the reference, so the next
	 * showFloatView builds and adds a new button.
	 */
	public void destroyFloatView(Context context) {
		if (floatView != null && floatView.getParent() != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		floatView = null;
	}

	/** 选择的图片交给打开的用户中心 */
	public void uploadFile(int requestCode, int resultCode, Intent data) {
		// Before the first tap there is no dialog, and the picker result is dropped.
		if (popupDialog != null) {
			popupDialog.uploadFile(requestCode, resultCode, data);
		}
	}
}

/*
 * Manages one draggable floating ball added as its own window over the app. getInstance keeps a
 * single shared instance. createFloatView adds the ball window hidden, only when the top task's
 * package is empty or matches this app's. After that, showFloat and hideFloat toggle its
 * visibility, and removeFloat detaches it so a later createFloatView can rebuild it. In onTouch,
 * ten or more move events turn a press into a drag that repositions the window, and on release the
 * ball snaps to a side edge. Taps go to the listener last given to createFloatView.
 */
package com.lib.csmaster.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 悬浮球的创建和移除
 */

public class FloatView implements View.OnTouchListener {
	private static Context mContext;
	private static Object[] lock = new Object[0];
	private static FloatView floatView;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private ImageView mSprite;// 悬浮球
	/**
	 * Overwritten with 58dp in pixels when the view is created; updatePosition uses half of each
	 * as the ball's center offset.
	 */
	private int viewWidth = 87, viewHeight = 87; // 设置悬浮球宽高
	private GestureDetector gestureDetector;
	/**
	 * Screen size in pixels, read once in createFloatView. Positions are offsets from the screen
	 * center because the window gravity is CENTER.
	 */
	private int statusBarHeight  = 0 ,width,height;
	private LinearLayout view = null;
	private View.OnClickListener onClickListener;
	private boolean isMoveFloat = false;
	/**
	 * Counts ACTION_MOVE events since the last ACTION_DOWN.
	 */
	int count = 0;
	/**
	 * Touch point inside the ball at ACTION_DOWN, so while dragging the finger stays on the same
	 * spot of the ball.
	 */
	private float x ;
	private float y ;
	private float rawX;
	private float rawY;

	/**
	 * Once an instance exists, later calls return it and ignore the new context.
	 */
	public static FloatView getInstance(Context context) {
		if (floatView == null) {
			synchronized (lock) {
				floatView = new FloatView(context);
			}
		}
		return floatView;
	}

	private FloatView(Context context) {
		mContext = context;
	}

	/**
	 * 再次弹出悬浮球
	 */
	public void showFloat() {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏悬浮球
	 */
	public void hideFloat() {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 释放悬浮窗
	 */
	public void removeFloat() {
		// Clearing view and windowManager lets the next createFloatView call build and add a fresh
		// window.
		if (view != null) {
			view.setVisibility(View.GONE);
			windowManager.removeViewImmediate(view);
			view = null;
			windowManager = null;
		}
	}

	public void createFloatView(View.OnClickListener listener) {
		// The listener is replaced on every call, even when the window already exists, so the last
		// caller's listener receives taps.
		onClickListener = listener;
		if (view == null) {
			ActivityManager am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Reads the foreground task's package so the ball is created only while this app is on
			// top.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			String packName = cn.getPackageName();
			if (mContext == null || TextUtils.isEmpty(packName)
					|| packName.equals(mContext.getPackageName())) {
				// 转换dip为px,适配分辨率
				viewWidth = DisplayUtil.dip2px(mContext.getApplicationContext(),
						58);
				viewHeight = DisplayUtil.dip2px(mContext.getApplicationContext(),
						58);
				// 获取状态栏高度
				statusBarHeight = DisplayUtil.getStatusBarHeight(mContext.getApplicationContext());

				windowManager = (WindowManager) mContext
						.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics metrics = new DisplayMetrics();
				windowManager.getDefaultDisplay().getMetrics(metrics);

				width = metrics.widthPixels;
				height = metrics.heightPixels;

				// 设置LayoutParams(全局变量）相关参数
				layoutParams = new WindowManager.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight, WindowManager.LayoutParams.LAST_APPLICATION_WINDOW, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						PixelFormat.RGBA_8888);
				layoutParams.gravity = Gravity.CENTER;
				// With CENTER gravity, x and y are offsets from the screen center. On a 1080x1920
				// screen this gives x 1080, toward the right side, and y -640, raised by a third
				// of the height.
				layoutParams.x = width;
				layoutParams.y = -height / 3;
				gestureDetector = new GestureDetector(mContext, new GestureListener());// 用来检测滑动等多触控时间
				view = new LinearLayout(mContext);
				view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				mSprite = new ImageView(mContext);
				mSprite.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45)));
				mSprite.setImageBitmap(ResApkUtil.getBitmapFromAssets(mContext, "master_float.png"));
				view.addView(mSprite);
				mSprite.setOnTouchListener(this);
				// Clicks go through the field rather than a captured listener, so a later
				// createFloatView call can swap the handler.
				mSprite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onClickListener!=null) {
							onClickListener.onClick(v);
						}
					}
				});

				if (mContext != null && view != null && view.getParent() == null) {
					windowManager.addView(view, layoutParams);
					// Added hidden, so showFloat must be called before the ball appears.
					view.setVisibility(View.GONE);
				} else {
					view = null;
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		if (v.getId() == mSprite.getId()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					count = 0;
					x = event.getX();
					y = event.getY();
					break;
				}
				case MotionEvent.ACTION_UP: {
					autoMove();
					if (!isMoveFloat) {
						//球点击事件
					} else {
						// After a drag the same event object is rewritten to ACTION_CANCEL before
						// the detector and the view see it, so the release isn't treated as a
						// click.
						event.setAction(MotionEvent.ACTION_CANCEL);//拖动结束，不再当作点击
					}
					isMoveFloat = false;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					count++;
					// Ten move events are needed before a press counts as a drag; shorter jitter
					// stays a tap.
					if (count >= 10) {
						isMoveFloat = true;
						updatePosition();
					}
					break;
				}
			}
		}
		// The detector's return value decides whether the view's own touch handling, including its
		// click listener, still runs.
		return gestureDetector.onTouchEvent(event);
	}

	//根据手指的位置，更新图标的坐标
	private void updatePosition() {
		// Turns the finger's raw position into a center-based offset, corrected by the grab point
		// and half the ball size. For example, with width 1080, rawX 900, x 30 and viewWidth 150:
		// 900 - 540 - 30 + 75 = 405.
		layoutParams.x = (int) rawX - (width/2) - (int) x + (viewWidth / 2);
		layoutParams.y = (int) rawY - (height/2) - (int) y + (viewHeight / 2) - statusBarHeight/2;
		windowManager.updateViewLayout(view, layoutParams);
	}

	//使悬浮球吸附在屏幕的左右两侧
	private void autoMove() {
		// Any x at or below 0 snaps to the left edge at -width/2, and any positive x snaps to
		// +width/2. A ball released exactly at the center goes left.
		if (layoutParams.x <= 0) {
			layoutParams.x = -(width / 2);
			windowManager.updateViewLayout(view, layoutParams);
		} else if (layoutParams.x > 0) {
			layoutParams.x = (width / 2);
			windowManager.updateViewLayout(view, layoutParams);
		}
	}

	/**
	 * Every override only calls the default implementation.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			//双击事件
			return super.onDoubleTap(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			//长按事件
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			//滑动
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			//单击事件
			return super.onSingleTapConfirmed(e);
		}
	}
}

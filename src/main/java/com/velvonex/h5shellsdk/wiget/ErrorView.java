/*
 * A FrameLayout that inflates the error layout into itself and forwards taps on refresh_button to
 * one optional listener.
 */
package com.velvonex.h5shellsdk.wiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velvonex.h5shellsdk.R;

/**
 * 加载失败页: 错误图片和刷新按钮 (布局 error_view)
 */
public class ErrorView extends FrameLayout {

    private OnRefreshButtonClickListener mOnRefreshButtonClickListener;

    public interface OnRefreshButtonClickListener {
        void onClick();
    }

    public ErrorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.error_view, this);
        // The handler looks up the listener at tap time, so a listener set after construction
        // still works, and a tap with none set does nothing.
        findViewById(R.id.refresh_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRefreshButtonClickListener != null) {
                    mOnRefreshButtonClickListener.onClick();
                }
            }
        });
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and passing null stops the
     * forwarding.
     */
    public void setOnRefreshButtonClickListener(OnRefreshButtonClickListener listener) {
        this.mOnRefreshButtonClickListener = listener;
    }
}

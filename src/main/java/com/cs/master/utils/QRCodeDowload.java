/*
 * Long-click handler for a WebView: when the pressed element is an image whose URL contains
 * "cs_wechat_qrcode.jpg", it passes that URL to ImageDowload.loadBitmap.
 */
package com.cs.master.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

public class QRCodeDowload implements View.OnLongClickListener{
    
    private Activity mActivity;
    private WebView mWebview;
    
    public QRCodeDowload(Activity activity, WebView webview){
        mActivity = activity;
        mWebview = webview;
    }
    
    @Override
    public boolean onLongClick(View v) {
        final WebView.HitTestResult htr = mWebview.getHitTestResult();//获取所点击的内容
        if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            if(htr.getExtra().contains("cs_wechat_qrcode.jpg")){
                ImageDowload.loadBitmap(mActivity, htr.getExtra(), null);
            }
        }
        // Returning false leaves the long press unconsumed, so other long-click handling still
        // runs.
        return false;
    }

}

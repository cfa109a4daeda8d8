/*
 * Hosts the game page in an X5 WebView. Both constructors log whether the X5 core or the system
 * WebView backs it, then call initSetting. initSetting registers an H5GameJsImpl bridge under
 * H5GameJsInterface.INTERFACE_NAME and enables JavaScript, DOM storage, app cache, database
 * storage and cookies. Reload handling is handed to an optional OnRequireToReloadUrlListener.
 */
package com.velvonex.h5shellsdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.velvonex.h5shellsdk.utils.LogUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class H5GameWebView extends WebView {

    public H5GameWebView(Context context) {
        super(context);
        // getX5WebViewExtension returns null when the system WebView backs this view instead of
        // the X5 core.
        if (getX5WebViewExtension() != null) {
            LogUtil.d("getX5WebViewExtension == X5");
        } else {
            LogUtil.d("getX5WebViewExtension == webview");
        }
        initSetting();
    }

    public H5GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getX5WebViewExtension() != null) {
            LogUtil.d("getX5WebViewExtension == X5");
        } else {
            LogUtil.d("getX5WebViewExtension == webview");
        }
        initSetting();
    }

    /**
     * Stays null until setOnRequireToReloadUrlListener is called; while null, reload requests do
     * nothing.
     */
    private OnRequireToReloadUrlListener mOnRequireToReloadUrlListener;

    public interface OnRequireToReloadUrlListener {
        void handleReload(WebView webView);
    }

    public void setOnRequireToReloadUrlListener(OnRequireToReloadUrlListener listener) {
        this.mOnRequireToReloadUrlListener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {
        // The bridge stores this view as mWebView before registration, so page calls can reach the
        // context and run callbacks. The page reaches the bridge as H5GameAndroid.
        H5GameJsInterface jsImpl = new H5GameJsImpl();
        jsImpl.setWebView(this);
        addJavascriptInterface(jsImpl, H5GameJsInterface.INTERFACE_NAME);
        WebSettings settings = getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setJavaScriptEnabled(true);
        // 设置js自动打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        // 开启web缓存功能
        settings.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "/cache/");
        // 1024 * 1024 * 100 = 104,857,600 bytes, a 100 MB cap for the app cache kept under the
        // app's files directory in cache/.
        settings.setAppCacheMaxSize(1024 * 1024 * 100);
        settings.setAppCacheEnabled(true);
        // 开启数据库存储功能
        settings.setDatabasePath(getContext().getFilesDir().getAbsolutePath() + "/db/");
        settings.setDatabaseEnabled(true);

        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());

        //设置滚动条不显示
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollContainer(false);
        //设置overscroll显示（默认always，不显示设置为never）
        setOverScrollMode(View.OVER_SCROLL_NEVER);


        // This client replaces the plain WebViewClient set earlier; each override only calls
        // super.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, errorResponse);
            }
        });

        // setWebContentsDebuggingEnabled exists from API 19, hence the version guard. It is a
        // static method on the system WebView class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // enable remote debugging only for debuggable builds
            if (0 != (ApplicationInfo.FLAG_DEBUGGABLE & getContext().getApplicationInfo().flags)) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // The mode constant comes from android.webkit, which defines mixed content modes from API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 设置允许http和https混合访问
        }
    }

    /**
     * Passes the view to the listener when one is set and does nothing otherwise.
     */
    private void reloadUrlNecessary(WebView webView) {
        if (mOnRequireToReloadUrlListener != null) {
            mOnRequireToReloadUrlListener.handleReload(webView);
        }
    }

    /**
     * Loads about:blank into the given view and skips a null view.
     */
    private void loadEmptyUrl(WebView webView) {
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
    }
}

/*
 * Declares the calls a web page can make into native code, which H5GameWebView registers under
 * INTERFACE_NAME.
 */
package com.velvonex.h5shellsdk;

import com.tencent.smtt.sdk.WebView;

public abstract class H5GameJsInterface {
    public static final String INTERFACE_NAME = "H5GameAndroid";
    /**
     * Must be set through setWebView before the page calls in. Implementations use it for the
     * Activity context and to run callbacks.
     */
    protected WebView mWebView;

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    public abstract void init(String jsParams);

    public abstract void login(String jsParams);

    public abstract void onLoginRsp(String jsParams);

    public abstract void logout(String jsParams);

    public abstract void buy(String jsParams);

    public abstract void uploadUserData(String jsParams);

    public abstract void uploadBuyData(String jsParams);

    public abstract String getSdkInfo();

    public abstract String getDevice();

    public abstract void getPlayerInfo(String jsParams);
}

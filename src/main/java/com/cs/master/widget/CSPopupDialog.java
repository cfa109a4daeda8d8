/*
 * Shows a full-screen, transparent dialog whose WebView loads a remote float page and handles that
 * page's navigation. The caller must invoke initView after the dialog is created. initView
 * inflates the layout, finds the WebView, builds and loads the page URL, configures the WebView
 * and registers the dismiss listener. The URL carries the game id, user name, a session id and the
 * device IMEI, and stored login cookies are injected before it loads. A session id read from the
 * page's cookies is kept in the static list and preferred on later opens. On dismiss the shared
 * WebView is destroyed, and the floating button is shown or hidden from the JS bridge's
 * isShowFloat flag.
 */
package com.cs.master.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.CSDownloadGame;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DesityUtil;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.QRCodeDowload;
import com.cs.master.utils.ResourceUtil;
import com.cs.master.utils.decrypt.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSPopupDialog extends Dialog {
	private Activity mActivity;
	/**
	 * Static, so it is shared by every dialog instance; set in findViewById and nulled again in
	 * the dismiss listener.
	 */
	private static WebView webView;
	private CSMasterGotUserInfo csMasterGotUserInfo;
	/**
	 * Kept statically so the dismiss listener can read isShowFloat, which the page sets through
	 * the bridge.
	 */
	private static CSFloatJSImpl floatJS;
	/**
	 * Holds at most one element, the session_id taken from page cookies in onPageFinished, and
	 * outlives individual dialogs.
	 */
	public static List<String> list = new ArrayList<String>();

	public CSPopupDialog(Activity activity, CSMasterGotUserInfo csMasterGotUserInfo) {
		// The dialog style is resolved by resource name at runtime rather than through the R
		// class.
		super(activity, ResourceUtil.getStyleId(activity, "PopupDialogStyle"));
		this.csMasterGotUserInfo = csMasterGotUserInfo;
		mActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the host activity's navigation bar while the dialog is up.
		mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window is sized to the full screen metrics and anchored left, so the page itself
		// draws any visible panel.
		lp.width = DesityUtil.getWidthMetrics(getContext());
		lp.height = DesityUtil.getHeightMetrics(getContext());
		lp.gravity = Gravity.LEFT;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // 4.0
			// Zero dim keeps the activity behind from being darkened.
			window.setDimAmount(0f);
		}
		window.setAttributes(lp);
	}

	/**
	 * Every later step uses the WebView found by findViewById, which needs the layout set first,
	 * so this order must be kept.
	 */
	public void initView() {
		loadLayout();
		findViewById();
		processLogic();
		webviewSetting();
		setListener();
	}

	protected void setListener() {
		setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// Destroying and nulling the static view keeps a later dialog from reusing a dead
				// WebView.
				webView.removeAllViews();
				webView.destroy();
				webView = null;
				if (floatJS.isShowFloat) {
					CSFloatViewManager.getInstance().showFloatView(mActivity);
				} else {
					CSFloatViewManager.getInstance().hideFloatView();
				}
			}
		});
	}

	protected void findViewById() {
		webView = this.findViewById(ResourceUtil.getId(mActivity, "wv_left_layout"));
	}

	/**
	 * If the list is empty and there is no user info, the method returns before loading, leaving
	 * the WebView blank. If the list holds a value, that page-supplied id wins over the login
	 * session; for example, list ["abc"] sends session_id=abc.
	 */
	protected void processLogic() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("gid", ConfigUtil.getAppgameAppId(mActivity));
		map.put("username", csMasterGotUserInfo == null ? "" : csMasterGotUserInfo.getUserName());
		map.put("sid", "1");
		if (null != list && list.size() == 0) {
			if (null == csMasterGotUserInfo)
				return;
			// 登录 s'ID
			LogUtil.e("libMaster", "csMasterGotUserInfo:" + csMasterGotUserInfo.getSession_id());
			map.put("session_id", csMasterGotUserInfo.getSession_id());
		} else {
			// 页面取的s_ID
			LogUtil.e("libMaster", "csMasterGo:" + list.get(0));
			map.put("session_id", list.get(0));
		}
		map.put("device_imei", DevicesUtil.getIMEI(mActivity));
		// prepareParam adds no leading separator, so the query text is appended straight onto
		// URL_FLOAT.
		String url = CSMasterHttp.URL_FLOAT + prepareParam(map);
		// Cookies are installed before loadUrl so the very first request carries them.
		syncCookie(mActivity, url);
		LogUtil.e("libMaster", url);
		webView.loadUrl(url);
	}

	/**
	 * 同步cookie到webview
	 * 
	 * @param context
	 */
	private void syncCookie(Context context, String url) {
		// createInstance must run before CookieSyncManager.getInstance is used for sync below.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Existing cookies are wiped first, so only the saved login_verify pairs remain. Pairs are
		// not trimmed: "a=1; b=2" sets "a=1" and " b=2".
		cookieManager.removeAllCookie();
		cookieManager.removeSessionCookie();
		String savedCookies = AppPreference.instance().getString("login_verify", "");
		String[] cookiePairs = savedCookies.split(";");
		for (int i = 0; i < cookiePairs.length; i++) {
			cookieManager.setCookie(url, cookiePairs[i]);
		}
		LogUtil.e("libMaster", "cookie:" + cookieManager.getCookie(url));

		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Joins pairs as key=value with '&', URI-encoding each value through String.valueOf, so a null
	 * value is sent as "null". HashMap order decides pair order, so {gid:7, sid:1} may yield
	 * "gid=7&sid=1" or "sid=1&gid=7". An empty map returns "".
	 */
	private String prepareParam(Map<String, Object> paramMap) {
		StringBuffer sb = new StringBuffer();
		if (paramMap.isEmpty()) {
			return "";
		} else {
			for (String key : paramMap.keySet()) {
				Object value = paramMap.get(key);
				// Only the first pair is written without a leading '&'.
				if (sb.length() < 1) {
					sb.append(key).append("=").append(Uri.encode(String.valueOf(value)));
				} else {
					sb.append("&").append(key).append("=").append(Uri.encode(String.valueOf(value)));
				}
			}
			return sb.toString();
		}
	}

	protected void loadLayout() {
		setContentView(ResourceUtil.getLayoutId(mActivity, "csgame_popup_dialog"));
	}

	@SuppressLint("NewApi")
	private void webviewSetting() {
		// Besides the settings, this installs the clients and three JS bridges. The floatJS bridge
		// instance is the one kept in the static field, while "Contact" gets a separate instance.
		WebSettings webSettings = webView.getSettings();
		// 设置webview支持Javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);// 开启 DOM storage API
												// 功能。开启localStorage功能
		// 允许页面可以使用 file 协议的 url 访问本地文件系统
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
		webSettings.setBuiltInZoomControls(true);// 使用内置的缩放机制,会出现缩放工具
		webSettings.setGeolocationEnabled(true); // 启用地理定位
		webView.requestFocusFromTouch();
		// 允许JS自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setBackgroundColor(Color.parseColor("#00000000"));

		// 让WebView支持多窗口
		webSettings.setSupportMultipleWindows(true);

		// 允许加载网络图片
		webSettings.setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 安卓5.0起允许混合内容
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setWebViewClient(webViewClient);
		// Kept in a field so uploadFile can hand activity results to it later.
		chromeClient = new WebViewUpload(null, mActivity);
		webView.setWebChromeClient(chromeClient);
		floatJS = new CSFloatJSImpl(mActivity, this);
		webView.addJavascriptInterface(floatJS, "floatJS");
		webView.addJavascriptInterface(new CSFloatJSImpl(mActivity, this), "Contact");
		webView.addJavascriptInterface(new CSDownloadGame(mActivity), "DownloadGame");
		// 设置二维码监听下载
		webView.setOnLongClickListener(new QRCodeDowload(mActivity, webView));
		WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
		int orientation = mActivity.getResources().getConfiguration().orientation;

		// When the host activity is fullscreen, the dialog is made fullscreen only in landscape. A
		// non-fullscreen activity in landscape instead gets a status-bar-height bottom margin on
		// the WebView.
		if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
			// 全屏
			// 横屏
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			android.widget.LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParam.setMargins(0, 0, 0, DesityUtil.getStatusBarHeight(mActivity));
			webView.setLayoutParams(layoutParam);
		}
	}

	private WebViewUpload chromeClient;

	/** 返回的file */
	public void uploadFile(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case WebViewUpload.REQUEST_CODE: {
			if (chromeClient != null) {
				chromeClient.uploadImgFromSysPhotos(resultCode, data);
			}
			break;
		}
		}
	}

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.e("libMaster", "url:" + url);
			if (!checkUrl(url)) {
				if (url.startsWith("http") || url.startsWith("https")) {// 如果是网络请求放到webview加载
					view.loadUrl(url);
				}
			}
			return true;
		}

		// SSL 证书错误时不继续加载
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Scans the page's cookies for the first session_id entry and makes it the sole list
			// element. For example, "a=1; session_id=xyz" leaves list as ["xyz"], since the value
			// starts at offset "session_id".length()+1 = 11.
			CookieManager cookieManager = CookieManager.getInstance();
			String CookieStr = cookieManager.getCookie(url);
			if (CookieStr != null) {
				String[] Cookies = CookieStr.split(";");
				for (int j = 0; j < Cookies.length; j++) {
					if (Cookies[j].trim().startsWith("session_id=")) {
						list.clear();
						list.add(Cookies[j].trim().substring("session_id".length() + 1, Cookies[j].trim().length()));
						break;
					}
				}

			}
			super.onPageFinished(view, url);
		}

	};

	/**
	 * Compares MD5 digests of URL prefixes 6, 17 and 21 characters long with fixed values, and
	 * opens matches with an ACTION_VIEW intent. A URL shorter than the prefix a branch reads
	 * throws, which dismisses the dialog and returns false.
	 */
	private boolean checkUrl(String url) {
		try {
			// On this match, success falls through to the final return true, and a failed
			// startActivity returns false.
			if (MD5Util.MD5Encode(url.substring(0, 6)).equals("fa42b816950b79e3c969c637657845ad")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					mActivity.startActivity(intent);
					dismiss();
				} catch (Exception e) {
					return false;
				}
			} else if (MD5Util.MD5Encode(url.substring(0, 17))
					.equals("060544864aff531116bb8f741ff8d841")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mActivity.startActivity(intent);
				// Here the dialog is dismissed only if a 26-character prefix also matches.
				if (MD5Util.MD5Encode(url.substring(0, 26))
						.equals("b0860547a5a024619d1fc4ae8e13e678")) {
					dismiss();
				}
				return true;
			} else if (MD5Util.MD5Encode(url.substring(0, 21))
					.equals("549dec4fce04478737faba2df78d1571")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mActivity.startActivity(intent);
				dismiss();
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			dismiss();
			return false;
		}
		return true;
	}
}

/*
 * Answers a page's file-input request by opening the gallery, then hands the picked image back to
 * the page. The host Activity has to route onActivityResult for REQUEST_CODE into
 * uploadImgFromSysPhotos. Until then, the page's pending callback stays in uploadMessage.
 */
package com.cs.master.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择图片上传：打开系统相册（请求码10001），选择结果由uploadImgFromSysPhotos交回网页
 */
public class WebViewUpload extends WebChromeClient {
	public static final int REQUEST_CODE = 10001;
	private ValueCallback<Uri[]> uploadMessage;
	private Activity mActivity;

	public WebViewUpload(ValueCallback<Uri[]> uploadMessage, Activity activity) {
		this.uploadMessage = uploadMessage;
		mActivity = activity;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// Each WebView file callback must be answered once, so a still-pending one is answered
		// with null before it is replaced.
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(null);
		}
		uploadMessage = filePathCallback;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mActivity.startActivityForResult(intent, REQUEST_CODE);
		// Returning true tells WebView that this client handles the chooser and will answer
		// filePathCallback.
		return true;
	}

	/** 选择的图片交回网页，取消时交回null */
	public void uploadImgFromSysPhotos(int resultCode, Intent data) {
		if (uploadMessage == null) {
			return;
		}
		Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
		uploadMessage.onReceiveValue(uri == null ? null : new Uri[] { uri });
		// Clearing the field makes a second result for the same pick a no-op.
		uploadMessage = null;
	}
}

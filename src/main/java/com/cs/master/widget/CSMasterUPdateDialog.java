/*
 * Shows an update prompt and, on confirm, downloads the APK at fileUrl with one MultiThread, then
 * opens the system installer. setStatueCode and setFileUrl have to be called before show(),
 * because show() reads statueCode and download() reads fileUrl. The download runs off the UI
 * thread. A second thread waits for it, saves the file path and then posts the install intent back
 * to the UI thread.
 */
package com.cs.master.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cs.master.utils.AppPreference;
import com.cs.master.utils.MultiThread;

import java.io.File;

/**
 * 更新提示框：statueCode为1时强制更新（只有更新按钮，不能取消），为0时可以跳过。
 * 更新时用MultiThread下载APK到csFile目录，路径保存在updataFile，下载完成后打开安装界面
 */
public class CSMasterUPdateDialog extends AlertDialog {
	private Activity mActivity;
	private int statueCode;
	private String fileUrl;

	public CSMasterUPdateDialog(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	public void setStatueCode(int statueCode) {
		this.statueCode = statueCode;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	@Override
	public void show() {
		setMessage("发现新版本，请更新");
		// Any code other than 1, including the default 0, leaves the dialog cancelable; for
		// example, 2 behaves like 0.
		setCancelable(statueCode != 1);
		setButton(BUTTON_POSITIVE, "立即更新", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				download();
			}
		});
		if (statueCode != 1) {
			// A null listener means a tap on this button just closes the dialog.
			setButton(BUTTON_NEGATIVE, "以后再说", (OnClickListener) null);
		}
		super.show();
	}

	private void download() {
		File dir = new File(Environment.getExternalStorageDirectory(), "csFile");
		dir.mkdirs();
		// The file name is the URL's last path segment, so .../pkg/game.apk gives game.apk. A URL
		// with no slash is used whole, because lastIndexOf gives -1 and substring then starts at
		// 0.
		final File apk = new File(dir, fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
		apk.delete();
		// 一个线程下载整个文件：结束位置超过文件长度时，服务器返回余下的全部内容
		final MultiThread thread = new MultiThread(mActivity, 0, 0, Long.MAX_VALUE, fileUrl, apk.getPath());
		thread.start();
		// A waiter thread keeps join() off the UI thread. The save-and-install step runs once the
		// download thread has ended, whether or not the download succeeded.
		new Thread() {
			@Override
			public void run() {
				try {
					thread.join();
				} catch (InterruptedException e) {
					// An interrupted waiter neither saves the path nor opens the installer.
					return;
				}
				AppPreference.getInstance(mActivity).putString("updataFile", apk.getPath());
				// startActivity is posted to the UI thread, and FLAG_ACTIVITY_NEW_TASK lets the
				// installer open as its own task.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mActivity.startActivity(intent);
					}
				});
			}
		}.start();
	}
}

/*
 * Downloads an image URL on a new background thread into the public Pictures directory. It reports
 * the saved path, or an error with code -1, through the optional callback. The callback runs on
 * that background thread, not on the UI thread.
 */
package com.cs.master.utils;

import android.app.Activity;
import android.os.Environment;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageDowload {

    /**
     * 下载图片并保存到相册目录，callBack可为null，成功时返回文件路径
     */
    public static void loadBitmap(Activity activity, final String url, final CSMasterCallBack<String> callBack) {
        new Thread() {
            @Override
            public void run() {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The file name is the text after the last slash, so a path ending in /a/b.png
                // saves as b.png. An existing file with that name is overwritten.
                File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                try {
                    dir.mkdirs();
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    if (callBack != null) {
                        callBack.onSuccess(file.getPath());
                    }
                } catch (Exception e) {
                    LogUtil.e("libMaster", "保存图片失败:" + e.toString());
                    if (callBack != null) {
                        callBack.onFailed(new CSMasterErrorInfo(-1, "保存图片失败"));
                    }
                }
            }
        }.start();
    }
}

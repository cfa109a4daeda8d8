/*
 * Shows a modal exit prompt on the given Context and passes the tapped button to the caller's
 * CSMasterQuitCallBack. Nothing is returned or kept.
 */
package com.cs.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cs.master.callback.CSMasterQuitCallBack;

public class UIUtil {

    /**
     * 默认退出框：退出调用quit()，取消调用cancel()
     */
    public static void showDefaultQuit(Context context, final CSMasterQuitCallBack quitCallBack) {
        // The context must be able to host a dialog window, such as an Activity. quitCallBack is
        // used only when a button is tapped, so a null callback fails at that tap rather than
        // here.
        new AlertDialog.Builder(context)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitCallBack.quit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitCallBack.cancel();
                    }
                })
                .show();
    }
}

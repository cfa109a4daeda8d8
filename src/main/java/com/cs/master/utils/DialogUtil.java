/*
 * Shows and hides a simple progress dialog. showProgress returns the dialog, so the caller keeps
 * it and later passes it to dismiss.
 */
package com.cs.master.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    public static ProgressDialog showProgress(Context context, String msg,
            DialogInterface.OnDismissListener dismissListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        // Skips null or already hidden dialogs, so dismiss can be called more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

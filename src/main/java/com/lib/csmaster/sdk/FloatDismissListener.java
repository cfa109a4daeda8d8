/*
 * Shows the FloatView again when TestDialog closes, reaching the context through the click
 * listener's SimulatedLoginCallBack.
 */
package com.lib.csmaster.sdk;

import android.content.DialogInterface;

import com.lib.csmaster.utils.FloatView;

class FloatDismissListener implements DialogInterface.OnDismissListener {
    final FloatClickListener outer;

    FloatDismissListener(FloatClickListener outer) {
        this.outer = outer;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        FloatView.getInstance(outer.outer.context).showFloat();
    }
}

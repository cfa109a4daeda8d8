/*
 * Click handler for the simulated float view. It opens TestDialog with the logged-in user's info,
 * using the SimulatedLoginCallBack's context, and attaches FloatDismissListener so the float comes
 * back on dismiss.
 */
package com.lib.csmaster.sdk;

import android.view.View;

import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.utils.TestDialog;

class FloatClickListener implements View.OnClickListener {
    final SimulatedLoginCallBack outer;
    final CSMasterGotUserInfo userInfo;

    FloatClickListener(SimulatedLoginCallBack outer, CSMasterGotUserInfo userInfo) {
        this.outer = outer;
        this.userInfo = userInfo;
    }

    @Override public void onClick(View v) {
        TestDialog.createDialog(outer.context, userInfo).setOnDismissListener2(new FloatDismissListener(FloatClickListener.this)).show();
    }
}

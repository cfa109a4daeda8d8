/*
 * Forwards an order result in the simulated pay flow to the SimulatedPayCallBack's payCallBack. On
 * success only the order id is passed on, in a new Bundle, and failures go through unchanged.
 */
package com.lib.csmaster.sdk;

import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;

class PayOrderCallBack implements CSMasterCallBack<CSMasterGotPayInfo> {
    final SimulatedPayCallBack outer;

    PayOrderCallBack(SimulatedPayCallBack outer) {
        this.outer = outer;
    }

    @Override public void onSuccess(CSMasterGotPayInfo cSMasterGotPayInfo) {
        Bundle bundle = new Bundle();
        // key_order_id is the one entry the game receives in the pay Bundle.
        bundle.putString("key_order_id", cSMasterGotPayInfo.getOrderId());
        outer.payCallBack.onSuccess(bundle);
    }

    @Override public void onFailed(CSMasterErrorInfo masterErrorInfo) {
        outer.payCallBack.onFailed(masterErrorInfo);
    }
}

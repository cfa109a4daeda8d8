/*
 * Bridges the pay dialog's confirm to the SDK. onSure asks sdk.onGotOrderInfo for an order using
 * the saved pay info and the SDK's channel name, and passes a PayOrderCallBack built on this
 * object as the callback.
 */
package com.lib.csmaster.sdk;

import android.content.Context;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.lib.csmaster.utils.PayDialogCallBack;

import java.util.HashMap;
import java.util.Map;

class SimulatedPayCallBack implements PayDialogCallBack {
    final CSMasterSDK sdk;
    final Context context;
    final CSMasterCpPayInfo payInfo;
    final CSMasterCallBack payCallBack;

    SimulatedPayCallBack(CSMasterSDK sdk, Context context, CSMasterCpPayInfo payInfo,
        CSMasterCallBack payCallBack) {
        this.sdk = sdk;
        this.context = context;
        this.payInfo = payInfo;
        this.payCallBack = payCallBack;
    }

    @Override public void onSure() {
        // The extra-params map sent with each order request is empty.
        Map<String, Object> map = new HashMap<>();
        sdk.onGotOrderInfo(context, sdk.getChannelName(), payInfo, map, new PayOrderCallBack(SimulatedPayCallBack.this));
    }
}

/*
 * Subclass that adds nothing, so it builds exactly the same order map as CSMasterPayChannel from
 * the same four arguments.
 */
package com.cs.master.entity.pay;

import android.content.Context;

import java.util.Map;

/**
 * 支付切换时使用的订单参数，与CSMasterPayChannel相同
 */
public class CSMasterPayWay extends CSMasterPayChannel {

    public CSMasterPayWay(Context context, String actionId, CSMasterCpPayInfo payInfo,
                          Map<String, Object> datas) {
        super(context, actionId, payInfo, datas);
    }
}

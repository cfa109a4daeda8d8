/*
 * Builds the parameter map for an order request by merging optional extra data with the channel
 * id, the game id and fields of the game's payment info.
 */
package com.cs.master.entity.pay;

import android.content.Context;

import com.cs.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成订单的请求参数：第三方数据加上游戏的支付信息
 */
public class CSMasterPayChannel {
    private Context context;
    private String actionId;
    private CSMasterCpPayInfo payInfo;
    private Map<String, Object> datas;

    public CSMasterPayChannel(Context context, String actionId, CSMasterCpPayInfo payInfo,
                              Map<String, Object> datas) {
        this.context = context;
        this.actionId = actionId;
        this.payInfo = payInfo;
        this.datas = datas;
    }

    /**
     * datas is copied in first, so any of its entries keyed cp, gid, username, amount, _server or
     * extra_info are overwritten by the fixed values. A null datas adds nothing, but payInfo and
     * its user info must be non-null.
     */
    public Map<String, Object> build() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (datas != null) {
            map.putAll(datas);
        }
        map.put("cp", actionId);
        map.put("gid", ConfigUtil.getAppgameAppId(context));
        map.put("username", payInfo.getCpUserInfo().getUserName());
        map.put("amount", payInfo.getAmount());
        map.put("_server", payInfo.getZoneId());
        map.put("extra_info", payInfo.getExtraData());
        return map;
    }
}

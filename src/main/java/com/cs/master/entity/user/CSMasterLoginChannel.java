/*
 * Builds the parameter map for login verification. The third-party data map is serialized into a
 * single JSON string and sent with the channel id, the game id and device details.
 */
package com.cs.master.entity.user;

import android.content.Context;

import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录验证的请求参数：cp为渠道，data为第三方返回的数据（JSON，URL编码）
 */
public class CSMasterLoginChannel {
    private Context context;
    private String actionId;
    private Map<String, String> datas;

    public CSMasterLoginChannel(Context context, String actionId, Map<String, String> datas) {
        this.context = context;
        this.actionId = actionId;
        this.datas = datas;
    }

    public Map<String, Object> build() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp", actionId);
        // new JSONObject(map) makes each entry a property, so a map of uid=7 and token=ab becomes
        // one object with those two properties. Key order is not guaranteed.
        map.put("data", new JSONObject(datas).toString());
        // Uses the key game_id here, where the other request maps use gid.
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("device_imei", DevicesUtil.getIMEI(context));
        map.put("device_os", DevicesUtil.getSysVersion());
        map.put("device_network", DevicesUtil.buildNetworkState(context));
        map.put("device_model", DevicesUtil.getPhoneModel());
        return map;
    }
}

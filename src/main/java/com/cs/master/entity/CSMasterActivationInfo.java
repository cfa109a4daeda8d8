/*
 * Collects the parameters of an activation request. These are the channel name passed in, the game
 * id read from sdk.properties, a unique id and device details, all gathered when buildParams runs.
 */
package com.cs.master.entity;

import android.content.Context;

import com.cs.master.utils.CSUniqueIDUtil;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活游戏的请求参数
 */
public class CSMasterActivationInfo {
    private Context context;
    private String channelName;

    public CSMasterActivationInfo(Context context, String channelName) {
        this.context = context;
        this.channelName = channelName;
    }

    /**
     * Builds a new map on each call, so device values such as network state reflect the moment of
     * calling. The game id is an empty string when sdk.properties is missing.
     */
    public Map<String, Object> buildParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp", channelName);
        map.put("gid", ConfigUtil.getAppgameAppId(context));
        map.put("uuid", CSUniqueIDUtil.getUniqueId(context));
        map.put("device_imei", DevicesUtil.getIMEI(context));
        map.put("device_model", DevicesUtil.getPhoneModel());
        map.put("device_os", DevicesUtil.getSysVersion());
        map.put("device_network", DevicesUtil.buildNetworkState(context));
        return map;
    }
}

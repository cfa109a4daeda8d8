/*
 * Turns a reported role into the parameter map for the role data upload. The map holds the game id
 * from sdk.properties, eight role and zone fields of the user info, and the device id from
 * DevicesUtil.
 */
package com.cs.master.entity.collect;

import android.content.Context;

import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色数据上报的请求参数
 */
public class CSMasterEnterDataChannel {
    private Context context;
    private CSMasterPlatformSubUserInfo userInfo;

    public CSMasterEnterDataChannel(Context context, CSMasterPlatformSubUserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    /**
     * Reads userInfo on every call, so userInfo must be non-null. The zone id goes under the key
     * _server, role_ctime is boxed as a Long, and an unset string field is stored as null.
     */
    public Map<String, Object> build() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gid", ConfigUtil.getAppgameAppId(context));
        map.put("username", userInfo.getUserName());
        map.put("role_id", userInfo.getRoleId());
        map.put("role_name", userInfo.getRoleName());
        map.put("role_level", userInfo.getGameLevel());
        map.put("vip_level", userInfo.getVipLevel());
        map.put("_server", userInfo.getZoneId());
        map.put("server_name", userInfo.getZoneName());
        map.put("role_ctime", userInfo.getRoleCTime());
        map.put("device_imei", DevicesUtil.getIMEI(context));
        return map;
    }
}

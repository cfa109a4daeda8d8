/*
 * Gathers one request's values, both plain strings and nested model objects, and flattens them
 * into a single JSONObject under snake_case keys. Every field starts null and is filled only
 * through setters, so a key appears in the output only for what was set. toJsonObject asks each
 * nested object for its own JSON, places it under a fixed key, and turns the click array into a
 * JSON array. Nothing is cached: each call builds a new object from the current field values.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidData {

    /**
     * Extra JSON added as is under the "custom" key; when null the key is left out.
     */
    private JSONObject custom;

    public JSONObject getCustom() {
        return custom;
    }

    public void setCustom(JSONObject custom) {
        this.custom = custom;
    }

    // agent对象
    private JHADAgent jhADAgent;

    public JHADAgent getJhADAgent() {
        return jhADAgent;
    }

    public void setJhADAgent(JHADAgent jhADAgent) {
        this.jhADAgent = jhADAgent;
    }

    /**
     * Serialized as the "click" array only when non-null and holding at least one element.
     */
    private JHADClick[] jhADClick; // 广告字段


    public void setJhADClick(JHADClick[] jhADClick) {
        this.jhADClick = jhADClick;
    }

    public JHADClick[] getJhADClick() {
        return jhADClick;
    }


    /**************************** 以下为通用json对应 *************************************/
    private String clientTimeZone; // 客户端时区

    public void setClientTimeZone(String clientTimeZone) {
        this.clientTimeZone = clientTimeZone;
    }


    public String getClientTimeZone() {
        return clientTimeZone;
    }

    private String clientTs; // 客户端生成时间戳

    public void setClientTs(String clientTs) {
        this.clientTs = clientTs;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getClientTs() {
        return clientTs;
    }

    // copy对象
    private JHADCopy jhADCopy;

    public void setJhADCopy(JHADCopy jhADCopy) {
        this.jhADCopy = jhADCopy;
    }

    public JHADCopy getJhADCopy() {
        return jhADCopy;
    }

    private String dataVer; // 数据版本

    public void setDataVer(String dataVer) {
        this.dataVer = dataVer;
    }

    public String getDataVer() {
        return dataVer;
    }

    // device 对象
    private JHADDevice jhADDevice;

    public void setJhADDevice(JHADDevice jhADDevice) {
        this.jhADDevice = jhADDevice;
    }

    public JHADDevice getJhADDevice() {
        return jhADDevice;
    }

    private String event; // 数据事件标识

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    // game对象
    private JHADGame jhADGame;

    public void setJhADGame(JHADGame jhADGame) {
        this.jhADGame = jhADGame;
    }

    public JHADGame getJhADGame() {
        return jhADGame;
    }

    private String isTest; // 是否机器调试

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public String getIsTest() {
        return isTest;
    }

    // mission对象
    private JHADMission jhADMission;
    /**
     * Written under "client_ip"; its getter and setter sit with the client timestamp ones above.
     */
    private String clientIP;

    public void setJhADMission(JHADMission jhADMission) {
        this.jhADMission = jhADMission;
    }

    public JHADMission getJhADMission() {
        return jhADMission;
    }

    // order对象
    private JHADOrder jhADOrder;

    public void setJhADOrder(JHADOrder jhADOrder) {
        this.jhADOrder = jhADOrder;
    }

    public JHADOrder getJhADOrder() {
        return jhADOrder;
    }

    // role对象
    private JHADRole jhADRole;

    public void setJhADRole(JHADRole jhADRole) {
        this.jhADRole = jhADRole;
    }

    public JHADRole getJhADRole() {
        return jhADRole;
    }

    // trade对象
    private JHADTrade jhADTrade;


    public void setJhADTrade(JHADTrade jhADTrade) {
        this.jhADTrade = jhADTrade;
    }

    public JHADTrade getJhADTrade() {
        return jhADTrade;
    }

    // user对象
    private JHADUser jhADUser;


    public void setJhADUser(JHADUser jhADUser) {
        this.jhADUser = jhADUser;
    }

    public JHADUser getJhADUser() {
        return jhADUser;
    }

    /**
     * Builds the payload from the current fields. On a JSONException the stack trace is printed
     * and whatever was filled in so far is returned, so callers get no error signal.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // Each element is serialized in array order, e.g. two clicks give "click": [{...},
            // {...}], while an empty array adds no key at all. Elements are called directly, so
            // the array must not contain null.
            if (jhADClick != null && jhADClick.length > 0) {
                JSONArray clickJsonArray = new JSONArray();
                for (JHADClick jhADClickElement : jhADClick) {
                    clickJsonArray.put(jhADClickElement.toJsonObject());
                }
                json.put("click", clickJsonArray);
            }
            // org.json's put with a null value removes the key instead of storing JSON null, so an
            // unset scalar such as clientIP is simply absent, while an empty string is still sent
            // as "".
            json.put("client_time_zone", clientTimeZone);
            json.put("client_ts", clientTs);
            json.put("data_ver", dataVer);
            json.put("event", event);
            json.put("is_test", isTest);
            json.put("client_ip", clientIP);
            // Nested objects are added only when set, and each produces its own JSONObject through
            // its toJsonObject.
            if (jhADCopy != null) {
                json.put("copy", jhADCopy.toJsonObject());
            }
            if (jhADDevice != null) {
                json.put("device", jhADDevice.toJsonObject());
            }
            if (jhADGame != null) {
                json.put("game", jhADGame.toJsonObject());
            }
            if (jhADMission != null) {
                json.put("mission", jhADMission.toJsonObject());
            }
            if (jhADOrder != null) {
                json.put("order", jhADOrder.toJsonObject());
            }
            if (jhADRole != null) {
                json.put("role", jhADRole.toJsonObject());
            }
            if (jhADTrade != null) {
                json.put("trade", jhADTrade.toJsonObject());
            }
            if (jhADUser != null) {
                json.put("user", jhADUser.toJsonObject());
            }
            if (jhADAgent != null) {
                json.put("agent", jhADAgent.toJsonObject());
            }
            // The caller's JSONObject is nested directly rather than rebuilt through a model
            // class.
            if (custom != null) {
                json.put("custom", custom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

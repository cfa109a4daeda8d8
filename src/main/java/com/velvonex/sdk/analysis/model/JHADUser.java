/*
 * Holds the user of a record (user_id, user_name) and converts it to and from a JSONObject with
 * snake_case keys, in the same way as JHADRole.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADUser {
    private String userId;
    private String userName;

    public JHADUser() {
    }

    public JHADUser(JSONObject userObject) {
        if (userObject != null) {
            this.userId = userObject.optString("user_id");
            this.userName = userObject.optString("user_name");
        }
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("user_name", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

/*
 * Turns an AndroidData into the request JSON by delegating to its toJsonObject; a null argument
 * throws NullPointerException.
 */
package com.velvonex.sdk.analysis.json;

import com.velvonex.sdk.analysis.model.AndroidData;

import org.json.JSONObject;

public class JsonHandler {

    public static JSONObject buildRequestJson(AndroidData androidData) {
        return androidData.toJsonObject();
    }
}

/*
 * A single process-wide holder of the channel JSON config. Until setConfig runs, getConfig gives
 * an empty object, and getGameId gives optString's default because game_id is absent.
 */
package com.ijunhai.sdk.common.util;

import org.json.JSONObject;

/**
 * Holds the channel config that ChannelInterface loads from assets/channel_config.json.
 */
public class SdkInfo {
    private static SdkInfo instance;
    private JSONObject config = new JSONObject();

    public static synchronized SdkInfo getInstance() {
        if (instance == null) {
            instance = new SdkInfo();
        }
        return instance;
    }

    public void setConfig(JSONObject config) {
        // A null argument is stored as is, after which getGameId throws.
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }

    public String getGameId() {
        return config.optString("game_id");
    }
}

/*
 * Holds a pair of channel ids and converts it to and from JSON under "channel_id" and
 * "game_channel_id". It can be built directly from the two strings or read from a JSONObject.
 * toJsonObject writes the same two keys the JSON constructor reads, so a parsed agent serializes
 * back with matching keys.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADAgent {
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGameChannelId() {
        return gameChannelId;
    }

    public void setGameChannelId(String gameChannelId) {
        this.gameChannelId = gameChannelId;
    }

    private String gameChannelId;

    public JHADAgent(String channelId, String gameChannelId) {

        this.channelId = channelId;
        this.gameChannelId = gameChannelId;
    }

    /**
     * Missing keys become empty strings via optString; a null json leaves both fields null.
     */
    public JHADAgent(JSONObject json) {
        if (json != null) {
            this.channelId = json.optString("channel_id");
            this.gameChannelId = json.optString("game_channel_id");
        }
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("channel_id", this.channelId);
            json.put("game_channel_id", this.gameChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

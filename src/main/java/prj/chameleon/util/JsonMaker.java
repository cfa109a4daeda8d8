package prj.chameleon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    /**
     * The login result the page gets. SingleSDK.onLoginRsp reads uid, user_name and session_id
     * back from the game server's answer.
     */
    public static JSONObject makeLoginResponse(String uid, String name, String sessionID, String channelId,
                                               boolean isGuest, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("user_name", name);
            json.put("session_id", sessionID);
            json.put("channel_id", channelId);
            json.put("is_guest", isGuest);
            json.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

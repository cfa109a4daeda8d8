/*
 * Base class each channel extends: it loads the channel config and keeps the player the game
 * server confirmed, while init, logout, exit, user center and screen capture are left abstract.
 * initCfg has to run before getPlayerInfo, since the answer carries the mChannelId that initCfg
 * reads. login only stores the account listener, and onLoginRsp parses the server's answer into
 * userInfo, which getPlayerInfo then reports through the callback. Payment, role upload and the
 * activity lifecycle hooks do nothing here unless a subclass overrides them.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.api.IScreenCaptureCallback;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

/**
 * The base of a channel. ChannelInterface calls initCfg() once the channel config is loaded, then
 * hands every call of the shell to the channel.
 */
public abstract class SingleSDK {

    public static class Config {
        public String rate;
    }

    protected Config config = new Config();
    /**
     * Null until initCfg runs, then the config's channel_id, or "" when the config has none, since
     * optString defaults to "".
     */
    protected String mChannelId;
    // The player the game server confirmed, filled by onLoginRsp.
    protected UserInfo userInfo = new UserInfo();
    protected IAccountActionListener accountActionListener;
    /**
     * Starts as an empty object, so getConfigJson returns that rather than null if it is called
     * before initCfg.
     */
    private JSONObject configJson = new JSONObject();

    public void initCfg() {
        configJson = SdkInfo.getInstance().getConfig();
        mChannelId = configJson.optString("channel_id");
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        // Only stores the listener, replacing any earlier one; answering cb is left to the
        // subclass that overrides login.
        this.accountActionListener = accountActionListener;
    }

    public void onLoginRsp(String rsp) {
        Log.d("onLoginRsp = " + rsp);
        try {
            JSONObject json = new JSONObject(rsp);
            // Parses into a fresh UserInfo and swaps it in last, so an answer that isn't JSON
            // leaves the previous player in place; missing keys read as "", so {"uid":"7"} gives
            // uid "7" with an empty name and session.
            UserInfo info = new UserInfo();
            info.uid = json.optString("uid");
            info.name = json.optString("user_name");
            info.sessionID = json.optString("session_id");
            userInfo = info;
        } catch (JSONException e) {
            Log.e("onLoginRsp: not a login answer, " + e.getMessage());
        }
    }

    // 40: the signed-in player, 41: nobody signed in.
    public void getPlayerInfo(Activity activity, IDispatcherCb cb) {
        // isEmpty catches both null, the state before any onLoginRsp, and "" from an answer that
        // had no uid.
        if (TextUtils.isEmpty(userInfo.uid)) {
            cb.onFinished(41, null);
        } else {
            // The answer marks the player as not a guest, with an empty extra; the channel id is
            // the one initCfg read.
            cb.onFinished(40, JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, ""));
        }
    }

    /**
     * The default does nothing and never calls cb, so a channel that doesn't override it leaves
     * the caller without an answer.
     */
    public void buy(Activity activity, PayParam payParam, IDispatcherCb cb) {
    }

    public void uploadUserData(Activity activity, UserUploadParam userParam) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public abstract void setScreenCapturer(IScreenCaptureCallback callback);

    public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

    public abstract void logout(Activity activity, IDispatcherCb cb);

    public abstract String hasUserCenter();

    public abstract void openUserCenter(Activity activity, IDispatcherCb callback);

    public abstract void exit(Activity activity, IDispatcherCb cb);
}

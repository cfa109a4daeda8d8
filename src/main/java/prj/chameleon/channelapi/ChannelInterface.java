/*
 * A static facade between the shell and one SingleSDK instance, an M9377ChannelAPI created at
 * class load. Only init loads the config: it reads assets/channel_config.json into SdkInfo once,
 * lets the channel read it through initCfg, and then initializes the channel. The other methods
 * forward their arguments unchanged, except that buy packs its order fields into a PayParam and
 * uploadUserData wraps the map in a UserUploadParam. Activity lifecycle calls pass through
 * one-to-one.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.SdkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.m9377.M9377ChannelAPI;

/**
 * What the shell calls: every call goes to the one channel, M9377.
 */
public class ChannelInterface {
    // channel_id, game_channel_id, game_id and RATE of this package
    private static final String CONFIG_FILE = "channel_config.json";

    /**
     * Created when the class loads, so every call in the process shares this one channel object.
     */
    private static final SingleSDK channel = new M9377ChannelAPI();
    private static boolean isCfgLoaded = false;

    private static void loadConfig(Context context) {
        if (isCfgLoaded) {
            return;
        }
        // The flag is set before reading, so a later init does not retry a missing or broken file.
        // The channel then works with whatever config SdkInfo already holds, which is an empty
        // object if none was ever set.
        isCfgLoaded = true;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies the asset in 1 KB chunks until read returns -1, so a file of any length is
            // read in full.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded as UTF-8 only after the whole file is in memory, so a
            // multi-byte character split across two chunks stays intact.
            SdkInfo.getInstance().setConfig(new JSONObject(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            // A read or parse error is only logged, and the call carries on.
            Log.e("load " + CONFIG_FILE + " failed: " + e.getMessage());
        }
        // initCfg runs after SdkInfo is set, whether or not loading succeeded.
        channel.initCfg();
    }

    public static void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
        loadConfig(activity);
        channel.init(activity, isDebug, cb);
    }

    public static void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        channel.login(activity, cb, accountActionListener);
    }

    public static void onLoginRsp(String rsp) {
        channel.onLoginRsp(rsp);
    }

    public static void logout(Activity activity, IDispatcherCb cb) {
        channel.logout(activity, cb);
    }

    public static void buy(Activity activity, String orderId, String roleId, String roleName, String serverId,
                           String productName, String productID, String payInfo, int productCount,
                           int realPayMoney, String notifyUrl, IDispatcherCb cb) {
        // The argument order has to match PayParam's constructor. productCount and realPayMoney
        // are ints passed through as is.
        channel.buy(activity, new PayParam(orderId, roleId, roleName, serverId, productName, productID, payInfo,
                productCount, realPayMoney, notifyUrl), cb);
    }

    public static void uploadUserData(Activity activity, HashMap<String, Object> params) {
        channel.uploadUserData(activity, new UserUploadParam(params));
    }

    public static void getPlayerInfo(Activity activity, IDispatcherCb cb) {
        channel.getPlayerInfo(activity, cb);
    }

    public static void exit(Activity activity, IDispatcherCb cb) {
        channel.exit(activity, cb);
    }

    public static String getChannelID() {
        // Reads the channel's mChannelId field directly, so the value comes from the channel
        // object, not from this class.
        return channel.mChannelId;
    }

    public static String getGameChannelId() {
        // Reads game_channel_id from the channel's own config JSON, and optString gives its
        // default when the key is absent.
        return channel.getConfigJson().optString("game_channel_id");
    }

    public static void onCreate(Activity activity) {
        channel.onCreate(activity);
    }

    public static void onStart(Activity activity) {
        channel.onStart(activity);
    }

    public static void onResume(Activity activity) {
        channel.onResume(activity);
    }

    public static void onPause(Activity activity) {
        channel.onPause(activity);
    }

    public static void onRestart(Activity activity) {
        channel.onRestart(activity);
    }

    public static void onStop(Activity activity) {
        channel.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        channel.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        channel.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request and result codes pass through unchanged, so the channel can match the codes of
        // the activities it started.
        channel.onActivityResult(activity, requestCode, resultCode, data);
    }
}

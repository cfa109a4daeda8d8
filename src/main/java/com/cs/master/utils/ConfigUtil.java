/*
 * Reads assets/sdk.properties and returns either a requested set of keys or the game id. The file
 * is opened and parsed again on every call, and nothing is cached.
 */
package com.cs.master.utils;

import android.content.Context;

import com.cs.master.entity.CSMasterSDKConfigInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取assets/sdk.properties
 */
public class ConfigUtil {
    private static final String CONFIG_FILE = "sdk.properties";
    private static final String KEY_APPGAME_APPID = "APPGAME_APPID";

    /**
     * 读取keys对应的配置，文件不存在时错误码为-1
     */
    public static CSMasterSDKConfigInfo loadConfig(Context context, String[] keys) {
        // With the file present, each requested key maps to its value or to null. For example,
        // keys A and B with only A=1 in the file give A=1 and B=null.
        Properties properties = load(context);
        Map<String, Object> map = new HashMap<String, Object>();
        if (properties == null) {
            return new CSMasterSDKConfigInfo(-1, map);
        }
        for (String key : keys) {
            map.put(key, properties.getProperty(key));
        }
        return new CSMasterSDKConfigInfo(0, map);
    }

    public static String getAppgameAppId(Context context) {
        Properties properties = load(context);
        // Gives an empty string both when the file is missing and when APPGAME_APPID is absent.
        return properties == null ? "" : properties.getProperty(KEY_APPGAME_APPID, "");
    }

    private static Properties load(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            Properties properties = new Properties();
            // Properties.load(InputStream) decodes the file as ISO-8859-1, so non-Latin values
            // need unicode escapes in the file.
            properties.load(in);
            in.close();
            return properties;
        } catch (IOException e) {
            LogUtil.e("libMaster", "缺少sdk.properties文件");
            // Returning null rather than throwing lets both callers fall back to their defaults.
            return null;
        }
    }
}

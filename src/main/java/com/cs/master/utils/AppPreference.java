/*
 * Wraps one private SharedPreferences file that holds the activation flag, the platform id, the
 * user name and token times. A single instance is created lazily from the application context and
 * shared by the whole process. getInstance creates it when needed, while instance only returns
 * whatever already exists. Each write commits synchronously.
 */
package com.cs.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的偏好设置，保存在一个SharedPreferences文件中
 */
public class AppPreference {
    private static final String FILE_NAME = "cs_master_preference";
    private static final String KEY_NEED_ACTIVATION = "need_activation";
    private static final String KEY_PLATFORM_ID = "platform_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_LOGIN_SYSTEM_TIME = "login_system_time";
    private static final String KEY_TOKEN_EXPIRES_IN = "token_expires_in";
    private static final String KEY_REFLASH_TOKEN_EXPIRES_IN = "reflash_token_expires_in";

    /**
     * Assigned once under the class lock and never replaced, so the context of any later call is
     * ignored.
     */
    private static AppPreference appPreference;
    private SharedPreferences preferences;

    private AppPreference(Context context) {
        // Uses the application context, so the shared instance keeps no reference to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void initSharePreference(Context context) {
        if (appPreference == null) {
            appPreference = new AppPreference(context);
        }
    }

    /**
     * Creation goes through the synchronized initSharePreference, so concurrent first calls still
     * produce one instance.
     */
    public static AppPreference getInstance(Context context) {
        initSharePreference(context);
        return appPreference;
    }

    /**
     * 需先调用initSharePreference或getInstance，否则返回null
     */
    public static AppPreference instance() {
        return appPreference;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes to disk before returning and blocks the calling thread; its boolean result
        // is discarded.
        preferences.edit().putString(key, value).commit();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 激活成功前为true
     */
    public boolean isNeedActivation() {
        // Defaults to true, so a fresh install reports that activation is needed until
        // setNeedActivation(false) is stored.
        return preferences.getBoolean(KEY_NEED_ACTIVATION, true);
    }

    public void setNeedActivation(boolean needActivation) {
        preferences.edit().putBoolean(KEY_NEED_ACTIVATION, needActivation).commit();
    }

    public String getPlatformId() {
        // Empty string when nothing has been stored yet.
        return preferences.getString(KEY_PLATFORM_ID, "");
    }

    public void setPlatformId(String platformId) {
        putString(KEY_PLATFORM_ID, platformId);
    }

    public String getUserName() {
        return preferences.getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    /**
     * 以下时间均为秒
     */
    public long getLoginSystemTime() {
        // 0 when nothing has been stored yet.
        return preferences.getLong(KEY_LOGIN_SYSTEM_TIME, 0);
    }

    public long getTokenExpiresIn() {
        return preferences.getLong(KEY_TOKEN_EXPIRES_IN, 0);
    }

    public long getReflashTokenExpiresIn() {
        return preferences.getLong(KEY_REFLASH_TOKEN_EXPIRES_IN, 0);
    }
}

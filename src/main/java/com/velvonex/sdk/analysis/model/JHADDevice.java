/*
 * Holds device and app description values, all as strings, and maps them to and from JSON under
 * snake_case keys. The only constructor reads a JSONObject, so a device is built by parsing, or
 * from null and then filled with setters. toJsonObject writes the same seventeen keys the
 * constructor reads, so parsing and then serializing keeps the key set. The order of the puts
 * differs from the order of the reads, which does not matter for a JSON object.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADDevice {
    /**
     * Kept as a string even though it is a count. optString turns a JSON number such as 1080 into
     * "1080", and toJsonObject then writes it back as the string "1080".
     */
    private String screenWidth; // 分辨率宽

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    private String screenHeight; // 分辨率高

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    /**
     * Serialized as "device_id"; it is separate from androidId and androidImei, which have keys of
     * their own.
     */
    private String deviceId; // 设备唯一id

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Serialized under "ios_idfa". The field's casing differs from the key, so a rename must keep
     * the key strings in both methods in step.
     */
    private String iosIDFA;

    public String getIosIDFA() {
        return iosIDFA;
    }

    public void setIosIDFA(String iosIDFA) {
        this.iosIDFA = iosIDFA;
    }

    private String androidImei; // android专用imei

    public void setAndroidImei(String androidImei) {
        this.androidImei = androidImei;
    }

    public String getAndroidImei() {
        return androidImei;
    }

    private String androidId;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidId() {
        return androidId;
    }

    private String deviceName; // 设备名称

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    private String osVer; // os版本号

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getOsVer() {
        return osVer;
    }

    private String sdkVer; // SDK版本

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    private String packageName; // 包名

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    private String osType; // 手机系统

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsType() {
        return osType;
    }

    private String netType; // 当前移动网络

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getNetType() {
        return netType;
    }

    private String appVer; // APP版本号

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getAppVer() {
        return appVer;
    }

    private String cpuModel; // CPU型号

    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    /**
     * Like the screen sizes, a string whose unit or format is whatever the caller supplies.
     */
    private String cpuAmount; // CPU核数

    public void setCpuAmount(String cpuAmount) {
        this.cpuAmount = cpuAmount;
    }

    public String getCpuAmount() {
        return cpuAmount;
    }

    private String romSize; // ROM容量

    public void setRomSize(String romSize) {
        this.romSize = romSize;
    }

    public String getRomSize() {
        return romSize;
    }

    private String ramSize; // RAM容量

    public void setRamSize(String ramSize) {
        this.ramSize = ramSize;
    }

    public String getRamSize() {
        return ramSize;
    }


    /**
     * With a non-null json, each of the seventeen fields is read with optString, so a missing key
     * gives "" rather than null. With null, every field stays null and toJsonObject emits an empty
     * object unless setters fill them.
     */
    public JHADDevice(JSONObject json) {
        if (json != null) {
            this.androidId = json.optString("android_id");
            this.androidImei = json.optString("android_imei");
            this.appVer = json.optString("app_ver");
            this.deviceId = json.optString("device_id");
            this.iosIDFA = json.optString("ios_idfa");
            this.deviceName = json.optString("device_name");
            this.netType = json.optString("net_type");
            this.osType = json.optString("os_type");
            this.osVer = json.optString("os_ver");
            this.packageName = json.optString("package_name");
            this.screenHeight = json.optString("screen_height");
            this.screenWidth = json.optString("screen_width");
            this.sdkVer = json.optString("sdk_ver");

            // These four hardware fields are read after the rest and are handled exactly like the
            // others.
            this.cpuModel = json.optString("cpu_model");
            this.cpuAmount = json.optString("cpu_amount");
            this.romSize = json.optString("rom_size");
            this.ramSize = json.optString("ram_size");

        }

    }

    /**
     * Each field is written under one fixed key; null fields are omitted by put and empty strings
     * are kept. For example, parsing {"os_type":"android"} and serializing gives os_type "android"
     * plus the sixteen other keys with "" values.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("screen_width", this.screenWidth);
            json.put("screen_height", this.screenHeight);
            json.put("device_id", this.deviceId);
            json.put("ios_idfa", this.iosIDFA);
            json.put("android_imei", this.androidImei);
            json.put("android_id", this.androidId);
            json.put("device_name", this.deviceName);
            json.put("os_ver", this.osVer);
            json.put("sdk_ver", this.sdkVer);
            json.put("package_name", this.packageName);
            json.put("os_type", this.osType);
            json.put("net_type", this.netType);
            json.put("app_ver", this.appVer);
            json.put("cpu_model", this.cpuModel);
            json.put("cpu_amount", this.cpuAmount);
            json.put("rom_size", this.romSize);
            json.put("ram_size", this.ramSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

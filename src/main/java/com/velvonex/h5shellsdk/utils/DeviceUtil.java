/*
 * Gathers screen size, Android ID, build, package, network, app version, CPU, storage and memory
 * facts into a JHADDevice, and returns its JSON text. Each value is turned into a String before it
 * is set. A failing app-version lookup is logged and skipped, so the other values are still
 * returned.
 */
package com.velvonex.h5shellsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.velvonex.sdk.analysis.model.JHADDevice;

import org.json.JSONObject;

public class DeviceUtil {

    /**
     * 设备信息, 以统计库 JHADDevice 的JSON格式返回 (取不到的项为空串)
     */
    public static String getDevice(Context context) {
        JHADDevice device = new JHADDevice(new JSONObject());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        device.setScreenWidth(String.valueOf(dm.widthPixels));
        device.setScreenHeight(String.valueOf(dm.heightPixels));
        // ANDROID_ID fills both deviceId and androidId. When it is null, neither is set.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            device.setDeviceId(androidId);
            device.setAndroidId(androidId);
        }
        device.setDeviceName(Build.MODEL);
        device.setOsVer(Build.VERSION.RELEASE);
        device.setSdkVer(String.valueOf(Build.VERSION.SDK_INT));
        device.setPackageName(context.getPackageName());
        device.setOsType("android");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The net type is set only when an active network is connected, for example "WIFI" or
        // "MOBILE" from getTypeName.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            device.setNetType(info.getTypeName());
        }
        try {
            device.setAppVer(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            LogUtil.e("getDevice app_ver: " + e.getMessage());
        }
        device.setCpuModel(Build.HARDWARE);
        // This is the number of processors available to the VM at this moment, which can be lower
        // than the number of cores fitted.
        device.setCpuAmount(String.valueOf(Runtime.getRuntime().availableProcessors()));
        // This is the total size in bytes of the data partition, not its free space.
        device.setRomSize(String.valueOf(Environment.getDataDirectory().getTotalSpace()));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // totalMem is the total RAM in bytes as the system reports it.
        device.setRamSize(String.valueOf(memoryInfo.totalMem));
        return device.toJsonObject().toString();
    }
}

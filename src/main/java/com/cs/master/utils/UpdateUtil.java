/*
 * Asks the update service whether a newer APK exists for a game and reports the answer to a type
 * callback. checkUpdate posts the form built by buildParams and reads the first object of the JSON
 * array reply. It accepts that object's url only when ext1 is a higher version code than the
 * installed one, the url contains ".apk" and the device passes the ext4 IMEI list. It may delete
 * an existing APK of the same name under csFile on external storage. It then calls onSuccess with
 * 1 or 0, depending on ext8, and with the url or null.
 */
package com.cs.master.utils;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.callback.CSMasterTypeCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUtil {
    
    /**
     * Static, so the ext8 value from one reply is shared across calls. It keeps an earlier reply's
     * value if a later reply fails before ext8 is read.
     */
    private static String switchUpdateType;
    
    /**
     * Runs asynchronously, and results arrive only through callBack.onSuccess, where a null url
     * means no usable update.
     */
    @SuppressWarnings("deprecation")
    public static void checkUpdate(final Activity activity,
            String gameSite, final CSMasterTypeCallBack callBack) {
        // A one-element array, so the anonymous callback can assign to a value captured from this
        // method.
        final String[] url = new String[1];
        url[0] = null;
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_UPDATE_GAME,
                buildParams(gameSite), new CSMasterHttpCallBack() {
                    
                    @Override
                    public void onResponse(String responseStr) {
                        try {
                            JSONArray reponseArray = new JSONArray(
                                    responseStr);
                            JSONObject result = reponseArray.getJSONObject(0);
                            String newVerson = result.getString("ext1");
                            switchUpdateType = result.getString("ext8");
                            boolean isDeviceAllowed = true;
                            String deviceList = result.getString("ext4");
                            // A blank ext4 allows every device. Otherwise the IMEI must equal one
                            // entry of the list split on the full-width comma "，", e.g. "A，B"
                            // admits only A or B.
                            if (!deviceList.trim().equals("")) {
                                isDeviceAllowed = false;
                                String[] deviceIds = deviceList.split("，");
                                String device_imei = DevicesUtil
                                        .getIMEI(activity);
                                for (int i = 0; i < deviceIds.length; i++) {
                                    if (device_imei.equals(deviceIds[i])) {
                                        isDeviceAllowed = true;
                                    }
                                }
                            }
                            int oldVerson = DevicesUtil
                                    .getVersionCode(activity);
                            // ext1 is compared as an integer version code, e.g. "12" against
                            // installed 11 offers the update and "11" does not.
                            if (Integer.valueOf(newVerson).intValue() > oldVerson) {
                                String apkUrl = result.getString("url");
                                if (apkUrl.contains(".apk")) {
                                    if (isDeviceAllowed)
                                        url[0] = result.getString("url");
                                    else
                                        url[0] = null;
                                } else {
                                    url[0] = null;
                                }
                            } else {
                                url[0] = null;
                            }
                            
                        } catch (JSONException e1) {
                            url[0] = null;
                        }
                        
                        if (url[0] != null) {
                            boolean isFrist = AppPreference.getInstance(
                                    activity).getBoolean("isFrist", true);
                            // isFrist defaults to true when the key is absent.
                            if (isFrist) {
                                String apkname = "update.apk";
                                // The file name is the text after the last slash, e.g.
                                // "dl/game.apk" gives "game.apk"; with no slash, "update.apk" is
                                // used.
                                int slashIndex = url[0].lastIndexOf("/");
                                if (slashIndex != -1) {
                                    apkname = url[0].substring(slashIndex + 1);
                                }
                                File mbasefiledir = new File(
                                        Environment
                                                .getExternalStorageDirectory(),
                                        "csFile");
                                File apkfile = new File(mbasefiledir, apkname);
                                if (apkfile.exists()) {
                                    apkfile.delete();
                                }
                            }
                            
                        }
                        
                        // Type 1 is reported when ext8 is empty or was never set and 0 otherwise,
                        // in both cases alongside the url.
                        if (TextUtils.isEmpty(switchUpdateType))
                            callBack.onSuccess(1, url[0]);
                        else
                            callBack.onSuccess(0, url[0]);
                    }
                    
                    @Override
                    public void onCancel() {
                        // A cancelled request invokes no callback.
                        url[0] = null;
                        
                    }
                    
                });
    }
    
    /**
     * Builds the form fields for the update query, sending gameSite under the key "map[title]". A
     * new map is returned on each call.
     */
    public static Map<String, Object> buildParams(String gameSite) {
        final String DO_VALUE = "filter_data";
        final String NAME_VALUE = "安卓SDK分游戏更新";
        final String POSTFIX_VALUE = "android_sdk_update";
        final String DATA_TITLE_VALUE = "map[title]";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("do", DO_VALUE);
        map.put("name", NAME_VALUE);
        map.put("postfix", POSTFIX_VALUE);
        map.put(DATA_TITLE_VALUE, gameSite);
        return map;
    }
    
}

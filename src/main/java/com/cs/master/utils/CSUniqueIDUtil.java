package com.cs.master.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CSUniqueIDUtil {

    public static void getUniqueId(final Context context, final CSMasterCallBack<String> callBack) {
        String uniqueid = AppPreference.getInstance(context).getString("CSUNIQUEID", "");

        if (TextUtils.isEmpty(uniqueid) && verifyStoragePermissions(context) && !TextUtils.isEmpty(getSDPath())) {//偏好设置中没有id时，尝试从sd卡文件读取
            uniqueid = readFile(getSDPath() + File.separator + ".csunique");
            if (!TextUtils.isEmpty(uniqueid)) {//如果从文件中读取到的不为空就将值写入偏好设置中
                AppPreference.getInstance(context).putString("CSUNIQUEID", uniqueid);
            }
        }

        Log.e("libMaster", "uniqueid:" + uniqueid);

        if (TextUtils.isEmpty(uniqueid)) {
            HashMap<String, Object> map = new HashMap<>();

            CSMasterAsyTask.newInstance().doGET(CSMasterHttp.URL_DEVICEID, map, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(final String response) {
                    try {
                        Log.e("tag", "responses---:" + response);
                        JSONObject json = new JSONObject(response);
                        if (json.getString("status").equals("0")) {
                            Log.e("tag", "response:" + response);
                            AppPreference.getInstance(context).putString("CSUNIQUEID", json.getString("unique_id"));

                            String path = getSDPath();
                            if (verifyStoragePermissions(context) && !TextUtils.isEmpty(path)){//将获取的通用id写入sd卡
                                writeFile(path + File.separator + ".csunique", json.getString("unique_id"));
                            }

                            callBack.onSuccess(json.getString("unique_id"));
                        } else {
                            callBack.onSuccess("csgame_" + System.currentTimeMillis());
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        callBack.onSuccess("csgame_" + System.currentTimeMillis());
                    }
                }

                @Override
                public void onCancel() {
                    Log.e("libMaster", "request device id faile");
                    callBack.onSuccess("csgame_" + System.currentTimeMillis());
                }
            });

        } else {
            callBack.onSuccess(uniqueid);
        }

    }

    public static String getUniqueId(final Context context) {
        String uniqueid = AppPreference.getInstance(context).getString("CSUNIQUEID", "");

        if (TextUtils.isEmpty(uniqueid) && verifyStoragePermissions(context) && !TextUtils.isEmpty(getSDPath())) {//偏好设置中没有id时，尝试从sd卡文件读取
            uniqueid = readFile(getSDPath() + File.separator + ".csunique");
        }
        return uniqueid;
    }

    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();   //获取根目录
        }
        String sdPath = "";
        try {
            sdPath = sdDir == null ? "" : sdDir.toString();
        } catch (Exception e) {
        }
        return sdPath;
    }

    public static boolean verifyStoragePermissions(Context context) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return permission == PackageManager.PERMISSION_GRANTED;
    }


    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        File fileparent = new File(file.getParent());
        if (!fileparent.exists()) {
            fileparent.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(content.getBytes("utf-8"));
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return true;
    }

    public static String readFile(String path) {
        File file = new File(path);
        String content = "";
        if (file.exists() && file.isFile()) {
            StringBuilder sb = new StringBuilder("");
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                byte temp[] = new byte[1024];
                int len = 0;
                while ((len = in.read(temp)) > 0) {
                    sb.append(new String(temp, 0, len));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            content = sb.toString();
        }
        return content;
    }


}

/*
 * Runs a two-step simulated login. login2AppGame posts the credentials and device details to a
 * login endpoint. When the JSON status is "0", getUserInfo forwards the whole raw response to the
 * SDK's verify URL and hands the reply, with the callback, to JsonParseUtil.parseLoginResponse.
 * The callback passed to login2AppGame is kept in a field so both steps report to it. Each step
 * shows a non-cancelable progress dialog and dismisses it when its response or cancellation
 * arrives.
 */
package com.lib.csmaster.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.utils.JsonParseUtil;
import com.cs.master.utils.NetworkUtil;
import com.lib.csmaster.sdk.CSMasterSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
    public static String URL_LOGIN = "https://login.example/login.php?";
    private Context context;
    private CSMasterCallBack<CSMasterGotUserInfo> masterLoginCallBack;

    public LoginUtil(Context context) {
        this.context = context;
    }

    public void login2AppGame(String userName, String password, CSMasterCallBack<CSMasterGotUserInfo> callBack){
        // Stored before the network check, so the field is set even when no request is made.
        masterLoginCallBack = callBack;
        // 检测网络
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            // Returns without invoking callBack, so a caller waiting on it gets no result when
            // offline.
            return;
        }
        // Shown only after the network check, so an offline attempt leaves no dialog open.
        final ProgressDialog dialog = showProgress("正在登陆..");

        // 组装登录参数
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("do", "login");
        params.put("username", userName);
        params.put("password", password); // 用户名与密码
        params.put("return_json", "1");
        params.put("platform", "3");
        params.put("device_imei", DevicesUtil.getIMEI(context));
        params.put("device_model", DevicesUtil.getPhoneModel());
        params.put("device_os", DevicesUtil.getSysVersion());
        params.put("device_network", DevicesUtil.buildNetworkState(context));
        params.put("client", "android");
        params.put("referer", "sdk_test");
        params.put("gid",  ConfigUtil.getAppgameAppId(context));
        params.put("referer_ex", "");
        params.put("ad_param", "");

        // 调登录接口
        CSMasterAsyTask.newInstance().doPost(URL_LOGIN, params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                // Dismissed before parsing, so the dialog closes whether parsing succeeds or
                // throws.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only status "0" counts as success. Any other value, or a missing status key
                    // (getString throws JSONException), reports failure -100103.
                    if(status.equals("0")){
                        Log.e("tag", "模拟登录成功");
                        // The complete response text becomes the data field of the verify request.
                        getUserInfo(result);
                    } else {
                        masterLoginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
                    }
                } catch (JSONException e) {
                    Log.e("tag", "json解析失败：" + e.toString());
                    masterLoginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                Log.e("tag", "模拟登录失败：");
                // A cancelled login request reports -100101 with 登陆取消, while a cancelled verify
                // request in getUserInfo reports -100103.
                masterLoginCallBack.onFailed(new CSMasterErrorInfo(-100101, "登陆取消"));
            }
        });
    }


    /**
     * 登录验证接口
     */
    private void getUserInfo(String param) {
        final ProgressDialog dialog = showProgress("获取用户信息..");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp", CSMasterSDK.getInstance().getChannelName());
        map.put("data", param);
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("referer_param", "");
        map.put("uuid", "");
        map.put("ad_param", "");
        map.put("device_imei", DevicesUtil.getIMEI(context));
        map.put("device_os", DevicesUtil.getSysVersion());
        map.put("device_network", DevicesUtil.buildNetworkState(context));
        map.put("device_model", DevicesUtil.getPhoneModel());
        CSMasterAsyTask asyTask = new CSMasterAsyTask();
        asyTask.doPost(CSMasterHttp.getUrlLoginVerify(), map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                try {
                    // The parser receives the stored callback and reports the verify result
                    // through it.
                    JsonParseUtil.parseLoginResponse(result, masterLoginCallBack);
                } catch (JSONException e) {
                    Log.e("tag", e.toString());
                    masterLoginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                masterLoginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
            }
        });
    }

    private ProgressDialog showProgress(String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Not cancelable, so the user can't close it during a request; only the response and
        // cancel handlers dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}

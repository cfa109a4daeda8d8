/*
 * Turns server JSON replies into login and payment info objects. parseLoginResponse copies the
 * fields of a successful login (status "0") into a CSMasterGotUserInfo. It converts the register
 * time string to epoch seconds through date2TimeStamp, then reports the outcome to the supplied
 * callback and returns the same object. parsePayResponse only checks that the reply is non-empty
 * and parses as a JSON object.
 */
package com.cs.master.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {
    
    /**
     * Only an empty or null response throws. Every later failure is logged and makes the result
     * null, including a missing required field or a listener that throws. A missing field stops
     * parsing before either callback runs. For a non-"0" status, onFailed gets code -100103 and
     * the returned object carries only the status.
     */
    public static CSMasterGotUserInfo parseLoginResponse(String response,
            CSMasterCallBack<CSMasterGotUserInfo> listener)
            throws JSONException {
        CSMasterGotUserInfo userLoginInfo = null;
        if (TextUtils.isEmpty(response))
            throw new JSONException("");

        try {
            userLoginInfo = new CSMasterGotUserInfo();
            JSONObject jRoot = new JSONObject(response);
            userLoginInfo.setStatus(jRoot.getString("status"));

            if (jRoot.getString("status").equals("0")) {
                userLoginInfo.setToken(jRoot.getString("token"));
                userLoginInfo.setUserName(jRoot.getString("username"));
                userLoginInfo.setMonney(jRoot.getInt("money"));
                userLoginInfo.setTimestamp(jRoot.getString("timestamp"));

                // An absent pay_times counts as zero payments.
                if (jRoot.has("pay_times"))
                    userLoginInfo.setPay_times(jRoot.getInt("pay_times"));
                else
                    userLoginInfo.setPay_times(0);

                // A false register flag leaves the setter uncalled, so the object keeps whatever
                // value it was built with.
                if (jRoot.has("register")) {
                    boolean register = jRoot.getBoolean("register");
                    if (register)
                        userLoginInfo.setRegister(register);
                }

                if (jRoot.has("session_id")) {
                    String session_id = jRoot.getString("session_id");
                    userLoginInfo.setSession_id(session_id);
                }

                if (jRoot.has("extra")) {
                    String extra = jRoot.getString("extra");
                    userLoginInfo.setExtra(extra);
                }

                // register_time is required: if it is missing, parsing throws here and the result
                // is null, while an unparseable value becomes an empty string.
                String tempTimeStr = jRoot.getString("register_time");
                tempTimeStr = date2TimeStamp(tempTimeStr,
                        "yyyy-MM-dd HH:mm:ss");
                userLoginInfo.setRegister_time(tempTimeStr);
                listener.onSuccess(userLoginInfo);
            } else
                listener.onFailed(new CSMasterErrorInfo(
                        -100103, "登录失败"));

        } catch (Exception e) {
            Log.e("libMaster", e.toString());
            userLoginInfo = null;
        }
        return userLoginInfo;
    }

    /**
     * Parses date_str with the given pattern in the device's default time zone and turns
     * milliseconds into whole seconds, e.g. 1500000000999 ms gives "1500000000". Any parse failure
     * is printed and yields "".
     */
    private static String date2TimeStamp(String date_str, String format) {
        String timesstr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            timesstr = String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timesstr;
    }

    public static CSMasterGotPayInfo parsePayResponse(String response)
            throws JSONException {
        CSMasterGotPayInfo payInfo = null;
        if (TextUtils.isEmpty(response))
            throw new JSONException("");
        payInfo = new CSMasterGotPayInfo();

        // A malformed or non-object response throws JSONException out to the caller, unlike the
        // login parser, which catches its own errors.
        JSONObject jRoot = new JSONObject(response);
        return payInfo;
    }

}

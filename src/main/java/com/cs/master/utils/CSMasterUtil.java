package com.cs.master.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.callback.CSMasterTriggerCallBack;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterPayWay;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.widget.CSMasterWebviewActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterUtil {

    private static final int SUCCESS_CODE = 1;
    private static final int FAIL_CODE = 2;
    private static final int CREATE_FAIL_CODE = -1;

    private static boolean isContrastTimeReturn;//注册时间拦截
    private static String orderid = "";//订单号

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void setUserName(Context context, String userName) {
        AppPreference.getInstance(context).setUserName(userName);
    }


    public static void trigger(final Context context, String channelName, final String userName, final Long registerTime, final int pay_times, final CSMasterCpPayInfo masterCpPayInfo, final CSMasterTriggerCallBack callBack) {

        String switchUrl = CSMasterHttp.URL_SWITCH_PAY;
        Map<String, Object> map = new HashMap<>();
        map.put("do", "filter_data");
        map.put("name", "union_config");
        map.put("postfix", "union_config");
        map.put("map[title]", ConfigUtil.getAppgameAppId(context));
        map.put("cp", channelName);

        CSMasterAsyTask.newInstance().doPost(switchUrl, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(final String response) {


                try {
                    JSONArray jsonArray = new JSONArray(response);

                    JSONObject jsonObject = null;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String gameId = object.getString("title");
                        if (gameId.equals(ConfigUtil.getAppgameAppId(context))) {
                            jsonObject = object;
                            break;
                        }

                    }

                    if (jsonObject == null) {
                        callBack.onFinish(FAIL_CODE);
                        return;
                    }

                    String isSwitch = jsonObject.getString("url");//是否请求，click则发送请求switch_url
                    int maxAmount = Integer.valueOf(jsonObject.getString("thumb"));//拦截单价
                    String gameid = jsonObject.getString("title");//游戏id
                    Long curTime = Long.valueOf(jsonObject.getString("timestamp"));//当前时间
                    final String version = jsonObject.getString("ext2");//版本信息
                    int set_times = 0;//累充次数

                    if (TextUtils.isEmpty(jsonObject.getString("ext3"))) {
                        set_times = 0;
                    } else {
                        set_times = Integer.valueOf(jsonObject.getString("ext3"));
                    }

                    final int finalSet_times = set_times;


                    if (TextUtils.isEmpty(jsonObject.getString("ext1"))) {
                        isContrastTimeReturn = true;
                    } else {
                        Long contrastTime = Long.valueOf(jsonObject.getString("ext1"));//注册时间拦截
                        if ((curTime - registerTime) > contrastTime) {
                            isContrastTimeReturn = true;
                        } else {
                            isContrastTimeReturn = false;
                        }
                    }

                    if (isSwitch.equals("click")) {

                        CSMasterPayWay payChannel = new CSMasterPayWay(context, channelName, masterCpPayInfo, null);

                        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.getUrlPay(), payChannel.build(), new CSMasterHttpCallBack() {
                            @Override
                            public void onResponse(String response) {

                                try {

                                    JSONObject json = new JSONObject(response);
                                    if (json.getString("status").equals("0")) {
                                        Float checksum = Float.valueOf(json.getString("checksum"));//金额
                                        Log.e("tag", checksum + ";" + maxAmount + ";" + isContrastTimeReturn);

                                        int paytimes = 0;
                                        if (json.has("times")) {
                                            if (json.getString("times") == null || json.getInt("times") == 0) {
                                                paytimes = 0;
                                            } else {
                                                paytimes = json.getInt("times");
                                            }
                                        } else {
                                            paytimes = 0;
                                        }

                                        if ((checksum > maxAmount || checksum == maxAmount) && isContrastTimeReturn) {

                                            //版本号高于配置版本或累充次数不足时不拦截
                                            if (!TextUtils.isEmpty(version) && DevicesUtil.getVersionCode(context) > Integer.valueOf(version) || paytimes < finalSet_times) {
                                                callBack.onFinish(FAIL_CODE);
                                                return;
                                            }
                                            String webUrl = "http://s.gamepay.example/pay.php?username=" + userName + "&amount=" + masterCpPayInfo.getAmount()
                                                    + "&gid=" + ConfigUtil.getAppgameAppId(context) + "&_server=" + masterCpPayInfo.getZoneId() + "&union=1" +
                                                    "&extra_info=" + masterCpPayInfo.getExtraData() + "&cp=" + channelName;

                                            Intent intent = new Intent(context, CSMasterWebviewActivity.class);
                                            JSONObject param = new JSONObject();
                                            param.put("userName", userName);
                                            param.put("amount", masterCpPayInfo.getAmount());
                                            param.put("zoneId", masterCpPayInfo.getZoneId());
                                            param.put("_server_name", masterCpPayInfo.getZoneName());
                                            param.put("extra_info", masterCpPayInfo.getExtraData());

                                            intent.putExtra("url", webUrl);
                                            intent.putExtra("param", param.toString());
                                            intent.putExtra("channel", channelName);
                                            context.startActivity(intent);
                                            callBack.onFinish(SUCCESS_CODE);

                                        } else {//不满足充值金额阶段 回调 继续游戏
                                            callBack.onFinish(FAIL_CODE);
                                        }

                                    }
                                } catch (JSONException e) {
                                    callBack.onFinish(FAIL_CODE);
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onCancel() {
                                callBack.onFinish(FAIL_CODE);
                            }
                        });


                    } else {
                        callBack.onFinish(FAIL_CODE);
                    }

                } catch (JSONException e) {
                    //此次请求失败不影响游戏进行
                    Log.e("tag", "解析错误");
                    callBack.onFinish(FAIL_CODE);
                }
            }

            @Override
            public void onCancel() {
                callBack.onFinish(FAIL_CODE);
            }
        });
    }

    public static void getInfo(final Context context, String channelName, final CSMasterGotUserInfo csMasterGotUserInfo, final CSMasterTriggerCallBack callBack) {
        String switchUrl = CSMasterHttp.URL_SWITCH_PAY;
        Map<String, Object> map = new HashMap<>();
        map.put("do", "filter_data");
        map.put("name", "union_config");
        map.put("postfix", "union_config");
        map.put("map[title]", ConfigUtil.getAppgameAppId(context));
        map.put("cp", channelName);

        CSMasterAsyTask.newInstance().doPost(switchUrl, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(final String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = null;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String gameId = object.getString("title");
                        if (gameId.equals(ConfigUtil.getAppgameAppId(context))) {
                            jsonObject = object;
                            break;
                        }

                    }

                    if (jsonObject == null) {
                        callBack.onFinish(FAIL_CODE);
                        return;
                    }

                    LogUtil.e("libMaster", "do:" + jsonObject.toString());
                    String isSwitch = jsonObject.getString("url");//是否请求，click则发送请求switch_url
                    int maxAmount = Integer.valueOf(jsonObject.getString("thumb"));//拦截单价
                    String gameid = jsonObject.getString("title");//游戏id
                    Long curTime = Long.valueOf(jsonObject.getString("timestamp"));//当前时间
                    final String version = jsonObject.getString("ext2");//版本信息
                    int set_times = 0;//累充次数

                    if (TextUtils.isEmpty(jsonObject.getString("ext3"))) {
                        set_times = 0;
                    } else {
                        set_times = Integer.valueOf(jsonObject.getString("ext3"));
                    }


                    if (TextUtils.isEmpty(jsonObject.getString("ext1"))) {
                        isContrastTimeReturn = true;
                    } else {
                        Long contrastTime = Long.valueOf(jsonObject.getString("ext1"));//注册时间拦截
                        if ((curTime - Long.valueOf(csMasterGotUserInfo.getRegister_time())) > contrastTime) {
                            isContrastTimeReturn = true;
                        } else {
                            isContrastTimeReturn = false;
                        }
                    }

                    if (isSwitch.equals("click")) {

                        if (csMasterGotUserInfo.getMonney() >= maxAmount && isContrastTimeReturn) {

                            //版本号高于配置版本或累充次数不足时不拦截
                            if (!TextUtils.isEmpty(version) && DevicesUtil.getVersionCode(context) > Integer.valueOf(version) || csMasterGotUserInfo.getPay_times() < set_times) {
                                callBack.onFinish(FAIL_CODE);
                                return;
                            }

                            callBack.onFinish(SUCCESS_CODE);
                        } else {//不满足充值金额阶段 回调 继续游戏
                            callBack.onFinish(FAIL_CODE);
                        }
                    } else {
                        callBack.onFinish(FAIL_CODE);
                    }

                } catch (JSONException e) {
                    //此次请求失败不影响游戏进行
                    Log.e("tag", "解析错误");
                    callBack.onFinish(FAIL_CODE);
                }
            }

            @Override
            public void onCancel() {
                callBack.onFinish(FAIL_CODE);

            }
        });


    }

    public static Map<String, Object> getLoginInfo(final Context context, String channelName, final Long registerTime) {

        final Map<String, Object> LoginInfoMap = new HashMap<>();


        String switchUrl = CSMasterHttp.URL_SWITCH_PAY;
        Map<String, Object> map = new HashMap<>();
        map.put("do", "filter_data");
        map.put("name", "union_config");
        map.put("postfix", "union_config");
        map.put("map[title]", ConfigUtil.getAppgameAppId(context));
        map.put("cp", channelName);

        CSMasterAsyTask.newInstance().doPost(switchUrl, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(final String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);

                    JSONObject jsonObject = null;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String gameId = object.getString("title");
                        if (gameId.equals(ConfigUtil.getAppgameAppId(context))) {
                            jsonObject = object;
                            break;
                        }

                    }

                    if (jsonObject == null) {
                        return;
                    }

                    String isSwitch = jsonObject.getString("url");//是否请求，click则发送请求switch_url
                    int maxAmount = Integer.valueOf(jsonObject.getString("thumb"));//拦截单价
                    String gameid = jsonObject.getString("title");//游戏id
                    Long curTime = Long.valueOf(jsonObject.getString("timestamp"));//当前时间
                    String version = jsonObject.getString("ext2");//版本信息
                    int set_times = 0;//累充次数
                    if (TextUtils.isEmpty(jsonObject.getString("ext3"))) {
                        set_times = 0;
                    } else {
                        set_times = Integer.valueOf(jsonObject.getString("ext3"));
                    }


                    if (TextUtils.isEmpty(jsonObject.getString("ext1"))) {
                        isContrastTimeReturn = true;
                    } else {
                        Long contrastTime = Long.valueOf(jsonObject.getString("ext1"));//注册时间拦截
                        if ((curTime - registerTime) > contrastTime) {
                            isContrastTimeReturn = true;
                        } else {
                            isContrastTimeReturn = false;
                        }
                    }

                    LoginInfoMap.put("isSwitch", isSwitch);
                    LoginInfoMap.put("maxAmount", maxAmount);
                    LoginInfoMap.put("version", version);
                    LoginInfoMap.put("isContrastTimeReturn", isContrastTimeReturn);
                    LoginInfoMap.put("set_times", set_times);


                } catch (JSONException e) {
                    //此次请求失败不影响游戏进行
                    Log.e("tag", "解析错误");
                }
            }

            @Override
            public void onCancel() {
            }
        });

        return LoginInfoMap;
    }


    public static void triggerWay(final Map<String, Object> map, final Context context, final String userName, final String channelName, int pay_times, final CSMasterCpPayInfo masterCpPayInfo, final CSMasterTriggerCallBack callBack) {

        final String isSwitch = (String) map.get("isSwitch");//是否请求，click则发送请求switch_url
        final int maxAmount = (Integer) map.get("maxAmount");//拦截单价
        final boolean timeCompare = (Boolean) map.get("isContrastTimeReturn");
        final String version = (String) map.get("version");
        final Integer set_times = (Integer) map.get("set_times");

        if (isSwitch.equals("click")) {

            CSMasterPayWay payChannel = new CSMasterPayWay(context, channelName, masterCpPayInfo, null);

            CSMasterAsyTask.newInstance().doPost(CSMasterHttp.getUrlPay(), payChannel.build(), new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {

                    try {

                        JSONObject json = new JSONObject(response);
                        if (json.getString("status").equals("0")) {
                            Float checksum = Float.valueOf(json.getString("checksum"));//金额

                            int paytimes = 0;
                            if (json.has("times")) {
                                if (json.getString("times") == null || json.getInt("times") == 0) {
                                    paytimes = 0;
                                } else {
                                    paytimes = json.getInt("times");
                                }
                            } else {
                                paytimes = 0;
                            }


                            if ((checksum > maxAmount || checksum == maxAmount) && timeCompare) {

                                //版本号高于配置版本或累充次数不足时不拦截
                                if (!TextUtils.isEmpty(version) && DevicesUtil.getVersionCode(context) > Integer.valueOf(version) || set_times > paytimes) {
                                    callBack.onFinish(FAIL_CODE);
                                    return;
                                }
                                String webUrl = "http://s.gamepay.example/pay.php?username=" + userName + "&amount=" + masterCpPayInfo.getAmount()
                                        + "&gid=" + ConfigUtil.getAppgameAppId(context) + "&_server=" + masterCpPayInfo.getZoneId() + "&union=1" +
                                        "&extra_info=" + masterCpPayInfo.getExtraData() + "&cp=" + channelName;

                                Intent intent = new Intent(context, CSMasterWebviewActivity.class);
                                JSONObject param = new JSONObject();
                                param.put("userName", userName);
                                param.put("amount", masterCpPayInfo.getAmount());
                                param.put("zoneId", masterCpPayInfo.getZoneId());
                                param.put("extra_info", masterCpPayInfo.getExtraData());

                                intent.putExtra("url", webUrl);
                                intent.putExtra("param", param.toString());
                                intent.putExtra("channel", channelName);
                                context.startActivity(intent);
                                callBack.onFinish(SUCCESS_CODE);

                            } else {//不满足充值金额阶段 回调 继续游戏
                                callBack.onFinish(FAIL_CODE);
                            }

                        }
                    } catch (JSONException e) {
                        callBack.onFinish(FAIL_CODE);

                        e.printStackTrace();
                    }

                }

                @Override
                public void onCancel() {
                    callBack.onFinish(FAIL_CODE);
                }
            });


        }

    }


}

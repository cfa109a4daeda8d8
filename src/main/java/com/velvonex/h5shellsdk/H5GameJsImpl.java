/*
 * Connects a web game page to the native channel SDK. The page calls the bridge methods with a
 * JSON string that holds "params" and a "callback" function name. Each method parses that input,
 * forwards the request to ChannelInterface, and later reports back by running the named JavaScript
 * function. In every method except getSdkInfo, channel calls are posted to the UI thread of the
 * Activity behind mWebView, so the WebView must be built with an Activity context. Results reach
 * the page through makeCallbackParams, which wraps a code and content, and onCallback, which
 * evaluates the call inside the WebView; init instead waits on the shared H5GameActivity.isInit
 * flag.
 */
package com.velvonex.h5shellsdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.velvonex.h5shellsdk.utils.DeviceUtil;
import com.velvonex.h5shellsdk.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.cbinding.AccountActionListener;

public class H5GameJsImpl extends H5GameJsInterface {

    /**
     * Builds the envelope the page receives: "ret" is the given code, "msg" is "success" for any
     * non-zero code and "fail" for 0, and "content" is the result object or, when result is null,
     * the string "{}". Callers here pass 1 for success and 0 for failure, so makeCallbackParams(1,
     * null) holds ret 1, msg "success" and content "{}". A JSONException is only printed, keeping
     * whatever fields were already put.
     */
    private String makeCallbackParams(int resultCode, JSONObject result) {
        JSONObject callbackParams = new JSONObject();
        try {
            callbackParams.put("ret", resultCode);
            callbackParams.put("msg", resultCode != 0 ? "success" : "fail");
            callbackParams.put("content", result == null ? "{}" : result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("callbackParams = " + callbackParams);
        return callbackParams.toString();
    }

    /**
     * Reads the "params" value from the page's JSON. It returns null if the text does not parse or
     * the key is absent, because getString throws in that case and the exception is only printed.
     * Callers parse the returned text again as a JSON object.
     */
    private String getParams(String jsonData) {
        String params = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            params = jsonObject.getString("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Does the same lookup for "callback", the name of the JavaScript function that receives the
     * result; it is null when the key is missing or the input does not parse.
     */
    private String getCallback(String jsonData) {
        String callbackFunName = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            callbackFunName = jsonObject.getString("callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callbackFunName;
    }


    /**
     * Blocks the calling bridge thread, polling every 100 ms, until H5GameActivity.isInit leaves
     * IS_NOT_INIT. It then reports ret 1 for INIT_SUCCESS or ret 0 for INIT_FAIL to the page's
     * callback. Any other value ends the wait without a callback, an interrupt is only printed
     * while the loop keeps polling, and if the flag never changes the call never returns.
     */
    @JavascriptInterface
    @Override
    public void init(final String jsParams) {
        LogUtil.d("h5 init " + H5GameActivity.isInit);
        LogUtil.d("h5 init Params = " + jsParams);
        // 0: initializing, 1: success, 2: failure
        while (H5GameActivity.isInit == H5GameActivity.IS_NOT_INIT) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (H5GameActivity.isInit == H5GameActivity.INIT_SUCCESS) {
            LogUtil.d("h5 init 成功");
            onCallback(getCallback(jsParams), makeCallbackParams(1, null));
        } else if (H5GameActivity.isInit == H5GameActivity.INIT_FAIL) {
            LogUtil.d("h5 init 失败");
            onCallback(getCallback(jsParams), makeCallbackParams(0, null));
        }
    }

    /**
     * Starts the channel login on the UI thread. Channel code 0 sends ret 1 with the channel's
     * JSON as content; any other code sends ret 0 with empty content.
     */
    @JavascriptInterface
    @Override
    public void login(final String jsParams) {
        LogUtil.d("h5 login Params = " + jsParams);
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelInterface.login((Activity) mWebView.getContext(), new IDispatcherCb() {
                    @Override
                    public void onFinished(int code, JSONObject jsonObject) {
                        if (code == 0) {
                            LogUtil.d("h5 login 成功");
                            onCallback(getCallback(jsParams), makeCallbackParams(1, jsonObject));
                        } else {
                            LogUtil.d("h5 login 失败");
                            onCallback(getCallback(jsParams), makeCallbackParams(0, null));
                        }
                    }
                }, new AccountActionListener() {
                    @Override
                    public void onAccountLogout() {
                        LogUtil.d("h5 onAccountLogout");
                        // The account listener can fire later, outside any login request, so it
                        // calls the fixed global function mir_float_logout rather than the
                        // request's callback; the empty params make the evaluated text
                        // javascript:mir_float_logout().
                        onCallback("mir_float_logout", "");
                    }
                });
            }
        });
    }

    /**
     * Hands the page's "params" text to the channel on the UI thread and sends no callback.
     * getParams runs again inside the Runnable, so the input is parsed twice.
     */
    @JavascriptInterface
    @Override
    public void onLoginRsp(final String jsParams) {
        LogUtil.d("h5 onLoginRsp = " + getParams(jsParams));
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelInterface.onLoginRsp(getParams(jsParams));
            }
        });
    }

    /**
     * Logs out through the channel. Here success is channel code 22, not 0 as in login and buy;
     * code 22 maps to ret 1 and anything else to ret 0.
     */
    @JavascriptInterface
    @Override
    public void logout(final String jsParams) {
        LogUtil.d("h5 logout Params = " + jsParams);
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelInterface.logout((Activity) mWebView.getContext(), new IDispatcherCb() {
                    @Override
                    public void onFinished(int code, JSONObject jsonObject) {
                        if (22 == code) {
                            LogUtil.d("h5 logout 成功");
                            onCallback(getCallback(jsParams), makeCallbackParams(1, null));
                        } else {
                            LogUtil.d("h5 logout 失败");
                            onCallback(getCallback(jsParams), makeCallbackParams(0, null));
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies the order fields out of "params" with opt getters, so a missing key becomes "" for
     * strings and 0 for product_count and real_pay_money. It then starts the channel purchase on
     * the UI thread. Channel code 0 reports ret 1 and any other code ret 0, both with empty
     * content.
     */
    @JavascriptInterface
    @Override
    public void buy(final String jsParams) {
        LogUtil.d("h5 buy Params = " + jsParams);
        try {
            JSONObject jsonObject = new JSONObject(getParams(jsParams));
            final String orderId = jsonObject.optString("order_id");
            final String roleID = jsonObject.optString("role_uid");
            final String roleName = jsonObject.optString("role_name");
            final String serverId = jsonObject.optString("server_id");
            final String productName = jsonObject.optString("product_name");
            final String productID = jsonObject.optString("product_id");
            final String payInfo = jsonObject.optString("pay_info");
            final int productCount = jsonObject.optInt("product_count");
            final int realPayMoney = jsonObject.optInt("real_pay_money");
            final String notifyUrl = jsonObject.optString("notify_url");
            ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelInterface.buy((Activity) mWebView.getContext(), orderId, roleID, roleName, serverId, productName,
                            productID, payInfo, productCount, realPayMoney, notifyUrl, new IDispatcherCb() {
                                @Override
                                public void onFinished(int code, JSONObject jsonObject) {
                                    if (code == 0) {
                                        LogUtil.d("h5 buy 成功");
                                        onCallback(getCallback(jsParams), makeCallbackParams(1, null));
                                    } else {
                                        LogUtil.d("h5 buy 失败");
                                        onCallback(getCallback(jsParams), makeCallbackParams(0, null));
                                    }
                                }
                            });
                }
            });
        } catch (JSONException e) {
            // If "params" is not a JSON object text, the purchase is never started and the page
            // gets no callback.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void uploadUserData(String jsParams) {
        LogUtil.d("h5 uploadUserData Params = " + jsParams);
        try {
            JSONObject jsonObject = new JSONObject(getParams(jsParams));
            final HashMap<String, Object> params = new HashMap<>();

            // Only 1, 2 and 3 are copied, so any other action, including a missing key read as 0,
            // leaves "action" out of the map.
            switch (jsonObject.optInt("action")) {
                case 1:
                    params.put("action", 1);
                    break;
                case 2:
                    params.put("action", 2);
                    break;
                case 3:
                    params.put("action", 3);
                    break;
            }
            // Keys are renamed to the channel's names, for example server_id becomes serverID.
            // Every value here is a string except career_level, which is an int defaulting to 0.
            params.put("serverID", jsonObject.optString("server_id"));
            params.put("serverName", jsonObject.optString("server_name"));
            params.put("roleID", jsonObject.optString("role_id"));
            params.put("roleName", jsonObject.optString("role_name"));
            params.put("roleLevel", jsonObject.optString("role_level"));
            params.put("career_level", jsonObject.optInt("career_level", 0));
            params.put("vipLevel", jsonObject.optString("vip_level"));
            params.put("balance", jsonObject.optString("balance"));
            params.put("partyName", jsonObject.optString("party_name"));
            params.put("role_create_time", jsonObject.optString("role_create_time"));
            params.put("role_update_time", jsonObject.optString("role_update_time"));
            LogUtil.d("uploadUserData = " + params);
            ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelInterface.uploadUserData((Activity) mWebView.getContext(), params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a spend event through the same ChannelInterface.uploadUserData call used for role
     * data, told apart by the fixed action 4. Counts default to 0 and names to "" when missing.
     * Input that does not parse is printed and nothing is sent.
     */
    @JavascriptInterface
    @Override
    public void uploadBuyData(String jsParams) {
        LogUtil.d("h5 uploadPayData Params = " + jsParams);
        try {
            JSONObject jsonObject = new JSONObject(getParams(jsParams));
            final HashMap<String, Object> params = new HashMap<>();
            params.put("action", 4);
            params.put("CONSUME_COIN", jsonObject.optInt("consume_coin"));
            params.put("CONSUME_BIND_COIN", jsonObject.optInt("consume_bind_coin"));
            params.put("REMAIN_COIN", jsonObject.optInt("remain_coin"));
            params.put("REMAIN_BIND_COIN", jsonObject.optInt("remain_bind_coin"));
            params.put("ITEM_COUNT", jsonObject.optInt("item_count"));
            params.put("ITEM_NAME", jsonObject.optString("item_name"));
            params.put("ITEM_DESC", jsonObject.optString("item_desc"));
            LogUtil.d("uploadBuyData = " + params);
            ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelInterface.uploadUserData((Activity) mWebView.getContext(), params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the page synchronously with a JSON string holding the channel id, game channel id
     * and game id. It runs on the calling thread and needs no callback.
     */
    @JavascriptInterface
    @Override
    public String getSdkInfo() {
        LogUtil.d("h5 getSdkInfo");
        JSONObject result = new JSONObject();
        try {
            result.put("channel_id", ChannelInterface.getChannelID());
            result.put("game_channel_id", ChannelInterface.getGameChannelId());
            result.put("game_id", SdkInfo.getInstance().getGameId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("getSdkInfo = " + result.toString());
        return result.toString();
    }

    /**
     * Returns DeviceUtil's device string directly to the page, also without a callback.
     */
    @JavascriptInterface
    @Override
    public String getDevice() {
        Log.d("h5 getDevice");
        return DeviceUtil.getDevice(mWebView.getContext());
    }

    /**
     * Runs a page function by loading a javascript: URL, posted to the WebView's own thread
     * because bridge methods and channel callbacks may run elsewhere. params is pasted in as raw
     * argument text, so a JSON envelope arrives as an object literal: method onBuy with ret 0
     * gives javascript:onBuy({"ret":0,"msg":"fail","content":"{}"}).
     */
    private void onCallback(final String method, final String params) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.d("js callback method = " + method + ", params = " + params);
                mWebView.loadUrl("javascript:" + method + "(" + params + ")");
            }
        });
    }

    /**
     * Fetches player info from the channel and always answers ret 1. The channel outcome travels
     * in content.code and the channel's JSON in content.data.
     */
    @JavascriptInterface
    @Override
    public void getPlayerInfo(final String jsParams) {
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelInterface.getPlayerInfo((Activity) mWebView.getContext(), new IDispatcherCb() {
                    @Override
                    public void onFinished(int code, JSONObject jsonObject) {
                        JSONObject result = new JSONObject();
                        try {
                            // map channel result codes to the codes the page expects
                            if (code == 41) {
                                result.put("code", 0);
                            } else if (code == 40) {
                                result.put("code", 1);
                            } else if (code == 42) {
                                result.put("code", 2);
                            }
                            // A code other than 40, 41 or 42 sets no "code" key, so channel code
                            // 43 gives content holding only "data".
                            result.put("data", jsonObject);
                            onCallback(getCallback(jsParams), makeCallbackParams(1, result));
                        } catch (JSONException e) {
                            // When building the result throws, the page gets no callback.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}

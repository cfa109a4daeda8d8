/*
 * Runs an H5 game inside a Tencent X5 WebView under a channel SDK. It shows a loading label,
 * starts the X5 core and creates the WebView, then initializes the channel. After a successful
 * init it posts a signed JSON request for the game URL, loads the returned URL and swaps the
 * WebView in as content. Failures show an ErrorView whose refresh button retries. Lifecycle
 * callbacks are forwarded to ChannelInterface and, once isInit is INIT_SUCCESS, to the page as
 * javascript:mir_on_resume/mir_on_pause calls. Back presses go through the channel exit flow, and
 * immersive mode is reapplied whenever the system bars reappear.
 */
package com.velvonex.h5shellsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.ijunhai.sdk.common.util.TimeUtil;
import com.velvonex.h5shellsdk.utils.DeviceUtil;
import com.velvonex.h5shellsdk.utils.LogUtil;
import com.velvonex.h5shellsdk.utils.MapUtil;
import com.velvonex.h5shellsdk.utils.UrlInfo;
import com.velvonex.h5shellsdk.wiget.ErrorView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;

public class H5GameActivity extends Activity {

    /**
     * Meta-data key read by getH5Address from the application manifest.
     */
    private static final String H5_ADDRESS = "JH_H5_ADDRESS";

    private WebView mH5GameWebView;

    private ErrorView errorView;

    /**
     * Null until the server returns a game URL; the refresh button uses it to choose between a
     * full re-init and a plain reload.
     */
    private String mGameUrl;

    /**
     * Static and starts at IS_NOT_INIT (0); because onDestroy ends the process, each launch begins
     * uninitialized.
     */
    public static int isInit;

    public static final int IS_NOT_INIT = 0;
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("onCreate");
        super.onCreate(savedInstanceState);

        // The channel SDK gets onCreate before any of this activity's own setup.
        ChannelInterface.onCreate(this);

        TextView tv = new TextView(this);
        tv.setText("资源加载中, 请稍等...");
        tv.setTextColor(getResources().getColor(android.R.color.black));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        // Placeholder content until the game URL is loaded into the WebView.
        setContentView(tv);

        // 初始化X5浏览器内核
        QbSdk.initX5Environment(getApplicationContext(),null);

        // The WebView is created before initVariable because the init and request callbacks load
        // URLs into it.
        initView();
        initListener();
        initVariable();

        Log.d("DeviceUtil.getDevice(this) = " + DeviceUtil.getDevice(this));
    }

    @Override
    protected void onRestart() {
        LogUtil.d("onRestart");
        super.onRestart();

        ChannelInterface.onRestart(this);
    }

    @Override
    protected void onStart() {
        LogUtil.d("onStart");
        super.onStart();

        ChannelInterface.onStart(this);
    }

    @Override
    protected void onResume() {
        LogUtil.d("onResume");
        super.onResume();

        ChannelInterface.onResume(this);

        // Page hooks are called only after the game URL loaded successfully. Posting to the
        // WebView queues the call on the view's thread.
        if (isInit == INIT_SUCCESS) {
            mH5GameWebView.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("javascript:mir_on_resume()");
                    mH5GameWebView.loadUrl("javascript:mir_on_resume()");
                }
            });
        }

        mH5GameWebView.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.d("onPause");
        super.onPause();

        ChannelInterface.onPause(this);

        if (isInit == INIT_SUCCESS) {
            mH5GameWebView.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("javascript:mir_on_pause()");
                    mH5GameWebView.loadUrl("javascript:mir_on_pause()");
                }
            });
        }

        mH5GameWebView.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.d("onStop");
        super.onStop();

        ChannelInterface.onStop(this);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy");
        super.onDestroy();

        ChannelInterface.onDestroy(this);
        mH5GameWebView.destroy();
        // Ends the whole process after cleanup, which also resets static state such as isInit.
        System.exit(0);
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 only hide the navigation bar, while API 19 and up use sticky immersive
        // full-screen. API 11 and below match neither branch and change nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
    }

    private void initView() {
        // Translucent pixel format for the window hosting the WebView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mH5GameWebView = new H5GameWebView(this);
        mH5GameWebView.setKeepScreenOn(true);
        LogUtil.d("mH5GameWebView = " + mH5GameWebView);
    }

    private void initListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Bars becoming visible clears the fullscreen flag, so the UI is hidden again
                    // right away.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        Log.d("hideBottomUIMenu");
                        hideBottomUIMenu();
                    }
                }
            });
        }
    }

    private void initVariable() {
        LogUtil.d("init");
        // Code 0 means the channel init succeeded and the game URL is requested. Any other code
        // shows the blocking exit dialog and marks INIT_FAIL.
        ChannelInterface.init(this, true, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject content) {
                if (code == 0) {
                    LogUtil.d("init 初始化成功");
                    getGameUrl();
                } else {
                    LogUtil.d("init 初始化失败");
                    showInitFailedDialog();
                    isInit = INIT_FAIL;
                }
            }
        });
    }

    private void getGameUrl() {
        // A TreeMap keeps keys sorted (channel_id, game_channel_id, game_id, time), so the sign is
        // computed over those four in that order. The sign is then added and sent in the JSON
        // body.
        Map params = new TreeMap<>();
        params.put("channel_id", ChannelInterface.getChannelID());
        params.put("game_id", SdkInfo.getInstance().getGameId());
        params.put("game_channel_id", ChannelInterface.getGameChannelId());
        params.put("time", TimeUtil.unixTime());
        params.put("sign", MapUtil.getSign(params));
        LogUtil.d("GET_H5GAME_URL params = " + params);
        StringEntity entity = new StringEntity(new Gson().toJson(params), "utf-8");
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, UrlInfo.getGetH5gameUrl(), entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.d("response = " + response);
                try {
                    // Only ret == 1 counts as success, and content.game_url must be present; a
                    // missing key throws into the catch below.
                    if (response.getInt("ret") == 1) {
                        Log.d("请求成功");
                        JSONObject content = response.getJSONObject("content");
                        mGameUrl = content.getString("game_url");
                        Log.d("game url: " + mGameUrl);

                        // The URL is loaded before the view is swapped in, replacing the loading
                        // label or error view.
                        mH5GameWebView.loadUrl(mGameUrl);
                        setContentView(mH5GameWebView);

                        isInit = INIT_SUCCESS;
                    } else {
                        // Reading content as a string can also throw, which lands in the same
                        // catch with the same result.
                        Log.d("content>>>" + response.getString("content"));
                        isInit = INIT_FAIL;
                        showErrorView();
                    }
                } catch (JSONException e) {
                    Log.d("json 解析失败");
                    isInit = INIT_FAIL;
                    showErrorView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The two onFailure overloads cover JSON and plain-text error bodies, and both end
                // in the error view.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("请求失败");
                isInit = INIT_FAIL;
                showErrorView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("请求失败");
                isInit = INIT_FAIL;
                showErrorView();
            }
        });
    }

    /**
     * Returns the manifest meta-data value, or null if the lookup throws, for example when there
     * is no meta-data bundle. An absent key yields the string "null" through String.valueOf.
     */
    public String getH5Address() {
        String h5Address;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            h5Address = String.valueOf(appInfo.metaData.get(H5_ADDRESS));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("GameId meta-data not found: " + e.getMessage());
            return null;
        }

        return h5Address;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d("onNewIntent");
        super.onNewIntent(intent);

        ChannelInterface.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        ChannelInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * "Continue" only closes the dialog, while "Exit" closes it and finishes the activity, which
     * then exits the process in onDestroy.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setMessage("确定要退出游戏吗?").create().show();
    }

    private void showInitFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so after a failed init the only way out is the exit button.
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setMessage("网络连接失败").create().show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("onWindowFocusChanged : " + hasFocus);
        // Regaining focus, for example after a dialog closes, reapplies immersive mode.
        if (hasFocus) {
            hideBottomUIMenu();
        }
    }

    /**
     * The ErrorView is created once and reused, and its refresh listener is set again on each
     * call. Refresh reruns the whole channel init when no game URL was obtained, otherwise it
     * reloads the stored URL.
     */
    private void showErrorView() {
        Log.d("1 ================");
        if (errorView == null) {
            errorView = new ErrorView(H5GameActivity.this);
        }
        Log.d("2 ================");
        setContentView(errorView);
        Log.d("3 ================");
        errorView.setOnRefreshButtonClickListener(new ErrorView.OnRefreshButtonClickListener() {
            @Override
            public void onClick() {
                Log.d("reload url");
                if (TextUtils.isEmpty(mGameUrl)) {
                    initVariable();
                } else {
                    mH5GameWebView.loadUrl(mGameUrl);
                    setContentView(mH5GameWebView);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the channel SDK decides the exit flow. Code 25 means the channel
        // shows its own exit UI, and the activity finishes unless content's "content" value equals
        // 0x21, which is also the default when that key is missing. Code 26 shows this activity's
        // own exit dialog, and other codes are ignored.
        ChannelInterface.exit(this, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject content) {
                switch (code) {
                    case 25:
                        LogUtil.d("channel has exit ui");
                        int type = content.optInt("content", 0x21);
                        if (type != 0x21) {
                            finish();
                        }
                        break;
                    case 26:
                        LogUtil.d("channel has not exit ui");
                        showExitDialog();
                        break;
                    default:
                        break;
                }
            }
        });
    }

}

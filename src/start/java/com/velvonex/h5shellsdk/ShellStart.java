/*
 * The H5 shell's start, run by the README under Robolectric (the app's host): the app starts with
 * the SDK's addresses pointed at the server stand-in (TestCSMasterApplication); this starts
 * H5GameActivity as the launcher would, waits for the game page, then plays the page's part through
 * the bridge H5GameAndroid and prints each javascript: callback loaded into the WebView.
 * -Dsdk.env=test runs it in the SDK's test environment (CSMasterHttp.isDebug = false), where login
 * goes through CSLoginActivity.
 */
package com.velvonex.h5shellsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cs.master.http.CSMasterHttp;
import com.lib.csmaster.sdk.CSMasterApplication;
import com.lib.csmaster.sdk.TestCSMasterApplication;
import com.lib.csmaster.ui.CSLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SdkServer;
import support.Views;

@RunWith(RobolectricTestRunner.class)
public class ShellStart {

    @Test
    public void run() throws Exception {
        // Only the exact value test selects the test environment; no property, or any other value,
        // runs production.
        boolean test = "test".equals(System.getProperty("sdk.env"));
        // The static flag is set before the activity is built, so the calls made by the activity
        // and the bridge see the chosen environment.
        CSMasterHttp.isDebug = !test;
        System.out.println(test ? "== SDK test environment (CSMasterHttp.isDebug=false): simulated channel"
                : "== production environment (CSMasterHttp.isDebug=true): UC SDK stand-in");
        // The server comes from the application class instead of being started here, because the
        // app's own start already sends to it, as the tj.php wait below shows.
        SdkServer server = TestCSMasterApplication.server;
        // The package's launch intent, so H5GameActivity starts with what a launcher would send;
        // its component name is what the next print shows.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the activity through create, start and resume before the page is awaited.
        H5GameActivity activity = Robolectric.buildActivity(H5GameActivity.class, launcher).setup().get();
        Page page = new Page(activity);
        page.echo = System.out;
        System.out.println("launcher started " + launcher.getComponent().getShortClassName() + "; waiting for the game page");
        // await returns once the given text has been loaded into the WebView; the login step below
        // uses that return value to read the callback's argument.
        page.await(server.base() + "h5game/");
        // The activation is sent in the background, so this polls until the server has recorded at
        // least one tj.php request.
        page.until(() -> server.received("tj.php").size() > 0);
        System.out.println("activation at app start answered by the server: " + server.received("tj.php").get(0));
        H5GameJsInterface bridge = page.bridge();

        System.out.println("init");
        // Each bridge call takes a JSON string whose callback names the page function that gets
        // the answer, so this call ends in a javascript:onInit( load.
        bridge.init("{\"callback\":\"onInit\"}");
        page.await("javascript:onInit(");

        System.out.println("login");
        bridge.login("{\"callback\":\"onLogin\"}");
        if (test) {
            // Robolectric records a started activity instead of launching it, so the code waits
            // for the intent, builds CSLoginActivity from it by hand and taps the button labelled
            // 登录.
            page.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            CSLoginActivity login = Robolectric.buildActivity(CSLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            System.out.println("  CSLoginActivity: demo account filled in, tapping 登录");
            Views.click(login.getWindow().getDecorView(), "登录");
        }
        String rsp = page.await("javascript:onLogin(");
        // Keeps what lies between the first '(' and the last ')', which is the callback's JSON
        // argument, and takes its content object; javascript:onLogin({"content":{"uid":...}})
        // yields {"uid":...}.
        JSONObject player = new JSONObject(rsp.substring(rsp.indexOf('(') + 1, rsp.lastIndexOf(')'))).getJSONObject("content");

        System.out.println("onLoginRsp (the game server's answer: the login JSON) -> no callback");
        // The player goes back inside params as a JSON string, the same nesting that call()
        // builds.
        bridge.onLoginRsp(new JSONObject().put("params", player.toString()).toString());
        System.out.println("getSdkInfo -> " + bridge.getSdkInfo());
        System.out.println("getDevice -> " + bridge.getDevice());

        System.out.println("uploadUserData (enter game) -> no callback");
        // Counting beforehand lets the wait below look only at the requests this upload adds;
        // using >= tolerates extra tj.php traffic.
        int sent = server.received("tj.php").size();
        bridge.uploadUserData(call("onUpload", "{\"action\":1,\"server_id\":\"s1\",\"server_name\":\"Zone 1\",\"role_id\":\"r1\","
                + "\"role_name\":\"knight\",\"role_level\":\"12\",\"vip_level\":\"1\",\"balance\":\"0\",\"role_create_time\":\"1700000000\"}"));
        if (test) {
            System.out.println("  records saved for TestDialog: " + CSMasterApplication.count);
        } else {
            page.until(() -> server.received("tj.php").size() >= sent + 2);
            System.out.println("  server got the role data twice (LOGIN, ENTER_SERVER)");
        }

        System.out.println("buy (60 gems, 6 yuan)");
        // Baseline of pay orders, so the production branch can tell when this buy has created one.
        int orders = server.received("combine_sdk/pay.php").size();
        bridge.buy(call("onBuy", "{\"order_id\":\"cp-order-1\",\"role_uid\":\"r1\",\"role_name\":\"knight\",\"server_id\":\"s1\","
                + "\"product_name\":\"gems\",\"product_id\":\"p60\",\"product_count\":60,\"real_pay_money\":600,\"notify_url\":\"http://cp/notify\"}"));
        if (test) {
            // The test channel shows its pay dialog as the newest AlertDialog, and confirming it
            // is what brings the onBuy callback.
            AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("  PayDialog shown, tapping 确定");
            pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            page.await("javascript:onBuy(");
        } else {
            page.until(() -> server.received("combine_sdk/pay.php").size() > orders);
            // No callback comes in this branch, so settle lets pending work finish before the next
            // step.
            page.settle();
            System.out.println("  pay order created; the UC pay page closed unpaid (events 7, 8): no callback");
        }

        System.out.println("getPlayerInfo");
        bridge.getPlayerInfo("{\"callback\":\"onPlayerInfo\"}");
        page.await("javascript:onPlayerInfo(");

        System.out.println("logout");
        bridge.logout("{\"callback\":\"onLogout\"}");
        page.await("javascript:onLogout(");
        // Logout must also load mir_float_logout into the page, besides the onLogout callback it
        // was asked for.
        page.await("javascript:mir_float_logout(");

        System.out.println("back press");
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("  exit dialog: " + shadowOf(exit).getMessage() + " -> 取消");
        // Cancelling first checks that the dialog can be dismissed without finishing; the second
        // press must then raise a new dialog, which is again taken as the latest.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        page.settle();
        activity.onBackPressed();
        System.out.println("  back press again -> 退出");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        page.until(activity::isFinishing);
        System.out.println("  activity finishing: " + activity.isFinishing());
    }

    /**
     * params is put in as a string, not an object, giving
     * {"callback":"onBuy","params":"{\"order_id\":...}"}, the form the bridge methods above
     * receive.
     */
    private static String call(String callback, String params) throws Exception {
        return new JSONObject().put("callback", callback).put("params", params).toString();
    }
}

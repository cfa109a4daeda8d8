/*
 * Tests H5GameActivity and its JavaScript bridge. Each test resets the static init state and the
 * stored login answer, then points the SDK at a fresh SdkServer. launch builds the activity, waits
 * through Page for the game page to load, and takes the bridge registered on its WebView. Bridge
 * calls take JSON of the form {callback, params}, with params given as a string. Answers come back
 * as loaded javascript:callback({...}) URLs, which Page.await returns one after another, failing
 * after 20 s.
 */
package com.velvonex.h5shellsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cs.master.http.CSMasterHttp;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.velvonex.h5shellsdk.wiget.ErrorView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.util.JsonMaker;
import server.SdkServer;

/** H5GameActivity as the launcher starts it and its bridge H5GameAndroid as the page calls it, on the channel layer, the UC stand-in and SdkServer. */
@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {
    /**
     * Role data passed to uploadUserData; its zone name, role level and vip level reappear in the
     * test environment's pay dialog.
     */
    private static final String ROLE = "{\"action\":1,\"server_id\":\"s1\",\"server_name\":\"Zone 1\",\"role_id\":\"r1\",\"role_name\":\"knight\",\"role_level\":\"12\",\"vip_level\":\"3\"}";
    private SdkServer server;
    private ActivityController<H5GameActivity> controller;
    private Page page;
    private H5GameJsInterface bridge;

    @Before
    public void setUp() throws Exception {
        // isInit is static, so a failed or successful init from an earlier test would carry over
        // without this reset.
        H5GameActivity.isInit = H5GameActivity.IS_NOT_INIT;
        // Gives the channel an empty login answer, so getPlayerInfo starts from code 0 in every
        // test.
        ChannelInterface.onLoginRsp("{}");
        CSMasterSDK.getInstance().startTime = 0;
        server = SdkServer.start();
        server.pointSdkAt();
    }

    @After
    public void tearDown() {
        // Lets due main-looper tasks run while the server is still up, before the debug flag is
        // restored.
        if (page != null) page.settle();
        CSMasterHttp.isDebug = true;
        server.stop();
    }

    private void launch() {
        controller = Robolectric.buildActivity(H5GameActivity.class).setup();
        page = new Page(controller.get());
        // The activity is ready once a URL under the server's h5game/ path has been loaded.
        page.await(server.base() + "h5game/");
        bridge = page.bridge();
    }

    /**
     * params is embedded as a JSON string, not as an object, e.g.
     * {"callback":"onBuy","params":"{\"order_id\":...}"}.
     */
    private static String call(String callback, String params) throws Exception {
        return new JSONObject().put("callback", callback).put("params", params).toString();
    }

    /** The {ret, msg, content} that a javascript:f(...) callback hands the page. */
    private static JSONObject ret(String url) throws Exception {
        // Takes the text between the first '(' and the last ')': javascript:onInit({"ret":1,...})
        // gives {"ret":1,...}. Brackets inside the content are kept.
        return new JSONObject(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')')));
    }

    /**
     * Signs in by passing the login answer back, uploads ROLE, then buys 60 gems with
     * real_pay_money as given. As the tests show, 600 is listed as amount 6, and 50 goes out as
     * amount=0.
     */
    private void buy(int money) throws Exception {
        bridge.onLoginRsp(call("", JsonMaker.makeLoginResponse("10001", "hero", "c2Vzcw", "9377", false, "").toString()));
        bridge.uploadUserData(call("", ROLE));
        bridge.buy(call("onBuy", "{\"order_id\":\"cp-1\",\"role_uid\":\"r1\",\"role_name\":\"knight\",\"server_id\":\"s1\","
                + "\"product_name\":\"gems\",\"product_id\":\"p60\",\"product_count\":60,\"real_pay_money\":" + money + "}"));
    }

    @Test
    public void refusedGameUrlShowsErrorViewWhoseRefreshLoadsTheSignedAnswer() {
        // The refused game URL leaves init at INIT_FAIL with an ErrorView as the content. Refresh
        // then loads the index page with the game, channel and game-channel ids, and init becomes
        // INIT_SUCCESS.
        server.refuseNext("h5game/url");
        controller = Robolectric.buildActivity(H5GameActivity.class).setup();
        page = new Page(controller.get());
        page.until(() -> H5GameActivity.isInit == H5GameActivity.INIT_FAIL);
        View shown = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown instanceof ErrorView);
        shown.findViewById(R.id.refresh_button).performClick();
        assertEquals(server.base() + "h5game/index.html?game_id=1001&channel_id=9377&game_channel_id=9377001", page.await(server.base()));
        assertEquals(H5GameActivity.INIT_SUCCESS, H5GameActivity.isInit);
    }

    @Test
    public void initAnswersRetOneOnceInitedAndRetZeroWhenInitFailed() throws Exception {
        launch();
        bridge.init("{\"callback\":\"onInit\"}");
        // Forcing INIT_FAIL after a good launch makes the same call answer ret 0 with msg fail.
        assertEquals("javascript:onInit({\"ret\":1,\"msg\":\"success\",\"content\":\"{}\"})", page.await("javascript:onInit("));
        H5GameActivity.isInit = H5GameActivity.INIT_FAIL;
        bridge.init("{\"callback\":\"onInit\"}");
        assertEquals("javascript:onInit({\"ret\":0,\"msg\":\"fail\",\"content\":\"{}\"})", page.await("javascript:onInit("));
    }

    @Test
    public void loginGivesTheChannelAccountOrRetZeroWhenTheVerifyIsRefused() throws Exception {
        launch();
        bridge.login("{\"callback\":\"onLogin\"}");
        JSONObject ok = ret(page.await("javascript:onLogin("));
        assertEquals(1, ok.getInt("ret"));
        assertTrue(ok.getJSONObject("content").getString("uid").startsWith("aligame_"));
        // When the server refuses the login verify, the page gets ret 0 instead of the account.
        server.refuseNext("combine_sdk/login.php");
        bridge.login("{\"callback\":\"onLogin\"}");
        assertEquals(0, ret(page.await("javascript:onLogin(")).getInt("ret"));
    }

    @Test
    public void playerInfoIsCodeZeroUntilThePagePassesBackTheLoginAnswer() throws Exception {
        launch();
        bridge.getPlayerInfo("{\"callback\":\"onPlayer\"}");
        // Before the page passes a login answer back, the content is just code 0; afterwards it is
        // code 1, with the user name from that answer.
        assertEquals("{\"code\":0}", ret(page.await("javascript:onPlayer(")).getJSONObject("content").toString());
        bridge.onLoginRsp(call("", JsonMaker.makeLoginResponse("10001", "hero", "c2Vzcw", "9377", false, "").toString()));
        bridge.getPlayerInfo("{\"callback\":\"onPlayer\"}");
        JSONObject content = ret(page.await("javascript:onPlayer(")).getJSONObject("content");
        assertEquals(1, content.getInt("code"));
        assertEquals("hero", content.getJSONObject("data").getString("user_name"));
    }

    @Test
    public void sdkInfoAndDeviceAreReturnedToThePage() throws Exception {
        launch();
        assertEquals("{\"channel_id\":\"9377\",\"game_channel_id\":\"9377001\",\"game_id\":\"1001\"}", bridge.getSdkInfo());
        JSONObject device = new JSONObject(bridge.getDevice());
        assertEquals("com.velvonex.h5shellsdk", device.getString("package_name"));
        assertEquals("android", device.getString("os_type"));
    }

    @Test
    public void buyInTheTestEnvironmentCarriesTheUploadedRoleAndGivesRetOne() throws Exception {
        // Set before launch so the buy shows the test environment's pay dialog; tearDown sets it
        // back to true.
        CSMasterHttp.isDebug = false;
        launch();
        buy(600);
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        String shown = ((TextView) ((ScrollView) shadowOf(pay).getView()).getChildAt(0)).getText().toString();
        // Each expected line ends in a newline, so "amount: 6" cannot be matched by a longer value
        // such as 60.
        for (String line : new String[]{"amount: 6\n", "zoneName: Zone 1\n", "gameLevel: 12\n", "vipLevel: 3\n", "extra: cp-1\n", "userName: 10001\n"}) {
            assertTrue(shown, shown.contains(line));
        }
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, ret(page.await("javascript:onBuy(")).getInt("ret"));
    }

    @Test
    public void buyWhoseOrderIsRefusedGivesRetZero() throws Exception {
        launch();
        buy(50);
        // An amount of 0 makes the order request fail, and the page gets ret 0.
        assertEquals(0, ret(page.await("javascript:onBuy(")).getInt("ret"));
        assertTrue(server.received("combine_sdk/pay.php").get(0).contains("amount=0"));
    }

    @Test
    public void logoutGivesRetOneThenTheAccountLogoutReachesThePage() throws Exception {
        launch();
        bridge.login("{\"callback\":\"onLogin\"}");
        page.await("javascript:onLogin(");
        bridge.logout("{\"callback\":\"onLogout\"}");
        assertEquals(1, ret(page.await("javascript:onLogout(")).getInt("ret"));
        // After answering ret 1, the logout also reaches the page as mir_float_logout(); await
        // fails by timeout if it never loads.
        page.await("javascript:mir_float_logout()");
    }

    @Test
    public void pauseAndResumeReachThePage() {
        launch();
        // Pausing and resuming the activity are passed on to the page as mir_on_pause() and
        // mir_on_resume().
        controller.pause();
        page.await("javascript:mir_on_pause()");
        controller.resume();
        page.await("javascript:mir_on_resume()");
    }

    @Test
    public void backPressShowsTheChannelExitDialogToContinueOrExit() {
        launch();
        H5GameActivity activity = controller.get();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button must leave the activity running: settle runs every due task first,
        // so a finish posted by the click would show. The positive button then finishes it.
        page.settle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        page.until(activity::isFinishing);
    }
}

/*
 * Tests CSMasterSDK's login verify, pay order and update check against the local SdkServer, in
 * accepted and refused cases. Each test gets a fresh server that the SDK is pointed at, plus a
 * Robolectric activity. SDK answers arrive through callbacks, so into() writes either the success
 * value or the CSMasterErrorInfo into box, and await() polls until box is set. Each test casts the
 * result to the type it expects, so the wrong outcome fails with a ClassCastException.
 */
package com.cs.master.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.widget.CSMasterUPdateDialog;
import com.lib.csmaster.sdk.CSMasterSDK;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;
import support.Loop;

@RunWith(RobolectricTestRunner.class)
public class CSMasterBaseSDKTest {
    private final CSMasterSDK sdk = CSMasterSDK.getInstance();
    private Activity activity;
    private SdkServer server;
    /**
     * Single result slot, null until a callback writes it; JUnit builds a new test instance for
     * each test, so the slot starts empty every time.
     */
    private final Object[] box = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
        server.pointSdkAt();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> CSMasterCallBack<T> into() {
        return new CSMasterCallBack<T>() {
            public void onSuccess(T t) { box[0] = t; }
            public void onFailed(CSMasterErrorInfo e) { box[0] = e; }
        };
    }

    private Object await() {
        Loop.until(() -> box[0] != null);
        return box[0];
    }

    @Test
    public void loginVerifyIsParsedIntoUserInfo() {
        sdk.onGotUserInfo(activity, "aligame", Map.of("sid", "sid-1"), into());
        CSMasterGotUserInfo user = (CSMasterGotUserInfo) await();
        // The user name must start with the channel string followed by an underscore.
        assertTrue(user.getUserName().startsWith("aligame_"));
        assertFalse(user.getToken().isEmpty());
        // register_time is in seconds since the epoch and must be within 60 of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(user.getRegister_time())) < 60);
        // the verify's cookie is kept for the user-center page
        assertEquals("session_id=" + user.getSession_id() + ";", AppPreference.instance().getString("login_verify", ""));
    }

    @Test
    public void refusedLoginFails() {
        // Only the next login.php request is refused, which the SDK reports as error -100103.
        server.refuseNext("combine_sdk/login.php");
        sdk.onGotUserInfo(activity, "aligame", Map.of("sid", "sid-1"), into());
        assertEquals(-100103, ((CSMasterErrorInfo) await()).getErrorCode());
    }

    private CSMasterCpPayInfo pay(String amount) {
        CSMasterCpPayInfo info = new CSMasterCpPayInfo();
        info.setAmount(amount);
        info.setExtraData("cb-7");
        info.setCpUserInfo(new CSMasterCpUserInfo.Builder().setUserName("demo_account_a").build());
        return info;
    }

    @Test
    public void payOrderIsCreated() throws Exception {
        sdk.onGotOrderInfo(activity, "aligame", pay("6"), null, into());
        CSMasterGotPayInfo order = (CSMasterGotPayInfo) await();
        // The order id must begin with CS, and the ext string must carry the extraData "cb-7" back
        // as callbackInfo.
        assertTrue(order.getOrderId().startsWith("CS"));
        assertEquals("cb-7", new JSONObject(order.getExt()).getString("callbackInfo"));
    }

    @Test
    public void refusedPayOrderFailsWithServerMessage() {
        // An amount of "0" is refused by the server, and the server's message reaches getErrorMsg
        // unchanged under code -100204.
        sdk.onGotOrderInfo(activity, "aligame", pay("0"), null, into());
        CSMasterErrorInfo e = (CSMasterErrorInfo) await();
        assertEquals(-100204, e.getErrorCode());
        assertEquals("充值金额不能小于1元", e.getErrorMsg());
    }

    /** onCheckUpdate against a fresh table of one update entry. */
    private boolean update(int versionStep, String imeis) throws Exception {
        // Restarted so that the table holds only this one entry; otherwise the three calls in
        // sameVersionOrDeviceOutsideImeiListGetsNoUpdate would pile up entries.
        server.stop();
        server = SdkServer.start();
        server.pointSdkAt();
        // The offered version is the installed code plus versionStep: with installed 5, step 1
        // offers 6 and step 0 offers 5.
        int version = DevicesUtil.getVersionCode(activity) + versionStep;
        server.addEntry("android_sdk_update", "{'title':'1001','ext1':'" + version + "','ext4':'" + imeis
                + "','ext8':'','url':'" + server.base() + "dl/game.apk'}");
        boolean[] done = new boolean[2];
        // done[0] flags that the callback ran and done[1] keeps its found value, so a false answer
        // can be told apart from no answer yet.
        sdk.onCheckUpdate(activity, found -> { done[0] = true; done[1] = found; });
        Loop.until(() -> done[0]);
        return done[1];
    }

    @Test
    public void newerVersionOffersUpdateDialog() throws Exception {
        assertTrue(update(1, ""));
        CSMasterUPdateDialog dialog = (CSMasterUPdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // no ext8: a forced update, with no way to skip it
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void sameVersionOrDeviceOutsideImeiListGetsNoUpdate() throws Exception {
        // Sets this device's ANDROID_ID, so the ext4 lists below decide by whether dev-9 is in
        // them.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-9");
        assertFalse(update(0, ""));
        // The ext4 entries are separated by the full-width comma "，"; dev-9 is missing from this
        // list and present in the next one.
        assertFalse(update(1, "dev-1，dev-2"));
        assertTrue(update(1, "dev-1，dev-9"));
    }
}

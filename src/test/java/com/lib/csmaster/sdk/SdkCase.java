/*
 * Base class for the SDK tests. Before each test it starts an SdkServer, points the SDK at it and
 * clears startTime; it then builds an Activity and calls initGameActivity and onCreate on the
 * singleton CSMasterSDK, in that order. After each test it resets the static login flags, the
 * debug flag and the stored switch callback, then stops the server, so no test's state reaches the
 * next one. Helpers build pay and role data, record callbacks, click dialog views by their text
 * and read a scroll dialog's text.
 */
package com.lib.csmaster.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SdkServer;
import support.Views;

/** The SDK as CSMasterApplication started it, joined to a game activity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkCase {
    /**
     * The singleton lives across tests, which is why resetStatics puts its switchCallback back to
     * null.
     */
    final CSMasterSDK sdk = CSMasterSDK.getInstance();
    Activity activity;
    SdkServer server;

    @Before
    public void startGame() throws Exception {
        server = SdkServer.start();
        server.pointSdkAt();
        // Cleared so the first doPayBySDK of a test is not held back by the two-second pay
        // throttle.
        sdk.startTime = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.initGameActivity(activity);
        sdk.onCreate(activity);
    }

    @After
    public void resetStatics() {
        CSMasterHttp.isDebug = true;
        CSMasterApplication.isLogin = false;
        CSMasterApplication.count = 0;
        sdk.switchCallback = null;
        server.stop();
    }

    /**
     * Keeps the last success value or error; done() is true once either is set, so a success with
     * a null value is never counted as done.
     */
    static class Rec<T> implements CSMasterCallBack<T> {
        T ok;
        CSMasterErrorInfo err;

        @Override public void onSuccess(T t) {
            ok = t;
        }

        @Override public void onFailed(CSMasterErrorInfo e) {
            err = e;
        }

        boolean done() {
            return ok != null || err != null;
        }
    }

    static CSMasterCpPayInfo pay(String amount) {
        CSMasterCpPayInfo info = new CSMasterCpPayInfo();
        info.setAmount(amount);
        info.setProductName("60钻石");
        info.setZoneId("s1");
        info.setCpUserInfo(new CSMasterCpUserInfo.Builder().setUserName("u1").setRoleName("hero").build());
        return info;
    }

    static CSMasterPlatformSubUserInfo role(String roleId) {
        return new CSMasterPlatformSubUserInfo.Builder().setRoleId(roleId).setRoleName("hero").setZoneId("s1").build();
    }

    /**
     * Finds the view that shows text anywhere in the dialog's window and clicks it.
     */
    static void click(Dialog dialog, String text) {
        Views.find(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** The text of the latest dialog built on a ScrollView (PayDialog, TestDialog's record list). */
    static String scrollText() {
        // Casts without checks: a latest dialog that is not a ScrollView whose first child is a
        // TextView throws ClassCastException.
        return ((TextView) ((ScrollView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0)).getText().toString();
    }
}

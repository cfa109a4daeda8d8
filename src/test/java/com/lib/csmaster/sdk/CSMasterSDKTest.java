/*
 * Tests CSMasterSDK's calls with CSMasterHttp.isDebug at true, the value SdkCase restores after
 * each test: login, logout, pay, role data, the quit dialog, the splash picture and activation.
 * Outcomes are read from Rec callbacks, from the requests SdkServer received, and, where a step
 * gives no callback, from messages logged under the libMaster tag.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import support.Loop;

/** Production mode: CSMasterSDK on the UC stand-in and the SDK server stand-in. */
public class CSMasterSDKTest extends SdkCase {

    /**
     * Exact match on the whole message, so a log line that only contains msg does not count.
     */
    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("libMaster").stream().anyMatch(l -> msg.equals(l.msg));
    }

    @Test
    public void ucLoginGivesVerifiedUser() {
        Rec<CSMasterGotUserInfo> login = new Rec<>();
        sdk.login(activity, login);
        Loop.until(login::done);
        assertTrue(login.ok.getUserName().startsWith("aligame_"));
        // The verify request to the server must name the aligame channel.
        assertTrue(server.received("combine_sdk/login.php").get(0).contains("cp=aligame"));
    }

    @Test
    public void logoutReachesSwitchCallbackAsInvalidUser() {
        Rec<CSMasterGotUserInfo> switched = new Rec<>();
        Rec<String> out = new Rec<>();
        sdk.setFloatViewSwitchAccountListener(activity, switched);
        sdk.logout(activity, out);
        Loop.until(switched::done);
        // The logout reaches the switch-account listener as a failure with code -1000103, while
        // the logout's own callback gets the success text.
        assertEquals(-1000103, switched.err.getErrorCode());
        assertEquals("注销成功", out.ok);
    }

    @Test
    public void payCreatesOrderThenHandsItToUc() {
        Rec<CSMasterGotUserInfo> login = new Rec<>();
        sdk.login(activity, login);
        Loop.until(login::done);
        Rec<Bundle> paid = new Rec<>();
        sdk.doPayBySDK(activity, pay("6"), paid);
        // The pay gives no callback here, so the test waits for the log line that the pay page
        // closed. The order request must carry the amount and the accountId equal to the logged-in
        // user's extra.
        Loop.until(() -> logged("支付页面关闭"));
        String order = server.received("combine_sdk/pay.php").get(0);
        assertTrue(order.contains("amount=6") && order.contains("accountId=" + login.ok.getExtra()));
        assertTrue(logged("生成订单成功"));
        assertFalse(paid.done()); // the stand-in's pay page closes unpaid
    }

    @Test
    public void refusedOrderReachesPayCallback() {
        Rec<Bundle> paid = new Rec<>();
        // An amount of 0.5 is refused when the order is created: the pay callback gets -100204,
        // and no order-success line is logged.
        sdk.doPayBySDK(activity, pay("0.5"), paid);
        Loop.until(paid::done);
        assertEquals(-100204, paid.err.getErrorCode());
        assertFalse(logged("生成订单成功"));
    }

    @Test
    public void roleDataSent() {
        sdk.submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, role("r1"));
        // Role data goes out as a tj.php request whose body carries the role id.
        Loop.until(() -> !server.received("tj.php").isEmpty());
        assertTrue(server.received("tj.php").get(0).contains("role_id=r1"));
    }

    @Test
    public void exitDialogCancelsThenQuits() {
        StringBuilder said = new StringBuilder();
        CSMasterQuitCallBack quit = new CSMasterQuitCallBack() {
            @Override public void quit() {
                said.append("quit");
            }

            @Override public void cancel() {
                said.append("cancel ");
            }
        };
        // The first quit is answered with the negative button and the second with the positive
        // one; the string "cancel quit" proves each callback ran once, in that order.
        sdk.quit(activity, quit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Loop.until(() -> said.length() > 0);
        sdk.quit(activity, quit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Loop.until(() -> said.toString().endsWith("quit"));
        assertEquals("cancel quit", said.toString());
    }

    /**
     * A splash activity with empty hooks, so that CSMasterSplashActivity can be built and its
     * picture checked.
     */
    public static class Splash extends CSMasterSplashActivity {
        @Override public void onSplashBefore(Activity activity, Bundle savedInstanceState) {
        }

        @Override public void onSplashFinish() {
        }
    }

    @Test
    public void portraitSplashShowsThePortraitPicture() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The ImageView is looked up by the resource name iv_splash through getIdentifier.
        ImageView image = splash.findViewById(splash.getResources().getIdentifier("iv_splash", "id", splash.getPackageName()));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertTrue(shown.getHeight() > shown.getWidth());
    }

    @Test
    public void activatesOnFirstInitApplicationOnly() throws Exception {
        AppPreference prefs = AppPreference.getInstance(activity);
        // With the need-activation flag set, the first initApplication sends activation and then
        // clears the flag. The second call finds the flag clear, so exactly one tj.php request,
        // for cp=aligame, may arrive.
        prefs.setNeedActivation(true);
        sdk.initApplication(activity.getApplication(), new CSMasterConfig());
        Loop.until(() -> !prefs.isNeedActivation());
        sdk.initApplication(activity.getApplication(), new CSMasterConfig());
        Thread.sleep(300); // a second activation would have been answered by now
        assertEquals(1, server.received("tj.php").size());
        assertTrue(server.received("tj.php").get(0).contains("cp=aligame"));
    }
}

/*
 * Tests the SDK with CSMasterHttp.isDebug false, where it shows its own screens: CSLoginActivity,
 * a float button in the window manager, the test dialog and the pay dialog. openLogin starts the
 * login and builds the activity from the intent it started, and logIn presses 登录 with the fields
 * as the screen fills them. openTestDialog resumes the SDK so the float button shows, then clicks
 * its first child. JUnit runs SdkCase's @Before first, so the activity already exists when the
 * debug flag and task list are set. destroySDK runs before SdkCase's @After, which removes the
 * float window.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.http.CSMasterHttp;
import com.lib.csmaster.ui.CSLoginActivity;
import com.lib.csmaster.utils.FloatView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import support.Loop;
import support.Views;

/** The SDK's test environment (CSMasterHttp.isDebug = false): the simulated channel's screens. */
public class TestEnvironmentTest extends SdkCase {

    @Before
    public void testEnvironment() {
        CSMasterHttp.isDebug = false;
        // the device's part: the game's own task on top (FloatView reads it)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    @After
    public void removeFloat() {
        sdk.destroySDK(activity);
    }

    private CSLoginActivity openLogin(Rec<CSMasterGotUserInfo> login) {
        sdk.login(activity, login);
        // Robolectric records the started intent but does not start the activity, so the login
        // screen is built here from that intent.
        return Robolectric.buildActivity(CSLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private CSLoginActivity logIn(Rec<CSMasterGotUserInfo> login) {
        CSLoginActivity screen = openLogin(login);
        Views.find(screen.getWindow().getDecorView(), "登录").performClick();
        Loop.until(login::done);
        return screen;
    }

    /**
     * The float button is the only LinearLayout among the window manager's views; null means it
     * has been removed.
     */
    private View floatButton() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v instanceof LinearLayout) return v;
        }
        return null;
    }

    private AlertDialog openTestDialog() {
        sdk.onResume(activity);
        ((ViewGroup) floatButton()).getChildAt(0).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void loginInCSLoginActivityShowsFloatButton() {
        Rec<CSMasterGotUserInfo> login = new Rec<>();
        CSLoginActivity screen = logIn(login);
        assertEquals("demo_account_a", login.ok.getUserName());
        assertTrue(CSMasterApplication.isLogin && screen.isFinishing());
        // After login the button stays hidden until onResume, hides again on onPause, and is gone
        // from the window manager after destroySDK.
        assertEquals(View.GONE, floatButton().getVisibility());
        sdk.onResume(activity);
        assertEquals(View.VISIBLE, floatButton().getVisibility());
        sdk.onPause(activity);
        assertEquals(View.GONE, floatButton().getVisibility());
        sdk.destroySDK(activity);
        assertNull(floatButton());
    }

    @Test
    public void loginRefusesEmptyFieldAndFailsOnWrongPassword() {
        Rec<CSMasterGotUserInfo> login = new Rec<>();
        CSLoginActivity screen = openLogin(login);
        View root = screen.getWindow().getDecorView();
        TextView password = (TextView) Views.find(root, "demo_password_a");
        // A password of only whitespace counts as empty: the click shows a toast and sends
        // nothing. The wrong password then sends one login.example request, fails with -100103,
        // never reaches combine_sdk/login.php, and closes the screen without signing in.
        password.setText(" ");
        Views.find(root, "登录").performClick();
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        Views.find(root, "登录").performClick();
        Loop.until(login::done);
        assertEquals(-100103, login.err.getErrorCode());
        assertEquals(1, server.received("login.example").size());
        assertTrue(server.received("combine_sdk/login.php").isEmpty());
        assertTrue(screen.isFinishing() && !CSMasterApplication.isLogin);
    }

    @Test
    public void testDialogListsTwoRoleSubmissions() {
        logIn(new Rec<>());
        sdk.submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, role("r1"));
        sdk.submitUserInfo(activity, CSMasterGameAction.LEVEL_UP, role("r2"));
        click(openTestDialog(), "测试记录");
        String records = scrollText();
        // The record list numbers the calls: r1 with ENTER_SERVER is the first, r2 is the second,
        // and no third entry exists.
        assertTrue(records.contains("调用次数:第1次") && records.contains("roleId:r1") && records.contains("action:ENTER_SERVER"));
        assertTrue(records.contains("调用次数:第2次") && records.contains("roleId:r2") && records.contains("当前环境：测试环境"));
        assertFalse(records.contains("第3次"));
        // Waits until both submissions have also reached the server as tj.php requests.
        Loop.until(() -> server.received("tj.php").size() == 2);
    }

    @Test
    public void switchAccountThroughTestDialog() {
        Rec<CSMasterGotUserInfo> switched = new Rec<>();
        sdk.setFloatViewSwitchAccountListener(activity, switched);
        assertNull(ShadowDialog.getLatestDialog()); // not signed in: only kept
        logIn(new Rec<>());
        // Switching goes through the test dialog's 切换账号 and then the 登录确认 dialog, which signs in
        // as demo_account_b and reports it to the listener stored before login.
        click(openTestDialog(), "切换账号");
        click(ShadowAlertDialog.getLatestAlertDialog(), "登录确认");
        Loop.until(switched::done);
        assertEquals("demo_account_b", switched.ok.getUserName());
    }

    @Test
    public void payDialogShowsSavedCallAndConfirmGivesOrderId() {
        Rec<Bundle> paid = new Rec<>();
        sdk.doPayBySDK(activity, pay("6"), paid);
        // With the debug flag off, the pay shows a dialog listing the saved call. Confirming it
        // creates the order on the server and hands back an order id beginning with CS.
        String shown = scrollText();
        assertTrue(shown.contains("接口: doPayBySDK") && shown.contains("amount: 6") && shown.contains("productName: 60钻石"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Loop.until(paid::done);
        assertTrue(paid.ok.getString("key_order_id").startsWith("CS"));
        assertTrue(server.received("combine_sdk/pay.php").get(0).contains("amount=6"));
    }

    @Test
    public void payThrottledUntilTwoSecondsPassed() {
        Rec<Bundle> paid = new Rec<>();
        // The first call shows a dialog and moves startTime to now, so the second call, made at
        // once, is dropped. With startTime 1500 ms back the call is still dropped; at 2000 ms back
        // a new dialog appears.
        sdk.doPayBySDK(activity, pay("6"), paid);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        sdk.doPayBySDK(activity, pay("6"), paid);
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        sdk.startTime = System.currentTimeMillis() - 1500; // one whole second: still too soon
        sdk.doPayBySDK(activity, pay("6"), paid);
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        sdk.startTime = System.currentTimeMillis() - 2000;
        sdk.doPayBySDK(activity, pay("6"), paid);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }
}

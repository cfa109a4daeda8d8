/*
 * Drives ChannelInterface with the 9377 channel on CSMasterSDK, checking each call's result code
 * and data through a single IDispatcherCb that records into results. setUp resets static state,
 * starts an SdkServer the SDK is pointed at, builds an activity and runs onCreate then init, so
 * init's result is always entry 0 and each test's own results start at index 1. Answers that come
 * later are awaited with Loop.until, which runs the main looper. Dialogs and started activities
 * are reached through Robolectric shadows and clicked by their text. tearDown idles the looper,
 * resets again and stops the server.
 */
package prj.chameleon.channelapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cs.master.http.CSMasterHttp;
import com.cs.master.widget.CSMasterUPdateDialog;
import com.lib.csmaster.sdk.CSMasterApplication;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.lib.csmaster.ui.CSLoginActivity;
import com.lib.csmaster.utils.FloatView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import prj.chameleon.channelapi.cbinding.AccountActionListener;
import prj.chameleon.util.JsonMaker;
import server.SdkServer;
import support.Loop;
import support.Views;

/** ChannelInterface as H5GameActivity / H5GameJsImpl call it, on CSMasterSDK, the UC stand-in and SdkServer. */
@RunWith(RobolectricTestRunner.class)
public class ChannelInterfaceTest {
    /**
     * A signed-in player's login response, handed to onLoginRsp. Its user 10001 shows up as
     * username=10001 in the pay order and as userName in the submitted role data, and
     * getPlayerInfo gives it back unchanged.
     */
    private static final String PLAYER = JsonMaker.makeLoginResponse("10001", "hero", "c2Vzcw", "9377", false, "").toString();
    private SdkServer server;
    private Activity activity;
    private final List<Object[]> results = new ArrayList<>(); // {code, data}; {"logout"} from the listener
    private final IDispatcherCb cb = (code, data) -> results.add(new Object[]{code, data});
    private final AccountActionListener listener = new AccountActionListener() {
        @Override
        public void onAccountLogout() {
            results.add(new Object[]{"logout"});
        }
    };

    @Before
    public void setUp() throws Exception {
        // Resetting before each test as well as after clears static state another test class may
        // have left behind.
        reset();
        server = SdkServer.start();
        server.pointSdkAt();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelInterface.onCreate(activity);
        ChannelInterface.init(activity, true, cb);
    }

    @After
    public void tearDown() throws Exception {
        // Runs tasks still posted to the main looper, such as dialog and callback work, so they do
        // not fire after the reset or in the next test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        reset();
        server.stop();
    }

    private void reset() throws Exception {
        // After "{}" no player counts as signed in, which is why getPlayerInfo gives 41 until
        // PLAYER is passed.
        ChannelInterface.onLoginRsp("{}");
        // With isDebug true, login finishes without the login page. Tests that need the page, the
        // forced-update dialog or the pay dialog set it to false.
        CSMasterHttp.isDebug = true;
        CSMasterApplication.isLogin = false;
        CSMasterApplication.count = 0;
        CSMasterSDK.getInstance().startTime = 0;
        // FloatView keeps one instance in a static field. Removing any float on screen and
        // clearing the field makes getInstance build a fresh one for this test's activity.
        Field f = FloatView.class.getDeclaredField("floatView");
        f.setAccessible(true);
        if (f.get(null) != null) {
            ((FloatView) f.get(null)).removeFloat();
        }
        f.set(null, null);
        Field channel = ChannelInterface.class.getDeclaredField("channel");
        channel.setAccessible(true);
        // The static channel field holds the M9377ChannelAPI instance. Its roleParams is cleared
        // so buys see no uploaded role, as buyBeforeAnyRoleUploadStillShowsThePayDialog expects.
        Field role = prj.chameleon.m9377.M9377ChannelAPI.class.getDeclaredField("roleParams");
        role.setAccessible(true);
        role.set(channel.get(null), null);   // no role uploaded yet
    }

    private Object code(int i) {
        return results.get(i)[0];
    }

    private JSONObject data(int i) {
        return (JSONObject) results.get(i)[1];
    }

    /**
     * Role params for uploadUserData. As uploadUserDataSubmitsPerAction shows, action 1 is
     * submitted as LOGIN, 2 as ENTER_SERVER, 3 as LEVEL_UP and 4 as CREATE_ROLE.
     */
    private static HashMap<String, Object> role(int action) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("action", action);
        p.put("serverID", "s1");
        p.put("serverName", "Zone 1");
        p.put("roleID", "r1");
        p.put("roleName", "knight");
        p.put("roleLevel", "12");
        return p;
    }

    @Test
    public void initReportsZeroWithTheChannelConfigLoaded() {
        assertEquals(0, code(0));
        assertNull(data(0));
        // Both ids come from the channel config loaded by init.
        assertEquals("9377", ChannelInterface.getChannelID());
        assertEquals("9377001", ChannelInterface.getGameChannelId());
    }

    @Test
    public void loginGivesUidAndBase64SessionOfTokenAndTimestamp() throws Exception {
        ChannelInterface.login(activity, cb, listener);
        Loop.until(() -> results.size() == 2);
        assertEquals(0, code(1));
        JSONObject json = data(1);
        // The uid from this login is "aligame_" plus 10 hex digits and is also used as the user
        // name.
        assertTrue(json.getString("uid").matches("aligame_[0-9a-f]{10}"));
        assertEquals(json.getString("uid"), json.getString("user_name"));
        assertEquals("9377", json.getString("channel_id"));
        String session = json.getString("session_id");
        assertTrue(session, session.matches("[A-Za-z0-9_=-]+"));
        // The session id is URL-safe Base64 of "token#timestamp": a 16-hex-digit token and a time
        // in seconds within 60 of now.
        String[] parts = new String(Base64.decode(session, Base64.URL_SAFE)).split("#");
        assertTrue(parts[0].matches("[0-9a-f]{16}"));
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(parts[1]), 60);
    }

    @Test
    public void refusedLoginGivesFour() {
        // With the login.php request refused, the login callback gives code 4 and no data.
        server.refuseNext("combine_sdk/login.php");
        ChannelInterface.login(activity, cb, listener);
        Loop.until(() -> results.size() == 2);
        assertEquals(4, code(1));
        assertNull(data(1));
    }

    @Test
    public void forcedUpdateStartsNoLogin() {
        CSMasterHttp.isDebug = false; // a login would start CSLoginActivity at once
        // Serves an update entry that the SDK treats as forced: an update dialog is put up, no
        // login page starts and no login result arrives.
        server.addEntry("android_sdk_update", "{\"title\":\"1001\",\"ext1\":\"999\",\"ext4\":\"\",\"ext8\":\"\",\"url\":\"http://cdn/new.apk\"}");
        ChannelInterface.login(activity, cb, listener);
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof CSMasterUPdateDialog);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, results.size());
    }

    @Test
    public void buyReachesThePayOrderWithAmountInYuanAndTheRateRatio() throws Exception {
        CSMasterHttp.isDebug = false;
        ChannelInterface.onLoginRsp(PLAYER);
        ChannelInterface.uploadUserData(activity, role(2));
        // The count 60 shows in the product name as "60gems". The 650 shows as "amount: 6", the
        // whole yuan with the remainder dropped, and the same 6 is sent as amount=6.
        ChannelInterface.buy(activity, "order-7", "r1", "knight", "s1", "gems", "p60", "", 60, 650, "http://cp/notify", cb);
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        // The pay dialog's view is a ScrollView whose first child is a TextView listing the order
        // as "key: value" lines.
        String shown = ((TextView) ((ScrollView) shadowOf(pay).getView()).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.contains("amount: 6\n"));
        assertTrue(shown, shown.contains("ratio: " + com.ijunhai.sdk.common.util.SdkInfo.getInstance().getConfig().getInt("RATE") + "\n"));
        // zoneName is the serverName of the role uploaded with action 2.
        assertTrue(shown, shown.contains("productName: 60gems\n") && shown.contains("zoneName: Zone 1\n"));
        // The positive button sends the order to pay.php, and the callback then gets code 0.
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Loop.until(() -> results.size() == 2);
        assertEquals(0, code(1));
        String order = server.received("combine_sdk/pay.php").get(0);
        // The pay request body is form-encoded, so each field is checked as one &-separated part.
        for (String part : new String[]{"amount=6", "username=10001", "extra_info=order-7", "_server=s1"}) {
            assertTrue(order, Arrays.asList(order.split("&")).contains(part));
        }
    }

    @Test
    public void buyBeforeAnyRoleUploadStillShowsThePayDialog() {
        CSMasterHttp.isDebug = false;
        ChannelInterface.onLoginRsp(PLAYER);
        ChannelInterface.buy(activity, "order-8", "r1", "knight", "s1", "gems", "p60", "", 60, 650, "http://cp/notify", cb);
        String shown = ((TextView) ((ScrollView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0)).getText().toString();
        // With no role uploaded, zoneName is blank but the dialog still appears.
        assertTrue(shown, shown.contains("amount: 6\n") && shown.contains("zoneName: \n"));
    }

    @Test
    public void uploadUserDataSubmitsPerAction() {
        CSMasterHttp.isDebug = false;
        ChannelInterface.onLoginRsp(PLAYER);
        // Each submission is saved in SharedPreferences named "submitUserInfo" plus a number
        // counting from 1 up to CSMasterApplication.count, which reset set to 0.
        for (int action : new int[]{1, 2, 4, 3}) {
            ChannelInterface.uploadUserData(activity, role(action));
        }
        List<String> actions = new ArrayList<>();
        for (int i = 1; i <= CSMasterApplication.count; i++) {
            actions.add(activity.getSharedPreferences("submitUserInfo" + i, Context.MODE_PRIVATE).getString("action", null));
        }
        assertEquals(Arrays.asList("LOGIN", "ENTER_SERVER", "CREATE_ROLE", "LEVEL_UP"), actions);
        assertEquals("10001", activity.getSharedPreferences("submitUserInfo4", Context.MODE_PRIVATE).getString("userName", null));
    }

    @Test
    public void logoutGivesTwentyTwo() {
        ChannelInterface.logout(activity, cb);
        // Logout answers at once with 22, so no looping is needed.
        assertEquals(22, code(1));
    }

    @Test
    public void exitGivesTwentyFiveWithContinueThenExit() throws Exception {
        ChannelInterface.exit(activity, cb);
        // The negative button keeps the game running and gives 25 with content 33. The positive
        // button in the second round gives 25 with content 32.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Loop.until(() -> results.size() == 2);
        ChannelInterface.exit(activity, cb);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Loop.until(() -> results.size() == 3);
        assertEquals(25, code(1));
        assertEquals(33, data(1).getInt("content"));
        assertEquals(25, code(2));
        assertEquals(32, data(2).getInt("content"));
    }

    @Test
    public void getPlayerInfoBeforeAndAfterSignIn() throws Exception {
        ChannelInterface.getPlayerInfo(activity, cb);
        ChannelInterface.onLoginRsp(PLAYER);
        ChannelInterface.getPlayerInfo(activity, cb);
        // Before sign-in, the callback gets 41 with no data. After it, the callback gets 40 with
        // the exact PLAYER string.
        assertEquals(41, code(1));
        assertNull(data(1));
        assertEquals(40, code(2));
        assertEquals(PLAYER, data(2).toString());
    }

    @Test
    public void floatSwitchLogsOutThenGivesTheNewAccountToTheSavedLoginCallback() throws Exception {
        CSMasterHttp.isDebug = false;
        // Makes this activity the top running task, so code that asks ActivityManager for the top
        // activity finds it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        ChannelInterface.login(activity, cb, listener);
        Loop.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The login page is built from the intent that login started, and its 登录 button is tapped
        // to sign in the first demo account.
        assertTrue(Views.click(Robolectric.buildActivity(CSLoginActivity.class, intent).setup().get().getWindow().getDecorView(), "登录"));
        Loop.until(() -> results.size() == 2);
        assertEquals("demo_account_a", data(1).getString("uid"));

        // The float's sprite view is reached by reflection and clicked to open its menu. The two
        // taps then choose to switch account and confirm the new login.
        Field sprite = FloatView.class.getDeclaredField("mSprite");
        sprite.setAccessible(true);
        ((View) sprite.get(FloatView.getInstance(activity))).performClick();
        assertTrue(Views.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "切换账号"));
        assertTrue(Views.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录确认"));
        Loop.until(() -> results.size() == 4);
        // The switch first calls the listener's logout. The callback saved from the first login
        // then gets 0 with the second account.
        assertEquals("logout", code(2));
        assertEquals(0, code(3));
        assertEquals("demo_account_b", data(3).getString("uid"));

        // the page's login after the switch only takes the new callback; the one after it signs in again
        ChannelInterface.login(activity, cb, listener);
        ChannelInterface.login(activity, cb, listener);
        Loop.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Both logins made an update request to sdk.php, and results stay at 4 because the second
        // login stopped at the login page it just started.
        assertEquals(2, server.received("sdk.php").stream().filter(b -> b.contains("android_sdk_update")).count());
        assertEquals(4, results.size());
    }
}

/*
 * Robolectric tests for the SDK's utilities: the unique id, the pay switch worked out from a
 * union_config entry, the default quit dialog, and the float button's popup with its WebView file
 * chooser. Before each test an SdkServer is started and the SDK is pointed at it, a fresh Activity
 * is built, and the kept CSUNIQUEID is reset. Callbacks put their answer into the shared list got.
 * The helpers clear that list before a call, wait until it is non-empty, and then read its first
 * element as the answer to that call.
 */
package com.cs.master.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.widget.CSFloatViewManager;
import com.cs.master.widget.CSPopupDialog;
import com.lib.csmaster.sdk.CSMasterSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;
import support.Loop;

@RunWith(RobolectricTestRunner.class)
public class CSMasterUtilsTest {
    /**
     * Holds callback results, in arrival order; each helper clears it first, so index 0 is always
     * the answer to the helper's own call.
     */
    private final List<Object> got = new ArrayList<>();
    private Activity activity;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
        server.pointSdkAt();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resets the kept id, so getUniqueId has to ask the server; the tests read "" back as
        // "nothing kept".
        AppPreference.getInstance(activity).putString("CSUNIQUEID", "");
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, so requests counted by received() belong to one
        // test only.
        server.stop();
    }

    /**
     * When the callback fails, the error object lands in got and the cast on return throws
     * ClassCastException, which fails the calling test.
     */
    private String uniqueId() {
        got.clear();
        CSUniqueIDUtil.getUniqueId(activity, new CSMasterCallBack<String>() {
            public void onSuccess(String id) { got.add(id); }
            public void onFailed(CSMasterErrorInfo e) { got.add(e); }
        });
        Loop.until(() -> !got.isEmpty());
        return (String) got.get(0);
    }

    @Test
    public void uniqueIdIsFetchedOnceAndKept() {
        String id = uniqueId();
        assertTrue(id, id.startsWith("csgame_"));
        assertEquals(id, AppPreference.getInstance(activity).getString("CSUNIQUEID", ""));
        // The second call must come from the kept preference: the count check below proves that
        // only one get_unique_id request reached the server.
        assertEquals(id, uniqueId());
        assertEquals(1, server.received("get_unique_id").size());
    }

    @Test
    public void refusedOrFailedUniqueIdGivesALocalIdThatIsNotKept() {
        // Two ways of not getting an id from the server: the next request is refused, then the
        // device-id address is moved to another path under the server. Both still give a csgame_
        // id, and neither one may be stored.
        server.refuseNext("get_unique_id");
        assertTrue(uniqueId().startsWith("csgame_"));
        CSMasterHttp.URL_DEVICEID = server.base() + "missing";
        assertTrue(uniqueId().startsWith("csgame_"));
        assertEquals("", AppPreference.getInstance(activity).getString("CSUNIQUEID", ""));
    }

    /**
     * Builds a user who has paid money over payTimes payments and registered registeredAgo seconds
     * before now (epoch seconds), then asks getInfo for the aligame channel and returns the code
     * it reports.
     */
    private int paySwitch(int money, int payTimes, long registeredAgo) {
        CSMasterGotUserInfo user = new CSMasterGotUserInfo();
        user.setMonney(money);
        user.setPay_times(payTimes);
        user.setRegister_time(String.valueOf(System.currentTimeMillis() / 1000 - registeredAgo));
        got.clear();
        CSMasterUtil.getInfo(activity, "aligame", user, code -> got.add(code));
        Loop.until(() -> !got.isEmpty());
        return (Integer) got.get(0);
    }

    @Test
    public void paySwitchOpensOnlyForOldPayingPlayersOverThePrice() {
        // Going by the assertions, the first case (6 money, 2 payments, registered 7200 s ago)
        // gives 1. Each other case changes one value from it and gives 2: money 5 against thumb 6,
        // registration 60 s ago against ext1's 3600, or one payment against ext3's 2.
        server.addEntry("union_config", "{'title':'1001','url':'click','thumb':'6','ext1':'3600','ext2':'','ext3':'2'}");
        assertEquals(1, paySwitch(6, 2, 7200));
        assertEquals(2, paySwitch(5, 2, 7200));
        assertEquals(2, paySwitch(6, 2, 60));
        assertEquals(2, paySwitch(6, 1, 7200));
    }

    @Test
    public void defaultQuitDialogButtonsCallQuitAndCancel() {
        CSMasterQuitCallBack record = new CSMasterQuitCallBack() {
            public void quit() { got.add("quit"); }
            public void cancel() { got.add("cancel"); }
        };
        // Two separate dialogs are opened: the first one is answered with the positive button and
        // the second with the negative one.
        UIUtil.showDefaultQuit(activity, record);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UIUtil.showDefaultQuit(activity, record);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // the buttons' clicks are posted
        // Both the order and the count matter: quit comes from the positive button, cancel from
        // the negative one, and each is called once.
        assertEquals(List.of("quit", "cancel"), got);
    }

    /**
     * Set by openPopup so that a test can check the float button's visibility while the popup is
     * open and after it closes.
     */
    private View button;

    /**
     * Signs a user in by name, shows the float view, and takes the newest child of the content
     * view as its button. A click must open a showing CSPopupDialog, and the WebView returned is
     * found in it by the resource name wv_left_layout.
     */
    private WebView openPopup() {
        AppPreference.getInstance(activity).setUserName("demo_account_a");
        CSFloatViewManager.getInstance().showFloatView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        button = content.getChildAt(content.getChildCount() - 1);
        button.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof CSPopupDialog && popup.isShowing());
        return popup.findViewById(ResourceUtil.getId(activity, "wv_left_layout"));
    }

    @Test
    public void floatButtonOpensUserCenterOfSignedInUser() {
        String url = shadowOf(openPopup()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(CSMasterHttp.URL_FLOAT) && url.contains("username=demo_account_a"));
        // The float button hides while the popup is open. After dismiss the looper is idled,
        // because the dialog's dismiss listener runs from a posted message, and only then does the
        // button show again.
        assertEquals(View.GONE, button.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void pickedPictureReachesThePageAndACancelledPickGivesNone() {
        WebView web = openPopup();
        // Starts as an empty array rather than null, so the assertNull after the cancelled pick
        // proves the callback really was given null.
        Uri[][] given = {new Uri[0]};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> given[0] = uris, null);
        // The result for request 10001 reaches the chooser's callback through
        // CSMasterSDK.onActivityResult; RESULT_CANCELED with no data gives null.
        CSMasterSDK.getInstance().onActivityResult(activity, 10001, Activity.RESULT_CANCELED, null);
        assertNull(given[0]);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> given[0] = uris, null);
        // The second chooser starts an ACTION_PICK for result with the same request code, 10001,
        // that the result is then sent back with.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/7");
        CSMasterSDK.getInstance().onActivityResult(activity, 10001, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, given[0]);
    }
}

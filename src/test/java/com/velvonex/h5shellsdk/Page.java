package com.velvonex.h5shellsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the game page's and the device's part for H5GameActivity under Robolectric: the app's own task
 * on top (FloatView reads it), the bridge the WebView registered, and every url loaded into the WebView.
 */
public class Page {
    public final List<String> loaded = new ArrayList<>();
    public PrintStream echo;                 // prints each url as it is loaded, when set
    private final H5GameActivity activity;
    private ShadowWebView web;
    private String last;
    private int next;

    public Page(H5GameActivity activity) {
        this.activity = activity;
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    /** The bridge H5GameAndroid, once the game page has been loaded. */
    public H5GameJsInterface bridge() {
        until(() -> web != null);
        return (H5GameJsInterface) web.getJavascriptInterface(H5GameJsInterface.INTERFACE_NAME);
    }

    /** Runs the main looper a task at a time, noting each url loaded, until the condition holds (20 s). */
    public void until(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (note() || !condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
        }
    }

    /** Runs the main looper until no task is due. */
    public void settle() {
        until(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The next url loaded (after the last one this returned) that starts with prefix. */
    public String await(String prefix) {
        String[] found = new String[1];
        until(() -> {
            for (int i = next; i < loaded.size() && found[0] == null; i++) {
                if (loaded.get(i).startsWith(prefix)) { found[0] = loaded.get(i); next = i + 1; }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Notes the url last loaded into the game's WebView if it is a new load; true when it was. */
    private boolean note() {
        if (web == null) {
            View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (!(content instanceof H5GameWebView)) return false;
            web = shadowOf((android.webkit.WebView) ((H5GameWebView) content).getView());
        }
        String url = web.getLastLoadedUrl();
        if (url == null || url == last) return false;
        last = url;
        loaded.add(url);
        if (echo != null) echo.println("  page <- " + url);
        return true;
    }
}

/*
 * The analytics library's example, run by the README under Robolectric: builds a record, sends it
 * to the server stand-in on 127.0.0.1, then shows a send that fails being kept on file and resent
 * by ResendHandler once the server answers again. It prints what the server received.
 */
package com.velvonex.sdk.analysis;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.velvonex.sdk.analysis.json.JsonHandler;
import com.velvonex.sdk.analysis.model.AndroidData;
import com.velvonex.sdk.analysis.model.Event;
import com.velvonex.sdk.analysis.model.JHADClick;
import com.velvonex.sdk.analysis.model.JHADDevice;
import com.velvonex.sdk.analysis.model.JHADGame;
import com.velvonex.sdk.analysis.model.JHADOrder;
import com.velvonex.sdk.analysis.model.JHADRole;
import com.velvonex.sdk.analysis.model.JHADUser;
import com.velvonex.sdk.analysis.network.RequestContent;
import com.velvonex.sdk.analysis.network.RequestUrls;
import com.velvonex.sdk.analysis.network.Requester;
import com.velvonex.sdk.analysis.network.ResendHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;
import support.Loop;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // pointSdkAt comes before any send, so every record of this run reaches this server.
        SdkServer server = SdkServer.start();
        server.pointSdkAt();
        // ResendHandler gets its own thread, made a daemon because the example never stops it, so
        // the thread won't keep the JVM running after the test.
        Thread resend = new Thread(new ResendHandler(context));
        resend.setDaemon(true);
        resend.start();

        AndroidData data = new AndroidData();
        data.setEvent(Event.ORDER);
        // The client timestamp is whole seconds as text, so 1700000000123 ms becomes "1700000000".
        data.setClientTs(String.valueOf(System.currentTimeMillis() / 1000));
        data.setJhADDevice(new JHADDevice(new JSONObject().put("device_id", "device-42").put("os_type", "android")));
        data.setJhADGame(new JHADGame("demo", "1.0", "1001"));
        JHADRole role = new JHADRole();
        role.setRoleId("r-7");
        role.setRoleName("hero");
        data.setJhADRole(role);
        JHADOrder order = new JHADOrder();
        order.setOrderSn("order-1");
        order.setCurrencyAmount("6.00");
        data.setJhADOrder(order);
        data.setJhADUser(new JHADUser(new JSONObject().put("user_id", "u-1").put("user_name", "amy")));
        data.setJhADClick(new JHADClick[]{new JHADClick(new JSONObject().put("click_time", "1").put("event_tag", "banner"))});

        // The send is asynchronous, so the next line polls until exactly one agent/log request has
        // arrived.
        Requester.getInstance().sendRequest(context, new RequestContent(RequestUrls.LOG_URL, JsonHandler.buildRequestJson(data)));
        Loop.until(() -> server.received("agent/log").size() == 1);
        System.out.println("server received: " + server.received("agent/log").get(0));

        // Refused requests still count in received: hits 2 and 3 are the two refused attempts at
        // the exit record, and hit 4, read at index 3, is the accepted resend.
        server.refuseNext("agent/log");
        server.refuseNext("agent/log");
        // Only the event changes and buildRequestJson runs again, so the exit request repeats the
        // order, role and user parts of the first record.
        data.setEvent(Event.EXIT);
        Requester.getInstance().sendRequest(context, new RequestContent(RequestUrls.LOG_URL, JsonHandler.buildRequestJson(data)));
        Loop.until(() -> server.received("agent/log").size() == 3);
        System.out.println("server refused the exit record twice; RequestTask keeps it on file");
        Loop.until(() -> server.received("agent/log").size() == 4);
        System.out.println("ResendHandler resent: " + server.received("agent/log").get(3));
        // Stops the server; the daemon resend thread is left to end with the JVM.
        server.stop();
    }
}

/*
 * Tests CSMasterAsyTask's POST and GET requests, its repeated attempts ending in onCancel, and
 * cancellation, plus CSMasterGotFloatMsgTask's parsing of float entries, all against a fresh
 * SdkServer for each test. Every callback appends to the got list. The tasks answer
 * asynchronously, so tests poll that list with Loop.until before asserting on it.
 */
package com.cs.master.http;

import static org.junit.Assert.assertEquals;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.CSMasterGotFloatMsg;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SdkServer;
import support.Loop;

@RunWith(RobolectricTestRunner.class)
public class CSMasterAsyTaskTest {
    private final List<Object> got = new ArrayList<>();   // "ok:<body>", "cancel", a float message or error code
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
        server.pointSdkAt();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CSMasterHttpCallBack record() {
        return new CSMasterHttpCallBack() {
            public void onResponse(String response) { got.add("ok:" + response); }
            public void onCancel() { got.add("cancel"); }
        };
    }

    @Test
    public void postSendsFormBodyAndGetSendsQuery() {
        HashMap<String, Object> map = new HashMap<>();
        // The value mixes &, +, = and non-ASCII text, and all of these must be form-encoded for
        // the body to decode back to it.
        map.put("role", "mage & knight+1=法师");
        CSMasterAsyTask.newInstance().doPost(server.base() + "api/tj.php?", map, record());
        Loop.until(() -> !got.isEmpty());
        // onResponse gets the server's body verbatim, tagged ok: by record().
        assertEquals("ok:{\"status\":\"0\",\"msg\":\"ok\"}", got.get(0));
        String body = server.received("tj.php").get(0);
        // The recorded body is role= followed by the encoded value, and decoding the part after
        // role= as UTF-8 must give back the original string.
        assertEquals("mage & knight+1=法师", URLDecoder.decode(body.substring("role=".length()), StandardCharsets.UTF_8));
        CSMasterAsyTask.newInstance().doGET(CSMasterHttp.URL_DEVICEID, map, record());
        Loop.until(() -> got.size() == 2);
        // The recorded query is exactly prefix=csgame_, so the map's role entry does not appear in
        // this GET.
        assertEquals(List.of("prefix=csgame_"), server.received("get_unique_id"));
    }

    @Test
    public void threeFailedAttemptsEndInOnCancel() {
        // The server doesn't serve this path: it must see three attempts, and the callback must
        // get a single cancel with no ok entry.
        CSMasterAsyTask.newInstance().doPost(server.base() + "missing", null, record());
        Loop.until(() -> !got.isEmpty() && server.received("missing").size() == 3);
        assertEquals(List.of("cancel"), got);
    }

    @Test
    public void cancelledTaskReportsOnlyOnCancel() {
        CSMasterAsyTask task = CSMasterAsyTask.newInstance();
        task.doPost(server.base() + "api/tj.php?", null, record());
        // The task is cancelled right after it starts, so whatever the server answers, only
        // onCancel may be reported.
        task.cancel(true);
        Loop.until(() -> !got.isEmpty());
        assertEquals(List.of("cancel"), got);
    }

    private void floatMsg(String postfix) {
        Map<String, Object> p = new HashMap<>();
        p.put("do", "filter_data");
        p.put("postfix", postfix);
        CSMasterGotFloatMsgTask.newInstance(RuntimeEnvironment.getApplication()).doRequest(p, new CSMasterCallBack<CSMasterGotFloatMsg>() {
            public void onSuccess(CSMasterGotFloatMsg m) { got.add(m); }
            public void onFailed(CSMasterErrorInfo e) { got.add(e.getErrorCode()); }
        });
    }

    @Test
    public void floatMessageOfThisGameIsParsed() throws Exception {
        // Two entries share one postfix: the one with url 999 is skipped and the one with 1001 is
        // parsed.
        server.addEntry("float", "{'url':'999','ext5':'1','ext6':'0','ext8':'','thumb':''}");
        server.addEntry("float", "{'url':'1001','ext5':'3','ext6':'1','ext8':'100|7|2','thumb':'i.png'}");
        floatMsg("float");
        Loop.until(() -> !got.isEmpty());
        StringBuilder parsed = new StringBuilder();
        // Reads the private fields by reflection in a fixed order, separated by spaces.
        for (String name : new String[]{"limitMount", "limitRegister", "payTime", "iconUrl", "open", "version"}) {
            Field f = CSMasterGotFloatMsg.class.getDeclaredField(name);
            f.setAccessible(true);
            parsed.append(f.get(got.get(0))).append(' ');
        }
        // ext8 "100|7|2" splits into limitMount, limitRegister and payTime, while thumb becomes
        // iconUrl, ext6 becomes open and ext5 becomes version.
        assertEquals("100 7 2 i.png 1 3 ", parsed.toString());
    }

    @Test
    public void floatMessageUnmatchedIsDroppedAndShortExt8OrMissingFieldFails() {
        server.addEntry("other", "{'url':'999','ext5':'3','ext6':'1','ext8':'','thumb':'i.png'}");
        server.addEntry("short", "{'url':'1001','ext5':'3','ext6':'1','ext8':'100|7','thumb':'i.png'}");
        server.addEntry("nothumb", "{'url':'1001','ext5':'3','ext6':'1','ext8':''}");
        floatMsg("other");
        floatMsg("short");
        floatMsg("nothumb");   // tasks run one after another: its answer comes last
        // The test waits for two results: the unmatched other request must give no callback at
        // all, while the two-part ext8 and the entry without thumb each fail with -1003002.
        Loop.until(() -> got.size() == 2);
        assertEquals(List.of(-1003002, -1003002), got);
    }
}

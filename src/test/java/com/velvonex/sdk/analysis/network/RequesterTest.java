/*
 * Exercises the request path against a local SdkServer. A body sent through Requester is retried
 * once when refused, and then kept on file by FileUtil. ResendHandler later sends a kept body and
 * removes it. The tests also check that the Dispatcher holds back a 65th call while 64 are in
 * flight and starts it when one ends, that HeartBeatHandler sends as it starts and its thread ends
 * on stop, and how DelayRetryPolicy counts retries. Requester is a singleton whose dispatcher
 * outlives each test, so tearDown waits for its running calls to empty before stopping the server.
 */
package com.velvonex.sdk.analysis.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.velvonex.sdk.analysis.util.FileUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import server.SdkServer;
import support.Loop;

@RunWith(RobolectricTestRunner.class)
public class RequesterTest {
    /**
     * The application context, whose files dir FileUtil writes to, is shared by the tests of this
     * class, so a body left there by one test can be read by another.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
        server.pointSdkAt();
    }

    @After
    public void tearDown() throws Exception {
        // the main looper is cleared between tests: let every task end (and release its slot) first
        Field field = Dispatcher.class.getDeclaredField("runningAsyncCalls");
        field.setAccessible(true);
        Dispatcher dispatcher = Requester.getInstance().getDispatcher();
        // The private runningAsyncCalls deque is read by reflection because the dispatcher exposes
        // no way to tell whether calls are still in flight.
        Deque<?> running = (Deque<?>) field.get(dispatcher);
        Loop.until(() -> {
            // The deque is read while holding the dispatcher's monitor so the check does not race
            // the threads that add and remove calls.
            synchronized (dispatcher) {
                return running.isEmpty();
            }
        });
        server.stop();
    }

    private RequestContent content(String event) throws Exception {
        // Builds a LOG_URL request whose whole body is {"event": event}.
        return new RequestContent(RequestUrls.LOG_URL, new JSONObject().put("event", event));
    }

    @Test
    public void failedSendIsRetriedOnceThenKeptOnFile() throws Exception {
        // Two refusals are queued, one for the first send and one for its single retry, so both
        // fail and the body is written to file. The count of 2 below proves no third attempt is
        // made.
        server.refuseNext("agent/log");
        server.refuseNext("agent/log");
        Requester.getInstance().sendRequest(context, content("login"));
        String[] kept = {""};
        // readJsonFromFile gives "" until a body is stored, so the loop keeps the last read in
        // kept[0] and stops on the first non-empty one.
        Loop.until(() -> !(kept[0] = FileUtil.readJsonFromFile(context)).isEmpty());
        assertEquals("login", new JSONObject(kept[0]).getString("event"));
        assertEquals(2, server.received("agent/log").size());
    }

    @Test
    public void resendHandlerSendsKeptBody() throws Exception {
        // ResendHandler never ends: give it a files dir of its own so it can't take later tests' bodies
        File dir = Files.createTempDirectory("resend").toFile();
        // Overriding getFilesDir points every FileUtil call made with this context at the temp
        // directory.
        Context context = new ContextWrapper(this.context) {
            @Override
            public File getFilesDir() {
                return dir;
            }
        };
        FileUtil.writeJsonToFile(context, "{\"event\":\"exit\"}");
        Thread resend = new Thread(new ResendHandler(context));
        // As a daemon, the handler thread, which never ends, does not keep the test JVM alive.
        resend.setDaemon(true);
        resend.start();
        Loop.until(() -> server.received("agent/log").size() == 1);
        assertEquals("exit", new JSONObject(server.received("agent/log").get(0)).getString("event"));
        // The body was taken off the file when it was sent, so nothing is left to read.
        assertEquals("", FileUtil.readJsonFromFile(context));
    }

    @Test
    public void dispatcherQueuesPastSixtyFourAndPromotesWhenOneEnds() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger arrived = new AtomicInteger();
        // Each request blocks inside the handler until release opens. The cached pool gives every
        // request its own thread, so all 65 can be held open at once.
        HttpServer blocking = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 100);
        blocking.setExecutor(Executors.newCachedThreadPool());
        blocking.createContext("/", exchange -> {
            arrived.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        blocking.start();
        String url = "http://127.0.0.1:" + blocking.getAddress().getPort() + "/agent/log";
        // 65 is one call past the 64 the dispatcher lets run together.
        for (int i = 0; i < 65; i++) {
            Requester.getInstance().sendRequest(context, new RequestContent(url, new JSONObject().put("n", i)));
        }
        Loop.until(() -> arrived.get() == 64);
        // The 300 ms sleep gives a 65th request time to arrive if it were not queued. A count
        // still at 64 shows it was held back.
        Thread.sleep(300);
        assertEquals(64, arrived.get());
        // Opening the latch lets the 64 held requests answer. As calls end, slots free and the
        // queued 65th is started.
        release.countDown();
        Loop.until(() -> arrived.get() == 65);
        blocking.stop(0);
    }

    @Test
    public void heartbeatSendsOnStartAndStops() throws Exception {
        // The first heartbeat is sent at once on start, not after a first interval.
        HeartBeatHandler.start(content("heart"));
        Loop.until(() -> server.received("agent/log").size() == 1);
        HeartBeatHandler.stop();
        // The 100 ms pause gives the heartbeat thread time to end before the live threads are
        // scanned for its class.
        Thread.sleep(100);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            assertFalse(t.getClass().getName().endsWith("HeartBeatHandler$MyThread"));
        }
    }

    @Test
    public void retryPolicyAllowsOneRetryThenEnds() {
        // With these arguments the first retry is allowed and sets the count to 1. The second
        // raises the count to 2 and throws RetryError.
        DelayRetryPolicy policy = new DelayRetryPolicy(1000, 1, 0);
        try {
            policy.retry();
        } catch (RetryError e) {
            fail("first retry must be allowed");
        }
        assertEquals(1, policy.getCurrentRetryCount());
        try {
            policy.retry();
            fail("second retry must end the policy");
        } catch (RetryError expected) {
            assertEquals(2, policy.getCurrentRetryCount());
        }
    }

    @Test
    public void fileUtilHandsBackOneBodyPerRead() {
        assertTrue(FileUtil.writeJsonToFile(context, "{\"a\":1}"));
        assertTrue(FileUtil.writeJsonToFile(context, "{\"b\":2}"));
        // Bodies come back in the order they were written, one per read, each read removing it.
        // Once none are left, a read gives "".
        assertEquals("{\"a\":1}", FileUtil.readJsonFromFile(context));
        assertEquals("{\"b\":2}", FileUtil.readJsonFromFile(context));
        assertEquals("", FileUtil.readJsonFromFile(context));
    }
}

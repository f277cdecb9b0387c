/*
 * Gives each service test a new server and a main-looper Handler that records the last message's
 * what and obj. call() uses that record to run a request, wait for the reply and cast it to the
 * type the caller expects.
 */
package cn.lanmevex.hipiaoclient.service;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;

import cn.lanmevex.hipiaoclient.Host;
import stub.server.StubServer;

/** Shared setup: a fresh stand-in server and a main-looper Handler that keeps the last reply. */
abstract class ServiceTestBase {
    static final String MOBILE = "13800000000";

    StubServer server;
    int what;
    private Object reply;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            what = msg.what;
            reply = msg.obj;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = Host.server();
    }

    @After
    public void stopServer() {
        Host.stop();
    }

    /** Runs the request and waits for the message the screen would get. */
    @SuppressWarnings("unchecked")
    <T> T call(Runnable request) {
        // Cleared first, so a reply left over from an earlier call cannot satisfy the wait.
        reply = null;
        request.run();
        // Fails the test if no message arrives before waitFor gives up.
        assertTrue("no reply", Host.waitFor(() -> reply != null));
        // An unchecked cast: a reply of another type fails with ClassCastException where the
        // caller assigns it.
        return (T) reply;
    }
}

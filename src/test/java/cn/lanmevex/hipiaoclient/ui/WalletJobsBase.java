/*
 * Shared setup and helpers for the wallet, card and discount tests. Before each test it takes a
 * server from Host and clears the login, VIP and binding statics in Contant, the activity list and
 * the toasts, because these outlive a single test. After each test it stops the host and forgets
 * the activity controllers. Requests go through call, which hands ServiceClient a main-looper
 * Handler and waits for a reply. Screens are launched through launch so that back can later drive
 * the same activity's lifecycle.
 */
package cn.lanmevex.hipiaoclient.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import base.hipiao.bean.memberLogin.MemberLogin;
import base.hipiao.bean.register.Register;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import stub.server.StubServer;

/** Wallet and discount jobs: a fresh server, member 1 logged in as LoginActivity does it, screen helpers. */
abstract class WalletJobsBase {
    /**
     * Mobile of the seed member 1; its SMS codes are read back with server.lastCode.
     */
    static final String MOBILE = "13800000000";

    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.server();
        // These statics are shared by every test in the run, so they are reset here; a test that
        // needs a member calls login itself.
        Contant.LoginInfo.isLogin = false;
        Contant.LoginInfo.member = null;
        Contant.LoginInfo.isVIP = false;
        Contant.isBindHipiao = false;
        Contant.activityList = new ArrayList<>();
        ShadowToast.reset();
    }

    @After
    public void stopServer() {
        Host.stop();
        // Clearing the map stops back from reaching activities launched in an earlier test.
        controllers.clear();
    }

    /** Runs one request as a screen does and returns the reply its Handler gets. */
    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<Handler> request) {
        // A one-element array lets the anonymous Handler pass the reply back to this method.
        final Object[] reply = new Object[1];
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only msg.obj is kept and the message's what code is ignored; a message with a
                // null obj does not count as a reply.
                reply[0] = msg.obj;
            }
        });
        assertTrue(Host.waitFor(() -> reply[0] != null));
        // Unchecked cast: the caller's T must match what the request puts in msg.obj, or a
        // ClassCastException appears at the caller.
        return (T) reply[0];
    }

    /** Logs in as LoginActivity does and keeps what it keeps. */
    void login(String mobile, String password) {
        MemberLogin reply = call(h -> ServiceClient.doLogin(h, mobile, Md5Util.generatePassword(password)));
        // The server's message is the assertion text, so a refused login shows its reason.
        assertTrue(reply.getMeg(), "ok".equals(reply.getStatus()));
        Contant.LoginInfo.isLogin = true;
        Contant.LoginInfo.isLoginStatusChange = true;
        Contant.LoginInfo.member = reply.getMember();
    }

    /** A new member with this mobile and the login password abc123, registered as RegisterActivity does. */
    void register(String mobile) {
        // The SMS request runs first so the server holds a code for this mobile, which lastCode
        // then feeds into the registration.
        call(h -> ServiceClient.doSendMessage(h, mobile));
        Register r = call(h -> ServiceClient.doRegister(h, mobile, server.lastCode(mobile), "", mobile, "abc123"));
        // A successful registration answers with status "2", not "ok".
        assertTrue(r.getMeg(), "2".equals(r.getStatus()));
    }

    /**
     * Wraps one serializable extra, the way SetPayPasswordActivity receives its model.
     */
    static Bundle extra(String key, java.io.Serializable value) {
        Bundle b = new Bundle();
        b.putSerializable(key, value);
        return b;
    }

    /** The seed member 1. */
    void login() {
        login(MOBILE, "123456");
    }

    static <T extends Activity> T start(Class<T> c) {
        return start(c, null);
    }

    static <T extends Activity> T start(Class<T> c, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(c, intent);
    }

    /**
     * Maps each launched activity to its controller; only activities started through launch can be
     * passed to back, since others have no entry.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    static <T extends Activity> T launch(Class<T> c, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        ActivityController<T> ac = Robolectric.buildActivity(c, intent).setup();
        controllers.put(ac.get(), ac);
        return ac.get();
    }

    /** The user comes back to this screen from the one above it. */
    static void back(Activity a) {
        // Runs the lifecycle a return from another screen would: pause and stop, then restart,
        // start and resume.
        controllers.get(a).pause().stop().restart().start().resume();
    }

    /** Starts the screen this one opened (as the system would). */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Host.opened supplies the intent the source started, and the new activity is built from
        // it so its extras arrive as the source set them.
        return launch(expected, Host.opened(from, expected));
    }

    /** The intent of the screen this one opened. */
    static Intent waitStarted(Activity from) {
        assertTrue(Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        // peek checks without consuming; get then takes the intent off the shadow's queue, so a
        // later call sees the next one.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the latest toast says this. */
    static void toast(String s) {
        assertTrue("toast " + s + ", was " + ShadowToast.getTextOfLatestToast(), Host.toast(s));
    }

    static void click(Activity a, int id) {
        Host.click(a, id);
        // A short idle lets the click's posted work run before the next assertion.
        Host.idleFor(10);
    }

    /** The dialog shown last, once it is showing. */
    static Dialog dialog() {
        // A LoadingDialog is skipped because a request's progress dialog can be the latest one
        // shown while its reply is pending.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof cn.lanmevex.hipiaoclient.utils.LoadingDialog)));
        return ShadowDialog.getLatestDialog();
    }
}

/*
 * Shared setup and helpers for the Robolectric tests of the older screens. Before each test it
 * takes a fresh server from Host and puts the statics those screens keep back to a first-start
 * state. After each test it destroys any seat screens and stops the host. Screens are started
 * through start, which records each ActivityController in a static map so that backTo can pause
 * and resume the same instance. Other helpers seed the city, the location and a saved log in, and
 * call ServiceClient directly through a main-looper Handler to create orders on the server.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.payment.Payment;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.CityModel;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.gps.Location;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.activity.ChooseSeatActivity;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.util.Constant;
import stub.server.StubServer;

/** The older BaseActivity screens against a fresh stand-in server, driven as a user would. */
abstract class BaseScreensJobsBase {
    /**
     * The member used throughout the tests: orders are placed with this phone number, and the
     * log-in tests type this password.
     */
    static final String MOBILE = "13800000000";
    static final String PASSWORD = "123456";

    StubServer server;
    /**
     * Keyed by activity instance so that backTo can find the controller of a screen it is handed.
     * It is cleared before each test, so one test's controllers are never looked up or destroyed
     * by the next.
     */
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // a gallery tells its listener of a selection when it lays out its items, as on Android,
        // not at once on setSelection (the films' gallery is empty until the films come)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = Host.server();
        // the old screens keep their state in statics, as a fresh start of the app has it
        Field db = DBManager.class.getDeclaredField("manger");
        db.setAccessible(true);
        db.set(null, null);
        FramworkApplication.activities.clear();
        screens.clear();
        Constant.defaultIndex = 1;
        Constant.come = 0;
        Constant.isHuiYuan = -1;
        Constant.sudoFlag = false;
        Constant.FirstNotice = true;
        Constant.hasCheckedVersion = false;
        Constant.allList = new ArrayList<>();
        // With lat and lng at zero, located() cannot end early: it waits until a new fix writes a
        // non-zero latitude.
        Constant.lat = 0;
        Constant.lng = 0;
    }

    @After
    public void stopServer() {
        // the seat screen keeps "first resume" in a static field that only onDestroy sets back
        for (ActivityController<?> c : screens.values()) {
            if (c.get() instanceof ChooseSeatActivity) {
                c.pause().stop().destroy();
            }
        }
        Host.stop();
        // The property is cleared so that it does not carry over to other test classes run in the
        // same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static FramworkApplication app() {
        return (FramworkApplication) RuntimeEnvironment.getApplication();
    }

    /** The city the user chose in the city chooser (MainActivity keeps it in the app and the database). */
    static void inCity(String id, String name, String province) {
        CityModel city = new CityModel();
        city.setCityId(id);
        city.setCityName(name);
        city.setProvince(province);
        DBManager.getInstance(app()).insertCity(city);
        app().setCity(city);
    }

    static void inBeijing() {
        inCity("1", "北京市", "北京市");
    }

    /** Where the location (gps.Location, started by the films page) puts the user: central Beijing. */
    static void located() {
        // The app's own location client is started directly through its mLocationClient field.
        // Because startServer zeroed Constant.lat, the wait below passes only once this client has
        // stored a fix.
        new Location(app(), false).mLocationClient.start();
        assertTrue("not located", Host.waitFor(() -> Constant.lat != 0));
    }

    /** What a member's log in leaves for the next start (LoginActivity). */
    static void savedLogin(String user, String password) {
        app().getSharedPreferences("hipiao", Context.MODE_PRIVATE).edit()
                .putInt("userType", 1).putString("username", user).putString("password", password).commit();
    }

    /** The member logs in on the member-centre tab's log in (LoginActivity on its own). */
    static void loggedIn(String user, String password) {
        // Logging in is detected through the app's login flag rather than through the screen the
        // log in opens. That lets callers go straight on to other screens.
        cn.lanmevex.hipiaoclient.LoginActivity login = start(cn.lanmevex.hipiaoclient.LoginActivity.class);
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn);
        assertTrue("not logged in", Host.waitFor(() -> app().isLoginFlag()));
    }

    static <T extends Activity> T start(Class<T> c) {
        return start(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The activity class is read back from the intent's component, so an intent captured
            // by opened can be started unchanged. setup() runs the screen through create, start
            // and resume. A class that cannot be loaded fails the test as an AssertionError
            // instead of a checked exception.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
            screens.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user comes back to this screen (from the one it opened). */
    static void backTo(Activity a) {
        // Replays what a screen sees when the user returns to it: pause, then resume. The screen
        // must have been started through start, or the map has no controller for it.
        screens.get(a).pause().resume();
    }

    /** Starts the screen that this one opened. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return start(opened(from, expected));
    }

    /** The dialog now shown that says this (waits for it; the loading one comes and goes first). */
    static Dialog dialog(String says) {
        // Polls until the latest dialog is showing and its text contains the given words. A
        // loading dialog that comes and goes does not contain them, so it is passed over rather
        // than returned.
        assertTrue("no dialog saying " + says, Host.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && Host.text(d).contains(says);
        }));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the left (sure) or right (cancel) button of the general dialog. */
    static void dialogLeft(Dialog d) {
        Host.click(d.findViewById(R.id.dialog_btn_choose_layout));
    }

    static void dialogRight(Dialog d) {
        Host.click(d.findViewById(R.id.dialog_btn_layout));
    }

    /**
     * Holds the obj of the last message the main-looper handler received. call sets it back to
     * null before each request, so only the reply to that request ends its wait.
     */
    private static Object reply;
    private static final Handler replies = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reply = msg.obj;
        }
    };

    @SuppressWarnings("unchecked")
    private static <T> T call(Runnable request) {
        reply = null;
        request.run();
        // A reply whose obj is null never ends this wait, so such a request fails with "no reply".
        assertTrue("no reply", Host.waitFor(() -> reply != null));
        // Unchecked cast: a reply of another type fails only where the caller assigns it, for
        // example to Payment.
        return (T) reply;
    }

    /** The plan of the film in the hall that many days from today, as the server lists it (the first of the day). */
    String plan(String hallId, String filmId, int day) {
        // Takes the first plan in the server's list order whose hall, film and dayOffset all
        // match. For example, plan("101-1", "301", 2) is the plan two days ahead, the one the
        // plans screen's third day button lists.
        for (com.google.gson.JsonObject p : server.plans()) {
            if (p.get("hallId").getAsString().equals(hallId) && p.get("filmId").getAsString().equals(filmId)
                    && p.get("dayOffset").getAsInt() == day) {
                return p.get("planId").getAsString();
            }
        }
        throw new AssertionError("no plan");
    }

    /** Member 1 locks two seats in the current app (its seat screen's call): an unpaid order. */
    Payment unpaidOrder(String planId, String seats) {
        // The reply is cast to Payment; paidOrder then uses its order id to pay.
        return call(() -> ServiceClient.doPlaceOrder2(replies, "1", planId, "101", MOBILE, seats, seats));
    }

    /** ... and pays it from the balance (its payment screen's call): a paid order. */
    String paidOrder(String planId, String seats) {
        Payment p = unpaidOrder(planId, seats);
        // The payment password goes through Md5Util.generatePassword before it is sent. Asserting
        // "ok" here makes a refused payment fail at this point, not later on a screen that expects
        // a paid order.
        AlipayLog paid = call(() -> ServiceClient.doAlipayLog(replies, 1, "1", p.getOrderId(), MOBILE, "", null, null, "",
                Md5Util.generatePassword("654321")));
        assertEquals("ok", paid.getStatus());
        return p.getOrderId();
    }
}

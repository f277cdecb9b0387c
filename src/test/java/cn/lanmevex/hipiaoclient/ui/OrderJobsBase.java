/*
 * Before each test it gets a server from Host, logs out the static LoginInfo and finds tomorrow's
 * plan of hall 101-1. After each test it destroys every seat screen it built, then stops Host. The
 * helpers chain as a purchase does: logIn, then seatMap opens ChooseSeatActivity for that plan,
 * placeOrder taps two seats and follows to PaymentOrderActivity, and paidOrder pays and marks the
 * payment paid on the server. Screens opened by other screens are built from the intents
 * Robolectric recorded, through follow, followForResult and returnResult, so each opening is taken
 * in the order it happened.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.start;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.model.MChooseSeat;
import cn.lanmevex.hipiaoclient.seatchoose.view.SSView;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.activity.ChooseSeatActivity;
import cn.lanmevex.hipiaoclient.ui.activity.LoginActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PaymentOrderActivity;
import cn.lanmevex.hipiaoclient.ui.async.AsyncPlaceOrderTask;
import stub.server.StubServer;

/**
 * Buying tickets against a fresh stand-in server, driven as a user would: the seat map, the order,
 * the payment screens, my orders and the refund.
 */
abstract class OrderJobsBase {
    static final String MOBILE = "13800000000";
    static final String PASSWORD = "123456";
    static final String PAY_PASSWORD = "654321";

    /**
     * Replaced in each test's startServer; order, state and the seat checks read from it.
     */
    StubServer server;
    /** Tomorrow's 10:30 plan of hall 101-1 (45.00 a seat, the cinema takes refunds). */
    String planId;
    /**
     * The chosen plan's JSON, read for its start time and date when the seat map is built.
     */
    private JsonObject plan;
    /**
     * Every ChooseSeatActivity controller built by seatMap or follow, kept so that stopServer can
     * destroy it.
     */
    private final List<ActivityController<?>> seatScreens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = Host.server();
        // the login state is the app's static state: each test starts logged out
        Contant.LoginInfo.isLogin = false;
        Contant.LoginInfo.member = null;
        // Takes the first plan of hall 101-1 whose dayOffset is 1; if none matches, plan and
        // planId stay null.
        for (JsonObject p : server.plans()) {
            if (p.get("hallId").getAsString().equals("101-1") && p.get("dayOffset").getAsInt() == 1) {
                plan = p;
                planId = p.get("planId").getAsString();
                break;
            }
        }
    }

    @After
    public void stopServer() {
        // the seat screen keeps "first resume" in a static field that only onDestroy sets back
        for (ActivityController<?> c : seatScreens) {
            // setup left each screen resumed, so each one steps back through pause and stop before
            // destroy.
            c.pause().stop().destroy();
        }
        // Host is stopped only after the seat screens are gone.
        Host.stop();
    }

    /** Starts the screen that this activity opened last. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's list, so a second follow
        // from the same screen needs a second opening.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen opened", next != null);
        assertTrue("opened " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        // setup runs the screen through create, start and resume with the recorded intent, so it
        // gets the extras its opener put in.
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        if (c.get() instanceof ChooseSeatActivity) {
            seatScreens.add(c);
        }
        return c.get();
    }

    static void click(Activity a, int id) {
        // Host.click must report true; otherwise the test fails on a missing or unclickable view.
        assertTrue("view not clickable", Host.click(a.findViewById(id)));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static boolean opened(Activity a) {
        // peek leaves the intent in place, so follow can still take it afterwards.
        return Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    String state(String orderId) {
        return server.order(orderId).get("state").getAsString();
    }

    /** Logs in through the login screen. */
    static void logIn() {
        Bundle b = new Bundle();
        b.putString("bundle_key_cinemaid", "");
        LoginActivity login = start(LoginActivity.class, b);
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // Both the login screen finishing and LoginInfo showing logged in must hold before the
        // wait ends.
        assertTrue("not logged in", Host.waitFor(() -> login.isFinishing() && Contant.LoginInfo.isLogin));
    }

    /** Opens the seat map of the plan as the cinema's showtime list does, and waits for the map. */
    ChooseSeatActivity seatMap() {
        // Fills the fields a showtime list passes, using the plan's own start time and date so the
        // screen loads this plan.
        MChooseSeat m = new MChooseSeat();
        m.setCinemaId("101");
        m.setCinemaName("星光影城(朝阳店)");
        m.setFilmId("301");
        m.setFilmName("星际归途");
        m.setHallName("1号厅");
        m.setPlanId(planId);
        m.setPlayTime(plan.get("start").getAsString());
        m.setPlayDate(plan.get("date").getAsString());
        Bundle b = new Bundle();
        b.putSerializable("bundle_key_mchoose_seat", m);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSeatActivity.class).putExtras(b);
        ActivityController<ChooseSeatActivity> c = Robolectric.buildActivity(ChooseSeatActivity.class, intent).setup();
        // Registered right away, so stopServer destroys the screen even when the wait below fails.
        seatScreens.add(c);
        ChooseSeatActivity a = c.get();
        // Seat (0,0), which is 1排1号, leaving SEAT_NONE and the film name being filled show that
        // the map and header have loaded.
        assertTrue("no seat map", Host.waitFor(() -> seats(a) != null && seats(a).getSeatState(0, 0) != SSView.SEAT_NONE
                && text(a, R.id.tv_film_name).length() > 0));
        return a;
    }

    static SSView seats(Activity a) {
        return (SSView) a.findViewById(R.id.mSSView);
    }

    /**
     * Taps seat "row排col号" of hall 101-1 on the map. The hall has 8 seats a row and an aisle after
     * the 4th: seats 1-4 are map columns 0-3, seats 5-8 columns 5-8; row r is map row r-1.
     */
    static void tapSeat(Activity a, int row, int col) {
        // Example: 3排5号 gives column 5, row 2, and 3排4号 gives column 3, row 2, so column 4 is the
        // aisle and is never tapped.
        seats(a).clickSeat(col <= 4 ? col - 1 : col, row - 1);
    }

    static int seatState(Activity a, int row, int col) {
        // Uses the same mapping as tapSeat, so both name a seat the same way.
        return seats(a).getSeatState(col <= 4 ? col - 1 : col, row - 1);
    }

    /** Logged in: picks seats 3排5号 and 3排6号 and locks them, up to the payment screen. */
    PaymentOrderActivity placeOrder() {
        ChooseSeatActivity seat = seatMap();
        tapSeat(seat, 3, 5);
        tapSeat(seat, 3, 6);
        click(seat, R.id.btn_good);
        // opened waits until the seat screen has started its next screen; only then can follow
        // take it.
        assertTrue("order not placed", opened(seat));
        return follow(seat, PaymentOrderActivity.class);
    }

    /** Logged in: an order for seats 3-5 and 3-6, paid with the wallet app; returns its id. */
    String paidOrder() {
        PaymentOrderActivity pay = placeOrder();
        click(pay, R.id.btn_donepay);
        // The payment button opens the wallet screen; the server's order is then found by its
        // seats, and its paymentNo must be marked paid.
        assertTrue("not sent to pay the rest", opened(pay));
        JsonObject o = order();
        assertTrue(server.markPaid(o.get("paymentNo").getAsString()));
        return o.get("orderId").getAsString();
    }

    /** A guest's order from the ordering task of the guest screen: it locks these seats. */
    void lockAsGuest(String mobile, String seatIds) {
        // The task posts its results to a handler on the main looper.
        new AsyncPlaceOrderTask(new Handler(Looper.getMainLooper()), planId, "101", mobile, seatIds).execute();
        // The lock is checked on the server, by looking for the seatIds text within the taken
        // seats.
        assertTrue("seats not locked", Host.waitFor(() -> server.takenSeats(planId).contains(seatIds)));
    }

    /** The order is cancelled behind the screen's back, so the screen's own cancel is refused. */
    void cancelElsewhere(String orderNo) {
        // Sent straight through ServiceClient with orderNo, so the open screen does not learn of
        // it; the wait lasts until the server's record reads cancelled.
        ServiceClient.cancelOrder(new Handler(Looper.getMainLooper()), 0, orderNo, "");
        assertTrue(Host.waitFor(() -> server.order(orderNo).get("state").getAsString().equals("cancelled")));
    }

    /** The shown dialog that holds this view. */
    static Dialog dialogWith(int id) {
        // Returns the first dialog that is both showing and holding the view, or null if none
        // does.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Starts the screen that this activity opened for a result (plain starts are listed there too: skipped). */
    static <T extends Activity> T followForResult(Activity from, Class<T> expected) {
        assertTrue("no screen opened", Host.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            // Drops for-result intents for other screens until the expected one heads the list;
            // the wait retries until it appears.
            while (next != null && !next.intent.getComponent().getClassName().equals(expected.getName())) {
                shadowOf(from).getNextStartedActivityForResult();
                next = shadowOf(from).peekNextStartedActivityForResult();
            }
            return next != null;
        }));
        // Peeks rather than takes, so that returnResult can still take the same request
        // afterwards.
        return Robolectric.buildActivity(expected, shadowOf(from).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that opened it. */
    static void returnResult(Activity from, Activity opened) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // it was started once, listed twice
        shadowOf(from).getNextStartedActivity();
        assertTrue("screen not finished", opened.isFinishing());
        // Gives the opener the opened screen's result code and data, which it handles as a
        // returned result.
        shadowOf(from).receiveResult(request.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** The order the server holds for seats 3-5 and 3-6. */
    JsonObject order() {
        for (JsonObject o : server.orders()) {
            // Matches on the seat id text 101-1-3-5, so it returns the first order holding 3排5号,
            // or null if there is none.
            if (o.get("seats").toString().contains("101-1-3-5")) {
                return o;
            }
        }
        return null;
    }
}

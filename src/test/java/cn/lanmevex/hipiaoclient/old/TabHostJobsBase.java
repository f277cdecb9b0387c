/*
 * Shared fixture and helpers for the TabHost screen tests. Before each test it takes a fresh
 * server from Host.server and sets TabHostActivity's static clock fields; after each test it stops
 * the server. The Config shadows from TabHostShadows apply to every subclass and let the tab host,
 * its specs, activity groups and child screens run under Robolectric. Helpers find a server show,
 * buy tickets through TicketAndAddService as the payment page would, store the chosen city, follow
 * opened intents and reach an ActivityGroup's child screens. Other helpers read the laid-out view
 * tree for texts, field errors and dialogs, and most waits go through Host.waitFor so replies
 * arriving later still count.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.start;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.PlancinemaViiActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.utils.TicketAndAddService;
import stub.server.StubServer;
import unnamed.TicketBean;

/** The older TabHost screens against a fresh stand-in server, driven as a user would. */
@Config(shadows = {TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class, TabHostShadows.NoSandboxActivities.class,
        TabHostShadows.ChildActivity.class, TabHostShadows.Group.class, TabHostShadows.Tabs.class})
abstract class TabHostJobsBase {
    // The member the server knows by this mobile and password. The account tests show its starting
    // balance as 200.00.
    static final String MOBILE = "13800000000";
    static final String PASSWORD = "123456";

    // Replaced before every test, so server state never carries over.
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.server();
        // what TabHostActivity sets when the old screens start: the server's time and its offset
        TabHostActivity.currentDateTime = new Date();
        TabHostActivity.timeDifference = 0L;
    }

    @After
    public void stopServer() {
        Host.stop();
    }

    /** The server's show of a film in a cinema, days from today, at HH:mm. */
    JsonObject plan(String cinemaId, String filmId, int day, String time) {
        // LocalDate.toString gives yyyy-MM-dd, compared as text with the show's "date"; day 0 is
        // today and 1 is tomorrow. The time must match exactly, as in "10:30".
        String date = LocalDate.now().plusDays(day).toString();
        for (JsonObject p : server.plans()) {
            if (p.get("cinemaId").getAsString().equals(cinemaId) && p.get("filmId").getAsString().equals(filmId)
                    && p.get("date").getAsString().equals(date) && p.get("playtime").getAsString().equals(time)) {
                return p;
            }
        }
        // Throwing AssertionError fails the test and names the show that was searched for.
        throw new AssertionError("no show " + cinemaId + "/" + filmId + " " + date + " " + time);
    }

    /**
     * Shows tomorrow's shows of a cinema. The loading dialog holds a user until a day's shows are
     * in; today's are at the same times, and a late reply of today's would land under tomorrow.
     */
    static void tomorrow(PlancinemaViiActivity cinema) {
        // Waits out today's load before the tap, then tomorrow's after it, so no late reply is
        // drawn under tomorrow.
        assertTrue(Host.waitFor(() -> !PlancinemaViiActivity.getLoadingDialog(cinema).isShowing()));
        click(cinema, R.id.tomorrow);
        assertTrue(Host.waitFor(() -> !PlancinemaViiActivity.getLoadingDialog(cinema).isShowing()));
    }

    /** Buys seats ("id,id,") of a show from the balance as the payment page does, with the logged-in member. */
    static HashMap buy(String planId, String seatIds, String password) {
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The bean is filled from the "userinfo" preferences the login wrote, so a member must be
        // logged in first.
        TicketBean bean = new TicketBean();
        bean.setSeatIds(seatIds);
        bean.setMemberId(user.getString("memberid", ""));
        bean.setMobile(user.getString("phone", ""));
        // String.split drops trailing empty strings, so "101-1-3-4,101-1-3-5," splits into 2 and
        // normal becomes "2".
        bean.setNormal("" + seatIds.split(",").length);
        bean.setPlanId(planId);
        bean.setPassword(password);
        bean.setKey(user.getString("sessionkey", ""));
        HashMap reply = TicketAndAddService.getTicketAndAddService().ticketed(bean);
        // A "res" other than "1" fails the test at the purchase rather than later.
        assertEquals("1", reply.get("res"));
        return reply;
    }

    /** The city the user chose in the city tab (what CityItemClickListener keeps). */
    static void inCity(String province, String city) {
        // Writes the "nowcity" keys that the city and film screens read.
        RuntimeEnvironment.getApplication().getSharedPreferences("nowcity", Context.MODE_PRIVATE).edit()
                .putString("proname", province).putString("cityname", city).commit();
    }

    /** Starts the screen that this one opened. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // opened returns the intent the screen launched. setup then runs the activity's lifecycle
        // up to visible.
        return Robolectric.buildActivity(expected, opened(from, expected)).setup().get();
    }

    /** Starts the screen of this intent that one opened. */
    static <T extends Activity> T follow(Activity from, Class<T> expected, Intent opened) {
        // For a caller that already holds the intent, such as one picked out of several launches.
        return Robolectric.buildActivity(expected, opened).setup().get();
    }

    /** The child screen that an activity group (the account or city tab) shows under this id. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T child(ActivityGroup group, String id) {
        // The child appears only after the group starts it, so the id is polled. The unchecked
        // cast fails at the caller if T is wrong.
        assertTrue("no " + id + " screen", Host.waitFor(() -> group.getLocalActivityManager().getActivity(id) != null));
        return (T) group.getLocalActivityManager().getActivity(id);
    }

    static String text(Activity a) {
        // Reading the decor view lets a call on a group see the text of the child screen it
        // pushed.
        View root = a.getWindow().getDecorView();
        Host.layOut(root);
        return Host.text(root);
    }

    /** The shown text view under root whose text holds this (null if none). */
    static TextView find(View root, String text) {
        // Hidden or gone views are skipped along with their whole subtree, so hidden text is never
        // matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches by contains, and the first hit in depth-first child order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the shown text that holds this. */
    static void tap(Activity a, String text) {
        // Called only to lay the window out; the returned text is unused.
        text(a);
        TextView v = find(a.getWindow().getDecorView(), text);
        assertTrue("nothing shows " + text, v != null);
        Host.click(v);
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        // The latest dialog may already be dismissed, so it must also still be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        return d;
    }

    /** Waits until the screen shows all these texts. */
    static void shows(Activity a, String... texts) {
        // Every poll lays out and reads again, and all texts must be present in the same read.
        boolean ok = Host.waitFor(() -> {
            String t = text(a);
            for (String s : texts) {
                if (!t.contains(s)) {
                    return false;
                }
            }
            return true;
        });
        // The message reads the screen once more, so a failure shows what was there instead.
        assertTrue("screen lacks " + String.join(",", texts) + " in:\n" + text(a), ok);
    }

    /** Waits until the field shows this error. */
    static boolean error(EditText field, String text) {
        // A null error keeps the wait going; the message must match exactly.
        return Host.waitFor(() -> field.getError() != null && text.equals(field.getError().toString()));
    }

    /** The account tab: the group and its login screen. */
    static AccountGroup accountTab() {
        return start(AccountGroup.class, null);
    }

    /** Logs in on the account tab's login screen; the tab then shows the account screen. */
    static AccountGroup logIn(String user, String password) {
        return logIn(accountTab(), user, password);
    }

    /** Logs in on this tab's login screen. */
    static AccountGroup logIn(AccountGroup group, String user, String password) {
        // The group's first child is the login screen, which is typed into as a user would.
        Activity login = child(group, "login");
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn);
        // Waits for both the account child and the saved flag, so the returned group is fully
        // logged in.
        assertTrue("not logged in", Host.waitFor(() -> group.getLocalActivityManager().getActivity("account") != null
                && AccountGroup.getPrefs(group).getBoolean("islogin", false)));
        return group;
    }
}

package cn.lanmevex.hipiaoclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.base.Contant;
import stub.server.StubServer;

/** The start, city, film and cinema screens against a fresh stand-in server, driven as a user would. */
abstract class StartCityJobsBase {

    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.server();
        Contant.LoginInfo.isLogin = false;
        Contant.LoginInfo.member = null;
    }

    @After
    public void stopServer() {
        Host.stop();
        System.clearProperty("hipiao.lat");
        System.clearProperty("hipiao.lng");
        System.clearProperty("hipiao.city");
    }

    /** The city the user chose earlier (what CityListActivity keeps). */
    static void inCity(String id, String name) {
        Contant.CityInfo.cityId = id;
        Contant.CityInfo.cityName = name;
    }

    /** Where the location stand-in puts the user. */
    static void locatedAt(String lat, String lng) {
        System.setProperty("hipiao.lat", lat);
        System.setProperty("hipiao.lng", lng);
    }

    static <T extends Activity> T start(Class<T> c, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static Bundle extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    /** The screen that this one opened (waits for it). */
    static Intent opened(Activity from, Class<? extends Activity> expected) {
        assertTrue("no screen opened", Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that this one opened. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, opened(from, expected)).setup().get();
    }

    static String text(Activity a) {
        return Host.text(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows all these texts. */
    static void shows(Activity a, String... texts) {
        boolean ok = Host.waitFor(() -> {
            String t = text(a);
            for (String s : texts) {
                if (!t.contains(s)) {
                    return false;
                }
            }
            return true;
        });
        assertTrue("screen lacks " + String.join(",", texts) + " in:\n" + text(a), ok);
    }

    /** Runs the looper for a while of real time (replies that change nothing visible). */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The shown row of a list that holds this text (waits for it, scrolling the list as a user would). */
    static View row(AbsListView list, String text) {
        View[] found = new View[1];
        Host.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && Host.text(child).contains(text)) {
                    found[0] = child;
                    return true;
                }
            }
            int last = list.getLastVisiblePosition();
            list.setSelection(last >= 0 && last < list.getCount() - 1 ? last : 0);
            return false;
        });
        assertNotNull("no row with " + text, found[0]);
        return found[0];
    }

    /** Waits for this toast (the app shows its toasts from another thread). */
    static void toast(String text) {
        assertTrue("no toast " + text, Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Clicks a list row as a tap on it does. */
    static void clickRow(AbsListView list, String text) {
        View r = row(list, text);
        int position = list.getPositionForView(r);
        list.performItemClick(r, position, list.getItemIdAtPosition(position));
    }

    /** The first view under root with this id that is shown. */
    static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = shown(g.getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}

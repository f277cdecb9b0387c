/*
 * Shared base for the start, city, film and cinema screen tests. Each test gets a new server,
 * starts logged out and clears the location and city properties when it ends. Its helpers find a
 * shown row in a list (scrolling as needed), click it, look for a visible view by id and wait for
 * toasts or a stretch of time.
 */
package cn.lanmevex.hipiaoclient.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.junit.After;
import org.junit.Before;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.base.Contant;
import stub.server.StubServer;

/** The start, city, film and cinema screens against a fresh stand-in server, driven as a user would. */
abstract class StartCityJobsBase {

    StubServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test; the login state lives in statics, so it is reset to logged out
        // here.
        server = Host.server();
        Contant.LoginInfo.isLogin = false;
        Contant.LoginInfo.member = null;
    }

    @After
    public void stopServer() {
        Host.stop();
        // The location properties set by locatedAt outlive the test, so they are cleared for the
        // next one.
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

    /** Runs the looper for a while of real time (replies that change nothing visible). */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // end is fixed before waiting, so the call returns once millis of wall-clock time have
        // passed, with the looper running meanwhile.
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The shown row of a list that holds this text (waits for it, scrolling the list as a user would). */
    static View row(AbsListView list, String text) {
        // A one-slot array, because the lambda cannot assign a local.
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
            // Jumps to the last row shown so the next poll sees rows further down; at the end, or
            // when nothing is shown (last is -1), it goes back to the top. With 20 rows and row 7
            // last shown it selects 7; with row 19 last shown it selects 0.
            list.setSelection(last >= 0 && last < list.getCount() - 1 ? last : 0);
            return false;
        });
        assertNotNull("no row with " + text, found[0]);
        return found[0];
    }

    /** Waits for this toast (the app shows its toasts from another thread). */
    static void toast(String text) {
        assertTrue("no toast " + text, Host.toast(text));
    }

    /** Clicks a list row as a tap on it does. */
    static void clickRow(AbsListView list, String text) {
        View r = row(list, text);
        // Takes the position from the list itself so the click matches the row's real position.
        int position = list.getPositionForView(r);
        list.performItemClick(r, position, list.getItemIdAtPosition(position));
    }

    /** The first view under root with this id that is shown. */
    static View shown(View root, int id) {
        // A hidden view hides its whole subtree, so a matching child under it is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Depth first in child order: the first shown match wins.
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

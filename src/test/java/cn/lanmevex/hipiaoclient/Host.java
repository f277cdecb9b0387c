/*
 * Shared helpers for the Robolectric tests: one static StubServer, looper pumping until a
 * condition holds, text extraction from view trees, user-like taps, list row lookup and
 * screenshots. The app's background threads deliver replies by posting to the main looper, which
 * Robolectric does not run by itself. waitFor therefore idles the looper in a loop with real
 * sleeps between checks, and most other helpers build on it. The server field is the only shared
 * state: server() replaces it, and stop() settles and clears it.
 */
package cn.lanmevex.hipiaoclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import base.hipiao.a.config.Constants;
import stub.server.StubServer;

/** The host side of the tests: the stand-in server, the main looper, screen shots and the screen helpers. */
public final class Host {

    /**
     * At most one server runs at a time; the field is null when none is running.
     */
    private static StubServer server;

    private Host() {
    }

    /** A fresh server, seeded from stubs/server/data.json, where Constants.SERVER points. */
    public static StubServer server() throws IOException {
        // A server still running is stopped first, so the new one can take the same port.
        if (server != null) {
            server.stop();
        }
        // storage mounted, as a phone has it: the app caches the pictures it shows there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The port comes from Constants.SERVER, so the app's requests reach this server unchanged.
        server = new StubServer().start(URI.create(Constants.SERVER).getPort());
        return server;
    }

    /** Each test stops its server: tests in other sandboxes can't see this one. */
    public static void stop() {
        if (server != null) {
            // the requests still under way end, and their replies reach the screens, within this test
            settle();
            server.stop();
            server = null;
        }
    }

    /** Waits until the server has no request under way and its replies have reached the screens. */
    public static void settle() {
        // quiet(100) is polled with the looper pumped in between, so replies from finishing
        // requests are delivered. If waitFor times out after ten seconds, settle returns anyway.
        waitFor(() -> server.quiet(100));
    }

    /** Runs the main looper until the condition holds (replies come from background threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, not looper time. On timeout this returns false
        // and leaves any assertion to the caller.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check runs everything posted so far, so a reply that arrived
            // during the last sleep is seen at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait is reported as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets the looper's clock run on (delayed posts, count-downs). */
    public static void idleFor(long millis) {
        // Advances the looper's virtual clock, so posts delayed by up to millis run now without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** All the text a view tree shows. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Any view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty TextView adds its text and a newline in depth-first order; buttons and
        // edit fields count too, being TextView subclasses.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** All the text a screen shows. */
    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** All the text a dialog shows. */
    public static String text(Dialog d) {
        return text(d.getWindow().getDecorView());
    }

    /** Lays a view out as on a 480x800 screen (a list then makes its rows). */
    public static void layOut(View v) {
        // EXACTLY specs force a 480x800 size whatever the view's own layout params say.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** Starts a screen with the extras its caller puts in. */
    public static <T extends Activity> T start(Class<T> c, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** String extras from key, value pairs. */
    public static Bundle extras(String... kv) {
        Bundle b = new Bundle();
        // Arguments pair up as key and value, so an odd count fails with an index error on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    /** The screen that this one opened (waits for it). */
    public static Intent opened(Activity from, Class<? extends Activity> expected) {
        assertTrue("no screen opened from " + from.getClass().getSimpleName(),
                waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        // getNextStartedActivity removes the intent it returns, so a later call sees the next
        // started screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compared by full class name, so a different screen fails the test here.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that this one opened. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, opened(from, expected)).setup().get();
    }

    /** Waits until the screen shows all these texts. */
    public static void shows(Activity a, String... texts) {
        shows(a.getWindow().getDecorView(), texts);
    }

    /** Waits until the view tree shows all these texts. */
    public static void shows(View root, String... texts) {
        // All the texts must appear in the same snapshot of the tree; on failure the message
        // prints the whole visible text.
        boolean ok = waitFor(() -> {
            String t = text(root);
            for (String s : texts) {
                if (!t.contains(s)) {
                    return false;
                }
            }
            return true;
        });
        assertTrue("screen lacks " + String.join(",", texts) + " in:\n" + text(root), ok);
    }

    /** Types into a field of the screen. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view as a user can: only a shown, enabled one. */
    public static boolean click(Activity a, int id) {
        return click(a.findViewById(id));
    }

    /** Taps a view as a user can: only a shown, enabled one with a size once its window is laid out. */
    public static boolean click(View v) {
        assertTrue("no view to click", v != null);
        // Laying out the whole window first gives the view a real size, which the next check
        // needs.
        layOut(v.getRootView());
        // isShown also checks every ancestor, so a view that is hidden, sits in a hidden parent,
        // or has zero width or height fails instead of being clicked.
        assertTrue("view not shown: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue("view not enabled: " + v, v.isEnabled());
        // performClick calls the click listener without any touch events, so touch listeners do
        // not run.
        return v.performClick();
    }

    /** Waits until the screen shows this toast. */
    public static boolean toast(String text) {
        // Only the latest toast is compared, so a later toast replacing the wanted one makes this
        // wait time out.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown row of a list that holds this text (waits for it, laying the list out). */
    public static View row(AbsListView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            // Laying out on every pass makes the list build rows for adapter data that arrived
            // since the last check.
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (text(child).contains(text)) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        assertTrue("no row with " + text + " in:\n" + text(list), found[0] != null);
        return found[0];
    }

    /** Taps the row of a list that holds this text. */
    public static void clickRow(AbsListView list, String text) {
        View r = row(list, text);
        // The row's adapter position and id are passed on, so the item click listener gets the
        // same arguments as for a real tap.
        int position = list.getPositionForView(r);
        list.performItemClick(r, position, list.getItemIdAtPosition(position));
    }

    /** Saves a PNG of the screen and its text under target/screens/. */
    public static void shoot(Activity a, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        View root = a.getWindow().getDecorView();
        layOut(root);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (OutputStreamWriter w = new OutputStreamWriter(
                new FileOutputStream(new File(dir, name + ".txt")), StandardCharsets.UTF_8)) {
            // The .txt file holds the same visible text that text(root) returns, written as UTF-8
            // so non-ASCII characters are kept.
            w.write(text(root));
        }
    }
}

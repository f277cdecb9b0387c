/*
 * Drives a cold start under Robolectric. It starts the StubServer, resolves the launcher intent,
 * then repeatedly builds whichever activity the previous screen started until MainActivity
 * appears. Before each hop it pumps the looper until the screen starts another activity or shows
 * its guide pager, saves a screenshot, and plays the user's part where needed. The test passes
 * when the main screen's text contains a film name held in the server's data. The @After method
 * stops the server even if the test fails.
 */
package cn.lanmevex.hipiaoclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.lanmevex.hipiaoclient.ui.activity.CityListActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MainActivity;

/**
 * The start: the stand-in server runs, the host launches the manifest's LAUNCHER activity and
 * follows the screens it opens to the main screen, saving each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @After
    public void stopServer() {
        Host.stop();
    }

    @Test
    public void startShowsTheFilmsTheServerHolds() throws Exception {
        Host.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = start(intent);
        // n starts at 1 and stops before 6, so at most five screens are followed before the main
        // one; n also numbers the screenshot files.
        for (int n = 1; !(screen instanceof MainActivity) && n < 6; n++) {
            final Activity current = screen;
            Host.waitFor(() -> {
                // Moving the looper clock half a second per check lets delayed posts fire.
                Host.idleFor(500);
                return shadowOf(current).peekNextStartedActivity() != null || guide(current) != null;
            });
            Host.shoot(current, n + "-" + current.getClass().getSimpleName());
            ViewPager guide = guide(current);
            if (guide != null) {
                // first run: the user pages through the guide and taps its last page
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                // Setting the last page directly replaces the swipes; this pause lets the page
                // change run before the pager's last child view is tapped.
                Host.idleFor(500);
                Host.click(guide.getChildAt(guide.getChildCount() - 1));
                Host.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            }
            if (current instanceof CityListActivity) {
                // the user takes the located city
                Host.click(current.findViewById(R.id.rl_location_city));
            }
            screen = start(shadowOf(current).getNextStartedActivity());
        }
        final Activity main = screen;
        assertTrue(Host.waitFor(() -> Host.text(main.getWindow().getDecorView()).contains("星际归途")));
        Host.shoot(main, "9-MainActivity");
    }

    private static ViewPager guide(Activity a) {
        View v = a.findViewById(R.id.viewPager);
        return v != null && v.getVisibility() == View.VISIBLE ? (ViewPager) v : null;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The started intent names its target only by class name, so the class is loaded
        // reflectively and built with that same intent, which carries its extras into onCreate.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}

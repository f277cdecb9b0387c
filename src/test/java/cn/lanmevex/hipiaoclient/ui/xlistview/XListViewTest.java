/*
 * Drives XListView and XListView2 with synthetic touch events in a bare Robolectric activity and
 * counts the listener calls they make. Each test builds a list of fixed-height rows with show and
 * attaches a listener that records "refresh" or "load" in calls. It then drags, scrolls or taps,
 * and count reads the records back. The lists must be laid out before any gesture, because drag,
 * scrollToEnd and tap work from view heights and window positions. A second call of the same kind
 * can only happen after stopRefresh or stopLoadMore has been called between gestures.
 */
package cn.lanmevex.hipiaoclient.ui.xlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView2;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListViewBase;

/**
 * XListView and XListView2 as the list screens use them: pull down past the header to refresh,
 * reach the end or tap the footer to load more; the screen's stopRefresh/stopLoadMore end a call.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    /**
     * Appended in call order by the listeners; JUnit creates a new instance for each test method,
     * so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<String>();

    private final XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            calls.add("refresh");
        }

        @Override
        public void onLoadMore() {
            calls.add("load");
        }
    };

    /**
     * Counts exact matches only, so "refresh2" does not count as "refresh".
     */
    private int count(String call) {
        int n = 0;
        for (String c : calls) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }

    /** The list in an activity, with rows of 50 px, laid out. */
    private static <T extends XListViewBase> T show(T list, int rows) {
        // The list must have been created with an Activity context, or this cast fails.
        Activity activity = (Activity) list.getContext();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Fixed 50 px rows make the scroll extent predictable: 30 rows are 1500 px tall, 3
                // rows are 150 px.
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
                return v;
            }
        });
        // setContentView attaches the list to a window so it gets a height; the idle lets layout
        // run.
        activity.setContentView(list);
        Host.idleFor(100);
        return list;
    }

    private static Activity activity() {
        // A plain Activity hosts the list, with no app layout involved.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A finger moves from fromY to toY and rests there before it lifts (no fling). */
    private static void drag(View list, float fromY, float toY) {
        // All events of one gesture share the same down time.
        long t = SystemClock.uptimeMillis();
        long down = t;
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Twenty moves 16 ms apart cover the distance evenly; from 100 to 400 each step is 15 px.
        for (int i = 1; i <= 20; i++) {
            t += 16;
            list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 20, 0));
        }
        // A 300 ms gap with no movement before the lift means the velocity tracker sees the finger
        // at rest.
        t += 300;
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 100, toY, 0));
        Host.idleFor(100);
    }

    private static void scrollToEnd(XListViewBase list) {
        // Each drag moves the content up by the list height minus 40; after at most 20 drags the
        // assertion below fails if the last row is still not visible.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list, list.getHeight() - 20, 20);
        }
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    /** A finger taps the middle of the view (a child of the list). */
    private static void tap(View list, View target) {
        int[] l = new int[2];
        int[] v = new int[2];
        list.getLocationInWindow(l);
        target.getLocationInWindow(v);
        // The target's offset inside the list, taken from both window positions, plus half its
        // size gives its centre in the list's own coordinates, which dispatchTouchEvent on the
        // list expects.
        float x = v[0] - l[0] + target.getWidth() / 2f;
        float y = v[1] - l[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the same point read as a tap, not a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idleFor(100);
    }

    private static View footer(XListViewBase list) {
        // Looked up by id inside the list, so the footer view is found whether or not it has
        // height.
        return list.findViewById(R.id.xlistview_footer_content);
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesOnceUntilStopRefresh() {
        XListView list = show(new XListView(activity()), 30);
        list.setXListViewListener(listener);

        drag(list, 100, 160); // 60 px of finger, 33 px of header: less than the header's 60
        assertEquals(0, count("refresh"));

        // 300 px of finger goes well past the header, so one refresh starts.
        drag(list, 100, 400);
        assertEquals(1, count("refresh"));

        drag(list, 100, 400); // still refreshing
        assertEquals(1, count("refresh"));

        // stopRefresh ends the call and lets the next pull start another.
        list.stopRefresh();
        drag(list, 100, 400);
        assertEquals(2, count("refresh"));

        // With pull refresh disabled, a new pull starts nothing even after the refresh has ended.
        list.setPullRefreshEnable(false);
        list.stopRefresh();
        drag(list, 100, 400);
        assertEquals(2, count("refresh"));
        assertEquals(0, count("load"));
    }

    @Test
    public void reachingTheEndLoadsMoreOnlyWhenEnabledAndNotLoading() {
        XListView list = show(new XListView(activity()), 30);
        list.setXListViewListener(listener);

        scrollToEnd(list); // load-more is off until the screen turns it on
        assertEquals(0, count("load"));

        // Dragging down first moves away from the end, so the next scrollToEnd reaches it again.
        drag(list, 100, 300);
        list.setPullLoadEnable(true);
        scrollToEnd(list);
        // One load, now that load-more is enabled.
        assertEquals(1, count("load"));

        drag(list, 100, 300);
        scrollToEnd(list); // still loading
        assertEquals(1, count("load"));

        // Ending the load lets the next arrival at the end start another.
        list.stopLoadMore();
        drag(list, 100, 300);
        scrollToEnd(list);
        assertEquals(2, count("load"));
        assertEquals(0, count("refresh"));
    }

    @Test
    public void tappingTheFooterLoadsMoreOnlyWhenEnabledAndNotLoading() {
        XListView list = show(new XListView(activity()), 3);
        list.setXListViewListener(listener);

        tap(list, footer(list)); // off: the footer is hidden
        assertEquals(0, count("load"));

        // Enabling load-more gives the footer height; the idle lets that layout run before it is
        // measured.
        list.setPullLoadEnable(true);
        Host.idleFor(100);
        assertTrue(footer(list).getHeight() > 0);
        tap(list, footer(list));
        assertEquals(1, count("load"));

        tap(list, footer(list)); // still loading
        assertEquals(1, count("load"));

        list.stopLoadMore();
        tap(list, footer(list));
        assertEquals(2, count("load"));
    }

    @Test
    public void xListView2CallsItsOwnListener() {
        // Three rows keep the footer within the list for the tap below.
        XListView2 list = show(new XListView2(activity()), 3);
        list.setXListViewListener(new XListView2.IXListViewListener2() {
            @Override
            public void onRefresh2() {
                calls.add("refresh2");
            }

            @Override
            public void onLoadMore2() {
                calls.add("load2");
            }
        });
        list.setPullLoadEnable(true);
        Host.idleFor(100);

        // From 20 to 320 is 300 px of finger, the same pull as in the refresh test, and load-more
        // was enabled above, so each of XListView2's own methods should be called once.
        drag(list, 20, 320);
        tap(list, footer(list));
        assertEquals(1, count("refresh2"));
        assertEquals(1, count("load2"));
    }
}

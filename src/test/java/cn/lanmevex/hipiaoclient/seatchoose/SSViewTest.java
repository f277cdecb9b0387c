/*
 * Tests SSView's tap handling on a 7-column, 2-row seat table. setUp builds the row info and seat
 * states, puts the view and its thumbnail into a real layout and calls init. It records every
 * listener callback in calls as text, e.g. "selected 4,1". Tests tap by column and then row, both
 * 0-based, and check the seat's state, the selected count and the recorded callbacks.
 * ChooseSeatActivity.isCanSelectSeats is a static flag shared by every test, so it is set before
 * init and reset in tearDown.
 */
package cn.lanmevex.hipiaoclient.seatchoose;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.seatchoose.model.Seat;
import cn.lanmevex.hipiaoclient.seatchoose.model.SeatInfo;
import cn.lanmevex.hipiaoclient.seatchoose.view.OnSeatClickListener;
import cn.lanmevex.hipiaoclient.seatchoose.view.SSThumView;
import cn.lanmevex.hipiaoclient.seatchoose.view.SSView;
import cn.lanmevex.hipiaoclient.ui.activity.ChooseSeatActivity;

/**
 * The seat map as ChooseSeatActivity sets it up: a table of rows of 0 (no seat), 1 (free) and
 * 2 (sold), its limit in ChooseSeatActivity.isCanSelectSeats, and its OnSeatClickListener.
 */
@RunWith(RobolectricTestRunner.class)
public class SSViewTest {

    private SSView view;
    /**
     * Filled by the listener in call order. The tests compare it as a whole list, so an extra or
     * missing callback fails.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ArrayList<Integer>> states = new ArrayList<ArrayList<Integer>>();
        // Row index 0: all seats free except column 3, an aisle with no seat.
        states.add(new ArrayList<Integer>(Arrays.asList(1, 1, 1, 0, 1, 1, 1)));
        // Row index 1: columns 1 and 2 are sold and column 3 is again an aisle.
        states.add(new ArrayList<Integer>(Arrays.asList(1, 2, 2, 0, 1, 1, 1)));
        ArrayList<SeatInfo> infos = new ArrayList<SeatInfo>();
        for (int row = 0; row < states.size(); row++) {
            SeatInfo info = new SeatInfo();
            // Each row gets an empty seat list; seat states come only from the table above.
            info.setSeatList(new ArrayList<Seat>());
            info.setRow(row + 1 + "");
            info.setDesc(row + 1 + "");
            infos.add(info);
        }
        view = new SSView(activity);
        SSThumView thumView = new SSThumView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Fixed heights of 300 and 100 px give both views a real size once laid out.
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        root.addView(thumView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(root);
        // as ChooseSeatActivity.initView / initSeatChoose
        ChooseSeatActivity.isCanSelectSeats = true;
        // 7 columns and 2 rows, matching the table's shape.
        view.init(7, 2, infos, states, thumView, 5, 0);
        view.setOnSeatClickListener(new OnSeatClickListener() {
            @Override
            public boolean onSeatSelected(int column, int row, boolean happened) {
                calls.add("selected " + column + "," + row);
                return false;
            }

            @Override
            public boolean onSeatDeselected(int column, int row, boolean happened) {
                calls.add("deselected " + column + "," + row);
                return false;
            }

            @Override
            public void onSelectionChanged() {
            }
        });
        // Lets the pending layout run before any test taps.
        Host.idleFor(100);
    }

    @After
    public void tearDown() {
        // Puts the static flag back so the next test does not inherit the refusal set in the limit
        // test.
        ChooseSeatActivity.isCanSelectSeats = true;
    }

    @Test
    public void tappingAFreeSeatSelectsItAndTappingAgainDeselectsIt() {
        // Column 4 of row index 1 holds 1, a free seat.
        view.clickSeat(4, 1);
        assertEquals(SSView.SEAT_SELECTED, view.getSeatState(4, 1));
        assertEquals(Arrays.asList("selected 4,1"), calls);

        view.clickSeat(4, 1);
        assertEquals(SSView.SEAT_FREE, view.getSeatState(4, 1));
        assertEquals(Arrays.asList("selected 4,1", "deselected 4,1"), calls);
        assertEquals(0, view.getSelectedCount());
    }

    @Test
    public void soldSeatsAndAislesDoNotTakeATap() {
        // Column 1 of row index 1 holds 2 (sold), and column 3 of row index 0 holds 0 (no seat).
        // Neither tap may change a state or reach the listener.
        view.clickSeat(1, 1);
        view.clickSeat(3, 0);
        assertEquals(SSView.SEAT_SOLD, view.getSeatState(1, 1));
        assertEquals(SSView.SEAT_NONE, view.getSeatState(3, 0));
        assertEquals(0, view.getSelectedCount());
        assertEquals(Arrays.asList(), calls);
    }

    @Test
    public void theFifthSeatIsRefusedWhenTheActivitySaysNoMore() {
        // Four free seats of row index 0, skipping the aisle at column 3.
        view.clickSeat(0, 0);
        view.clickSeat(1, 0);
        view.clickSeat(2, 0);
        view.clickSeat(4, 0);
        assertEquals(4, view.getSelectedCount());
        // ChooseSeatActivity's listener turns this off at its 4th seat (MAX_NUM_SELECTED_SEATS)
        ChooseSeatActivity.isCanSelectSeats = false;
        calls.clear();

        // Column 5 of row index 0 is free, but with the flag off it must stay free.
        view.clickSeat(5, 0);
        assertEquals(SSView.SEAT_FREE, view.getSeatState(5, 0));
        assertEquals(4, view.getSelectedCount());
        // the activity still hears of the tap: it answers with its "at most 4 seats" message
        assertEquals(Arrays.asList("selected 5,0"), calls);

        // a selected seat can still be given back
        view.clickSeat(0, 0);
        assertEquals(SSView.SEAT_FREE, view.getSeatState(0, 0));
        assertEquals(Arrays.asList("selected 5,0", "deselected 0,0"), calls);
    }
}

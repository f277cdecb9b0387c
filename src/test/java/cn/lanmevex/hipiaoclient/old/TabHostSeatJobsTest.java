/*
 * Drives the whole ticket purchase on the older screens. The path runs from a cinema's schedule to
 * the show's seat page, into the seat grid, through the order dialog (mobile number) and the pay
 * dialog (pay password), and on to the paid and success pages. seatMap and chooseSeats build that
 * path step by step, while seat and touch find and tap a seat in the grid by its row and number.
 * After each purchase or refusal the tests check the server's own records (balance, orders, taken
 * seats), not only the screen text. Most tests log in first; one starts logged out to check the
 * login dialog the seat grid opens.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.extras;
import static cn.lanmevex.hipiaoclient.Host.start;
import static cn.lanmevex.hipiaoclient.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.PaidActivity;
import cn.lanmevex.hipiaoclient.PaidSuccessActivity;
import cn.lanmevex.hipiaoclient.PlancinemaViiActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.SelectSeatActivity;

/** The seat map of a show, choosing seats and buying them from the account balance. */
@RunWith(RobolectricTestRunner.class)
public class TabHostSeatJobsTest extends TabHostJobsBase {

    /** The seat map of tomorrow's 10:30 show at 星光影城, opened from the cinema's schedule. */
    private CinemaSeatInfoActivity seatMap() {
        // The city must be set before the schedule screen starts.
        inCity("北京市", "北京");
        PlancinemaViiActivity cinema = start(PlancinemaViiActivity.class,
                extras("cname", "星光影城(朝阳店)", "cinemanumber", "101"));
        tomorrow(cinema);
        // Waits until the 10:30 show is listed, so the tap that follows has a row to hit.
        shows(cinema, "10:30");
        tap(cinema, "10:30");
        CinemaSeatInfoActivity map = follow(cinema, CinemaSeatInfoActivity.class);
        // The seat page must show the film, the hall and the 45.00 price before anything uses it.
        shows(map, "星际归途", "1号厅", "45.00元");
        return map;
    }

    private SelectSeatActivity chooseSeats() {
        CinemaSeatInfoActivity map = seatMap();
        // The map image is clicked only once getLayoutBuilder is non-null, i.e. once the page's
        // seat layout has loaded.
        assertTrue(Host.waitFor(() -> CinemaSeatInfoActivity.getLayoutBuilder(map) != null));
        click(map, R.id.img_movie_layout_maps);
        return follow(map, SelectSeatActivity.class);
    }

    /** The seat of this row and number on the seat map. */
    private static TextView seat(SelectSeatActivity a, int line, int no) {
        // The scroll view's single child holds one view per row in order, so row line is child
        // line - 1. For example, row 3 is child 2.
        LinearLayout rows = (LinearLayout) ((HorizontalScrollView) a.findViewById(R.id.select_seat_scroll)).getChildAt(0);
        android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(line - 1);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView v = (TextView) row.getChildAt(i);
            // Seats are matched by the number they show, not by index, so seat 4 need not be the
            // row's fourth child.
            if (v.getText().toString().equals("" + no)) {
                return v;
            }
        }
        // With no seat of that number in the row, the test fails naming the row-number pair, e.g.
        // "no seat 3-4".
        throw new AssertionError("no seat " + line + "-" + no);
    }

    /** A finger tap on a seat. */
    private static void touch(View v) {
        // Both events share the down time t. The up event comes 50 ms later at the same point (5,
        // 5), so the pair reads as a short tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Text is set straight into the dialog's field; no key events are sent.
     */
    private static void typeIn(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    @Test
    public void buyingTwoSeatsFromTheBalance() {
        logIn(MOBILE, PASSWORD);
        // The plan is looked up before buying so its planId can key the taken-seat check at the
        // end.
        JsonObject show = plan("101", "301", 1, "10:30");
        String planId = show.get("planId").getAsString();
        SelectSeatActivity select = chooseSeats();
        // Row 3, seats 4 and 5 sit side by side, so the rule against gaps between chosen seats is
        // not triggered.
        touch(seat(select, 3, 4));
        touch(seat(select, 3, 5));
        shows(select, "3排4号", "3排5号");
        click(select, R.id.select_seat_book);
        // dialog() returns the dialog open at this moment: here the order dialog with the mobile
        // field.
        Dialog order = dialog();
        typeIn(order, R.id.pay_phone, "13800000000");
        Host.click(order.findViewById(R.id.pay_dialog_confirm));

        PaidActivity paid = follow(select, PaidActivity.class);
        // Two tickets at 45.00 come to 90.00. The balance shown is still 200.00 before paying.
        shows(paid, "星际归途", "星光影城(朝阳店)", "3排4号", "3排5号", "2张", "90.00元", "200.00元");
        click(paid, R.id.paid_confirm_button);
        Dialog pay = dialog();
        typeIn(pay, R.id.pay_dialog_code, "654321");
        Host.click(pay.findViewById(R.id.pay_dialog_confirm));

        PaidSuccessActivity ok = follow(paid, PaidSuccessActivity.class);
        JsonObject order2 = server.orders().get(0);
        // After paying, the balance is 200.00 − 90.00 = 110.00. The ticket code shown must be the
        // one on the server's first order.
        shows(ok, "星际归途", "3排4号", "2张", "90.00元", "110.00元", order2.get("ticketCode").getAsString());
        assertEquals("110.00", server.member("1").get("balance").getAsString());
        // Seat ids join cinema, hall, row and number: 101-1-3-4 is row 3, seat 4 in 1号厅 of cinema
        // 101.
        assertEquals(new HashSet<>(Arrays.asList("101-1-3-4", "101-1-3-5")), server.takenSeats(planId));
        click(ok, R.id.confirm);
        // Confirming on the success page must close the success, paid and seat screens together.
        assertTrue(ok.isFinishing() && paid.isFinishing() && select.isFinishing());
    }

    @Test
    public void aWrongPayPasswordBuysNothing() {
        logIn(MOBILE, PASSWORD);
        SelectSeatActivity select = chooseSeats();
        touch(seat(select, 2, 1));
        click(select, R.id.select_seat_book);
        Dialog order = dialog();
        typeIn(order, R.id.pay_phone, "13800000000");
        Host.click(order.findViewById(R.id.pay_dialog_confirm));
        PaidActivity paid = follow(select, PaidActivity.class);
        click(paid, R.id.paid_confirm_button);
        Dialog pay = dialog();
        // 000000 is not the pay password; 654321 is the one that succeeds in the purchase test.
        typeIn(pay, R.id.pay_dialog_code, "000000");
        Host.click(pay.findViewById(R.id.pay_dialog_confirm));
        assertTrue(toast("密码错误"));
        // After the error a dialog with hidden_button is still shown rather than the paid flow
        // moving on.
        assertTrue(dialog().findViewById(R.id.hidden_button) != null);
        // A refused payment must leave the balance at 200.00 and record no order.
        assertEquals("200.00", server.member("1").get("balance").getAsString());
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void seatRules() {
        logIn(MOBILE, PASSWORD);
        SelectSeatActivity select = chooseSeats();
        // nothing chosen: a tip instead of the order
        click(select, R.id.select_seat_book);
        // With no seat chosen, booking opens a tip dialog. It is confirmed away before the next
        // step.
        assertTrue(dialog().findViewById(R.id.tip_seat_btn_confirm) != null);
        Host.click(dialog().findViewById(R.id.tip_seat_btn_confirm));
        // a gap between chosen seats of a row
        touch(seat(select, 1, 1));
        // Seats 1 and 3 of row 1 leave seat 2 empty between them, so seat 3 is refused with a
        // toast.
        touch(seat(select, 1, 3));
        assertTrue(toast("温馨提示，请勿间隔选座"));
        // at most 8 tickets
        for (int no = 2; no <= 8; no++) {
            touch(seat(select, 1, no));
        }
        touch(seat(select, 2, 1));
        assertTrue(toast("每份订单最多可购买8张影票"));
        // an order needs a mobile to send the ticket to
        click(select, R.id.select_seat_book);
        Dialog order = dialog();
        // "12345" has only five digits, so the field gets an error and no order is placed.
        typeIn(order, R.id.pay_phone, "12345");
        Host.click(order.findViewById(R.id.pay_dialog_confirm));
        assertEquals("请输入正确的手机号码", ((EditText) order.findViewById(R.id.pay_phone)).getError().toString());
    }

    @Test
    public void soldSeatsCannotBeChosen() {
        logIn(MOBILE, PASSWORD);
        // Seat 1-1 of this show is bought before the grid opens; the seat list passed to buy ends
        // with a comma.
        buy(plan("101", "301", 1, "10:30").get("planId").getAsString(), "101-1-1-1,", PASSWORD);
        SelectSeatActivity select = chooseSeats();
        // A sold seat is clicked rather than touched. The grid must answer with the sold-out
        // toast.
        Host.click(seat(select, 1, 1));
        assertTrue(toast("该座位已售出，请选择其他座位"));
    }

    @Test
    public void aLoggedOutUserLogsInOnTheSeatMap() {
        SelectSeatActivity select = chooseSeats();
        // A logged-out tap opens the login dialog instead of choosing the seat.
        touch(seat(select, 4, 4));
        Dialog login = dialog();
        typeIn(login, R.id.vplus, MOBILE);
        typeIn(login, R.id.pwd, PASSWORD);
        Host.click(login.findViewById(R.id.loginbtn));
        assertTrue(toast("登录成功"));
        // The seat is tapped again after logging in, since the first tap did not choose it.
        touch(seat(select, 4, 4));
        shows(select, "4排4号");
    }

    @Test
    public void theSeatMapOpensOnceALoadThatFailedIsRetried() throws Exception {
        CinemaSeatInfoActivity map = seatMap();
        assertTrue(Host.waitFor(() -> CinemaSeatInfoActivity.getLayoutBuilder(map) != null));
        // With the server stopped, choosing another show makes the seat-layout load fail with the
        // message below.
        server.stop();
        tap(map, "15:00");
        shows(map, "获取座位图失败，请稍后重试");
        // A fresh server takes the field's place, so later server checks read the new one.
        server = Host.server();
        // Choosing 10:30 again retries the load against the new server.
        tap(map, "10:30");
        assertTrue(Host.waitFor(() -> CinemaSeatInfoActivity.getLayoutBuilder(map) != null));
        // The window is laid out so the reloaded page's map image has its size before it is
        // touched.
        Host.layOut(map.getWindow().getDecorView());
        touch(map.findViewById(R.id.img_movie_layout_maps));
        // The grid must still open after a failed load and its retry.
        follow(map, SelectSeatActivity.class);
    }
}

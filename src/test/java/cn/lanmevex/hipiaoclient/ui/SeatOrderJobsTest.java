/*
 * Tests choosing seats, placing an order as a member or as a guest, and handling orders on the
 * my-orders screen up to a refund, all against a fresh server. Seats are tapped on the seat map by
 * row and column, and the order is placed with the order button. Tests then check the seat states,
 * the toasts and what the server records: its orders and their states, the seats taken for the
 * plan and the member balance. Other orders are made directly on the server, as a guest's or as
 * one cancelled somewhere else, to reach the conflict cases.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.start;
import static cn.lanmevex.hipiaoclient.Host.toast;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import base.hipiao.bean.memberOrderById.OrderList;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.seatchoose.view.SSView;
import cn.lanmevex.hipiaoclient.ui.activity.ChooseSeatActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ConfirmOrderActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyOrdersActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PaymentOrderActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RefundTicketActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ThirdPartyActivity;

/** Choosing seats, ordering as a member or a guest, my orders and the refund. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeatOrderJobsTest extends OrderJobsBase {

    @Test
    public void chosenSeatsAreLockedByAnOrder() throws Exception {
        logIn();
        ChooseSeatActivity seat = seatMap();
        assertEquals("星际归途", text(seat, R.id.tv_film_name));
        tapSeat(seat, 3, 5);
        tapSeat(seat, 3, 6);
        assertEquals(SSView.SEAT_SELECTED, seatState(seat, 3, 5));
        // Two seats give 90.00 in total, the same sum the payment tests start from.
        assertEquals("￥90.00", text(seat, R.id.tv_total_price));
        Host.shoot(seat, "ChooseSeatActivity");
        click(seat, R.id.btn_good);
        assertTrue(opened(seat));
        PaymentOrderActivity pay = follow(seat, PaymentOrderActivity.class);
        JsonObject o = order();
        assertEquals("unpaid", o.get("state").getAsString());
        assertEquals("1", o.get("memberId").getAsString());
        // The server names a taken seat by a key whose last two parts are the row and column
        // tapped.
        assertTrue(server.takenSeats(planId).containsAll(Arrays.asList("101-1-3-5", "101-1-3-6")));
        assertTrue(text(pay, R.id.tv_seatnames).contains("3排5号  3排6号"));
    }

    @Test
    public void seatRulesStopTheOrder() {
        logIn();
        ChooseSeatActivity seat = seatMap();
        click(seat, R.id.btn_good);
        assertTrue(toast(string(R.string.choose_seats_please_choose_seats)));
        // at most four seats
        for (int col = 1; col <= 5; col++) {
            tapSeat(seat, 3, col);
        }
        assertTrue(toast(string(R.string.choose_seats_max_num)));
        assertEquals(4, seats(seat).getSelectedCount());
        assertEquals(SSView.SEAT_FREE, seatState(seat, 3, 5));
        // giving back 3排2号 leaves one free seat between 3排1号 and 3排3号
        tapSeat(seat, 3, 2);
        assertEquals(SSView.SEAT_FREE, seatState(seat, 3, 2));
        click(seat, R.id.btn_good);
        assertTrue(toast(string(R.string.choose_seats_middle_empty_seats_tips)));
        Host.idleFor(1000);
        // After a short wait the server has no orders, so neither refusal reached it.
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void soldSeatsCannotBeChosen() {
        // Sells seat 3-6 to a guest straight on the server before the member opens the map.
        lockAsGuest("13900000001", "101-1-3-6");
        JsonObject guest = server.orders().get(0);
        // the guest's ordering task hands each value on under its own name
        assertEquals(planId, guest.get("planId").getAsString());
        assertEquals("13900000001", guest.get("mobile").getAsString());
        // A guest order carries an empty member id, not a missing field.
        assertEquals("", guest.get("memberId").getAsString());
        logIn();
        ChooseSeatActivity seat = seatMap();
        assertEquals(SSView.SEAT_SOLD, seatState(seat, 3, 6));
        tapSeat(seat, 3, 6);
        // Tapping a sold seat changes nothing and selects nothing.
        assertEquals(SSView.SEAT_SOLD, seatState(seat, 3, 6));
        assertEquals(0, seats(seat).getSelectedCount());
        // the seat between is sold: no free seat is left alone
        tapSeat(seat, 3, 5);
        // 5 and 7 leave 6 between them, but 6 is sold, so the single-gap rule does not apply and
        // the order goes through.
        tapSeat(seat, 3, 7);
        click(seat, R.id.btn_good);
        assertTrue(opened(seat));
        assertTrue(server.takenSeats(planId).containsAll(Arrays.asList("101-1-3-5", "101-1-3-7")));
    }

    @Test
    public void anEarlierUnpaidOrderIsOfferedOnTheSeatMap() {
        logIn();
        // The payment screen this opens is left behind; its order stays unpaid and holds its
        // seats.
        placeOrder();
        ChooseSeatActivity seat = seatMap();
        assertTrue(toast("有未支付订单，请先支付"));
        Dialog d = dialogWith(R.id.btn_go_pay);
        assertNotNull(d);
        Host.click(d.findViewById(R.id.btn_cancel_order));
        assertTrue(toast(string(R.string.choose_seats_cancel_order_success)));
        assertEquals("cancelled", order().get("state").getAsString());
        assertFalse(d.isShowing());
        // Cancelling also frees the seats that order held.
        assertTrue(server.takenSeats(planId).isEmpty());
    }

    @Test
    public void guestOrdersWithAPhoneNumber() {
        // No log-in, so the order button leads to the confirm screen, which asks for a phone
        // number.
        ChooseSeatActivity seat = seatMap();
        tapSeat(seat, 3, 5);
        tapSeat(seat, 3, 6);
        click(seat, R.id.btn_good);
        ConfirmOrderActivity confirm = follow(seat, ConfirmOrderActivity.class);
        assertEquals("支付金额：90.00", text(confirm, R.id.tv_total_price));
        type(confirm, R.id.et_phone, "13900000001");
        click(confirm, R.id.btn_submit);
        assertTrue(opened(confirm));
        PaymentOrderActivity pay = follow(confirm, PaymentOrderActivity.class);
        JsonObject o = order();
        // The guest order has no member and is tied to the typed phone, which the payment screen
        // shows too.
        assertEquals("", o.get("memberId").getAsString());
        assertEquals("13900000001", o.get("mobile").getAsString());
        assertEquals("13900000001", text(pay, R.id.tv_phonenum));
    }

    @Test
    public void guestPhoneIsCheckedAndAnEarlierOrderOffered() {
        ChooseSeatActivity seat = seatMap();
        tapSeat(seat, 3, 5);
        tapSeat(seat, 3, 6);
        click(seat, R.id.btn_good);
        ConfirmOrderActivity confirm = follow(seat, ConfirmOrderActivity.class);
        click(confirm, R.id.btn_submit);
        assertTrue(toast("手机号不能为空"));
        // Seven digits: the length check runs after the empty check.
        type(confirm, R.id.et_phone, "1390000");
        click(confirm, R.id.btn_submit);
        assertTrue(toast("手机号不能小于11位"));
        // this phone already has an unpaid order: it is offered for cancelling
        lockAsGuest("13900000001", "101-1-4-1");
        type(confirm, R.id.et_phone, "13900000001");
        click(confirm, R.id.btn_submit);
        assertTrue(toast("有未支付订单，请先支付"));
        Dialog d = dialogWith(R.id.btn_go_pay);
        assertNotNull(d);
        Host.click(d.findViewById(R.id.btn_cancel_order));
        assertTrue(toast(string(R.string.choose_seats_cancel_order_success)));
        // The guest order made by lockAsGuest is the only one on the server, so it is at index 0.
        assertEquals("cancelled", server.orders().get(0).get("state").getAsString());
    }

    @Test
    public void aRefusedCancelOfTheEarlierOrderIsToldAndLeavesNoSpinner() {
        ChooseSeatActivity seat = seatMap();
        tapSeat(seat, 3, 5);
        click(seat, R.id.btn_good);
        ConfirmOrderActivity confirm = follow(seat, ConfirmOrderActivity.class);
        lockAsGuest("13900000001", "101-1-4-1");
        type(confirm, R.id.et_phone, "13900000001");
        click(confirm, R.id.btn_submit);
        assertTrue(toast("有未支付订单，请先支付"));
        // The server cancels the order first, so the app's own cancel is refused.
        cancelElsewhere(server.orders().get(0).get("orderNo").getAsString());
        Host.click(dialogWith(R.id.btn_go_pay).findViewById(R.id.btn_cancel_order));
        assertTrue(toast(string(R.string.choose_seats_cancel_order_fail)));
        // Whatever dialog was shown last, during the refused cancel, must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myUnpaidOrderCanBePaidOrCancelled() throws Exception {
        logIn();
        placeOrder();
        // Key 0 opens the unpaid view, where the pending order shows in its own layout.
        MyOrdersActivity orders = start(MyOrdersActivity.class, key(0));
        View unpaid = orders.findViewById(R.id.layout_no_pay);
        assertTrue(Host.waitFor(() -> unpaid.getVisibility() == View.VISIBLE));
        assertEquals("星际归途", text(orders, R.id.tv_film_name));
        assertEquals("90.00", text(orders, R.id.tv_total_price));
        Host.idleFor(2000);
        // Two seconds in, the countdown still reads 14 or 15 minutes, so the order window was
        // taken from the server order.
        assertTrue(text(orders, R.id.tv_countdown).matches("请在1[45]分\\d\\d秒内支付"));
        Host.shoot(orders, "MyOrdersActivity");
        click(orders, R.id.btn_go_pay);
        ThirdPartyActivity third = follow(orders, ThirdPartyActivity.class);
        assertEquals("90.00", text(third, R.id.tv_pay));
        // Acts on the my-orders screen again after the payment screen opened; the cancel asks
        // first, and the unpaid layout hides once it succeeds.
        click(orders, R.id.btn_cancel_order);
        Host.click(dialogWith(R.id.btn_sure).findViewById(R.id.btn_sure));
        assertTrue(toast(string(R.string.choose_seats_cancel_order_success)));
        assertEquals("cancelled", order().get("state").getAsString());
        assertEquals(View.GONE, unpaid.getVisibility());
    }

    @Test
    public void paidOrderWaitsForPickupAndCanBeRefunded() throws Exception {
        logIn();
        String orderId = paidOrder();
        // A different key opens the list of paid orders.
        MyOrdersActivity orders = start(MyOrdersActivity.class, key(20001));
        ListView list = (ListView) orders.findViewById(R.id.xListView);
        // count leaves out the pull header and footer, so 1 means exactly the one paid order.
        assertTrue(Host.waitFor(() -> count(list) == 1));
        // Position 1 is the first order, past the header at position 0.
        assertTrue(Host.text(list.getAdapter().getView(1, null, list)).contains("星际归途"));
        click(orders, R.id.rl_finish);
        // The finished tab is empty, since this ticket has not been picked up.
        assertTrue(toast("没有已完成"));
        // the order not yet picked up opens the refund form
        tapOrder(orders, list);
        RefundTicketActivity refund = followForResult(orders, RefundTicketActivity.class);
        assertEquals("总价：90.00元", text(refund, R.id.tv_money));
        click(refund, R.id.btn_exit);
        // Refunding with no reason ticked is refused before anything is sent.
        assertTrue(toast("请至少选择一项退票原因"));
        ((CheckBox) refund.findViewById(R.id.cb2)).setChecked(true);
        click(refund, R.id.btn_exit);
        assertTrue(Host.waitFor(() -> refund.findViewById(R.id.layout_refund_ticket_success).getVisibility() == View.VISIBLE));
        assertEquals("您今年还有2次退票机会", text(refund, R.id.tv_rest_count));
        assertEquals("refunded", state(orderId));
        assertEquals("买错了", server.order(orderId).get("refundReason").getAsString());
        // The refund puts the 90.00 total back on the member balance, which the server then holds
        // as 290.00.
        assertEquals("290.00", server.member("1").get("balance").getAsString());
        // back on my orders the list is loaded again; the refunded order shows its refund state
        click(refund, R.id.tv_buy);
        returnResult(orders, refund);
        // The list is reloaded in the background, so the test waits until the item at position 1
        // has the new state.
        assertTrue(Host.waitFor(() -> order(orders).getIsCancelOrder().equals("4")));
        tapOrder(orders, list);
        RefundTicketActivity detail = followForResult(orders, RefundTicketActivity.class);
        assertTrue(Host.waitFor(() -> text(detail, R.id.tv_refund_ticket_tip).equals("退票成功,退款金额已原路返回")));
        assertTrue(text(detail, R.id.tv_refund_ticket_money).contains("90.00元"));
        Host.shoot(detail, "RefundTicketActivity");
    }

    /**
     * Builds the extras that tell the my-orders screen which view to open; the tests here use 0
     * and 20001.
     */
    private static Bundle key(int key) {
        Bundle b = new Bundle();
        b.putInt("bundle_key_myorders_key", key);
        return b;
    }

    /** Orders in the list, without its pull header and footer. */
    private static int count(ListView list) {
        // The list wraps its order adapter to add the pull header and footer, so the wrapped
        // adapter counts orders only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static OrderList order(MyOrdersActivity orders) {
        ListView current = (ListView) orders.findViewById(R.id.xListView);
        // Looks the list up from the screen on each call and takes position 1, the first order
        // after the header.
        return (OrderList) current.getAdapter().getItem(1);
    }

    private static void tapOrder(MyOrdersActivity orders, ListView list) {
        ListView current = (ListView) orders.findViewById(R.id.xListView);
        // A row built at position 1 is clicked as a tap would click it, which goes through the
        // list's item-click listener.
        current.performItemClick(current.getAdapter().getView(1, null, current), 1, 0);
    }
}

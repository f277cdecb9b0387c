/*
 * Drives ServiceClient's order calls the way the screens would, and checks each reply object
 * against the server's own record. Before each test pickPlan chooses a plan. Each test then calls
 * lock() to hold two seats on it, and may go on to pay, cancel or refund. call() from the base
 * class sends the request and returns the message the handler received. Seats, order state and
 * balances are read back from the same server. Member "1" starts with a balance of 200.00, as the
 * wrong-password test shows.
 */
package cn.lanmevex.hipiaoclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import base.hipiao.bean.alipaycallback.AliPayCallBack;
import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.payment.Payment;
import base.hipiao.bean.refundTicket.RefundTicket;
import base.hipiao.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import cn.lanmevex.hipiaoclient.utils.Md5Util;

/** Lock seats, pay from the balance, cancel, refund: ChooseSeat, PaymentOrder, Deal, MyOrders, RefundTicket screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest extends ServiceTestBase {
    /**
     * Two seats on one plan, sent as one comma-joined string; lockSeatsPlacesOrder splits on the
     * comma to check that each seat is taken.
     */
    private static final String SEATS = "101-1-3-4,101-1-3-5";
    /**
     * Set before every test by pickPlan; the tests rely on the hall 101-1 plan for tomorrow being
     * in the server's plans.
     */
    private String planId;

    @Before
    public void pickPlan() {
        // 明天 1号厅 的场次（票价 45.00，影院可退票）
        for (JsonObject p : server.plans())
            if (p.get("hallId").getAsString().equals("101-1") && p.get("dayOffset").getAsInt() == 1) {
                // Only the first matching plan is kept; break stops the scan there.
                planId = p.get("planId").getAsString();
                break;
            }
    }

    private Payment lock() {
        // Locks SEATS for member "1" at cinema "101"; the last argument is the seat label text.
        // The order's amount is 2 seats × 45.00 = 90.00.
        return call(() -> ServiceClient.doPlaceOrder2(handler, "1", planId, "101", MOBILE, SEATS, "3排4号  3排5号  "));
    }

    /**
     * Pays the whole order from the member's balance. The pay password is sent as its Md5Util
     * hash, so a wrong password still reaches the server and is refused in the reply.
     */
    private AlipayLog payFromBalance(String orderId, String payPassword) {
        return call(() -> ServiceClient.doAlipayLog(handler, 1, "1", orderId, MOBILE, "", null, null, "",
                Md5Util.generatePassword(payPassword)));
    }

    private String state(String orderId) {
        return server.order(orderId).get("state").getAsString();
    }

    @Test
    public void lockSeatsPlacesOrder() {
        Payment p = lock();
        // doPlaceOrder2 is given no message code, so 10 is the code its reply is posted under.
        assertEquals(10, what);
        assertEquals("ok", p.getStatus());
        // Two seats at 45.00 each.
        assertEquals("90.00", p.getAmountPrice());
        // The order number in the reply must match the server's order for the same id.
        assertEquals(p.getOrderNo(), server.order(p.getOrderId()).get("orderNo").getAsString());
        assertEquals("unpaid", state(p.getOrderId()));
        // The order stays unpaid, yet both seats are already held on the plan.
        assertTrue(server.takenSeats(planId).containsAll(Arrays.asList(SEATS.split(","))));
    }

    @Test
    public void unpaidOrderIsFound() {
        Payment p = lock();
        // The server reports the just-locked order as the member's unpaid one; "1" in
        // getHasUnPayOrder means one exists.
        UnPayOrderByMemberId r = call(() -> ServiceClient.getUnPayOrder(handler, 3, "1"));
        assertEquals("1", r.getHasUnPayOrder());
        assertEquals(p.getOrderNo(), r.getOrderModel().getOrderNo());
    }

    @Test
    public void balancePayIssuesTicket() {
        Payment p = lock();
        AlipayLog r = payFromBalance(p.getOrderId(), "654321");
        assertEquals("ok", r.getStatus());
        // Both the remaining and the needed amounts parse as zero, because the balance covered the
        // full 90.00.
        assertEquals(0, Double.parseDouble(r.getNopay()), 0);
        assertEquals(0, Double.parseDouble(r.getOrderNeedpay()), 0);
        // 200.00 starting balance − 90.00 = 110.00.
        assertEquals("110.00", server.member("1").get("balance").getAsString());
        JsonObject o = server.order(p.getOrderId());
        assertEquals("paid", o.get("state").getAsString());
        // 交易完成页取票码
        AliPayCallBack t = call(() -> ServiceClient.getTicketsCode(handler, 4, "1", p.getOrderId(), r.getPaymentNo()));
        assertEquals("1", t.getBuyStatus());
        assertEquals(o.get("ticketCode").getAsString(), t.getTicketCode());
    }

    @Test
    public void wrongPayPasswordPaysNothing() {
        Payment p = lock();
        AlipayLog r = payFromBalance(p.getOrderId(), "000000");
        // Status "0" marks the refused payment; the balance stays at 200.00 and the order stays
        // unpaid.
        assertEquals("0", r.getStatus());
        assertEquals("200.00", server.member("1").get("balance").getAsString());
        assertEquals("unpaid", state(p.getOrderId()));
    }

    @Test
    public void cancelFreesSeats() {
        Payment p = lock();
        CancelOrderById r = call(() -> ServiceClient.cancelOrder(handler, 5, p.getOrderNo(), "1"));
        // cancelOrder posts its reply under the code passed in, 5.
        assertEquals(5, what);
        assertEquals("ok", r.getStatus());
        assertEquals("cancelled", state(p.getOrderId()));
        // Checking one seat is enough, because both were locked together by one order.
        assertFalse(server.takenSeats(planId).contains("101-1-3-4"));
    }

    @Test
    public void refundReturnsBalanceAndSeats() {
        Payment p = lock();
        // The order must be paid before it can be refunded; this reply is not checked.
        payFromBalance(p.getOrderId(), "654321");
        RefundTicket r = call(() -> ServiceClient2.refundTicket(handler, 6, "1", p.getOrderId(), "行程有变"));
        assertEquals("ok", r.getStatus());
        // The full 90.00 comes back, so the balance returns to 110.00 + 90.00 = 200.00. Both seats
        // are released, leaving no taken seat on the plan.
        assertEquals("90.00", r.getMoney());
        assertEquals("200.00", server.member("1").get("balance").getAsString());
        assertEquals("refunded", state(p.getOrderId()));
        assertTrue(server.takenSeats(planId).isEmpty());
    }
}

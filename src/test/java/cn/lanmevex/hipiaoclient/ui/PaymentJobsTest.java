/*
 * Tests paying for an order on the payment screen, run through the real screens against the server
 * that each test starts fresh. Each test logs in, places a 90.00 order and then pays it with the
 * member balance, a coupon or red packet plus the balance, the wallet or the bank-card screen.
 * Each test then checks the amounts shown, the toasts and the order and balance the server holds
 * afterwards. The wallet and bank-card screens answer paid or unpaid from static flags; tests that
 * want a paid answer set the flag first, and the after-hook sets both back to unpaid.
 */
package cn.lanmevex.hipiaoclient.ui;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import static cn.lanmevex.hipiaoclient.Host.toast;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.ui.activity.AvailableCouponActivity;
import cn.lanmevex.hipiaoclient.ui.activity.AvailableRedPackageActivity;
import cn.lanmevex.hipiaoclient.ui.activity.DealActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyDiscountActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PaymentOrderActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ThirdPartyActivity;
import stub.billing.AlipayPay;
import stub.billing.BankCardPayActivity;

/** Paying an order: balance with coupons and red packets, the wallet app or a bank card, the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentJobsTest extends OrderJobsBase {

    @After
    public void unpaidBilling() {
        // The flags are static and outlive a test, so a paid answer set by one test would
        // otherwise make the next test's wallet or card pay without being asked.
        AlipayPay.setNextResultPaid(false);
        BankCardPayActivity.setNextResultPaid(false);
    }

    /** Chooses the balance, asks for the SMS code and types it with the pay password. */
    private void balance(PaymentOrderActivity pay, String payPassword) {
        // Choosing the balance row is what makes the code and password fields count; without it
        // the pay button goes to the third-party screen instead (see thirdParty).
        click(pay, R.id.rl_hipiao_title);
        click(pay, R.id.rl_captcha);
        // the code is on its way: the button counts down
        assertTrue(Host.waitFor(() -> text(pay, R.id.tv_captcha).matches("\\d+")));
        type(pay, R.id.et_hipiao_captcha, server.lastCode(MOBILE));
        type(pay, R.id.et_hipiao_pw, payPassword);
    }

    @Test
    public void orderIsPaidFromTheBalance() throws Exception {
        logIn();
        PaymentOrderActivity pay = placeOrder();
        // The balance comes from the server after the screen opens, so the test waits for it;
        // until the balance is chosen the full 90.00 is left to the third party.
        assertTrue(Host.waitFor(() -> text(pay, R.id.tv_hipiao_balance).equals("￥200.00")));
        assertEquals("￥90.00", text(pay, R.id.tv_third_pay));
        balance(pay, PAY_PASSWORD);
        // With 200.00 available the balance covers all of the 90.00, so the balance line shows
        // -90.00 and nothing is left for the third party.
        assertEquals("￥-90.00", text(pay, R.id.tv_hipiao_pay));
        assertEquals("￥0.00", text(pay, R.id.tv_third_pay));
        Host.shoot(pay, "PaymentOrderActivity");
        click(pay, R.id.btn_donepay);
        assertTrue(opened(pay));
        DealActivity deal = follow(pay, DealActivity.class);
        JsonObject o = order();
        assertEquals("paid", o.get("state").getAsString());
        // 200.00 - 90.00 = 110.00, so the server took exactly the order total from the balance.
        assertEquals("110.00", server.member("1").get("balance").getAsString());
        // The deal screen loads the ticket code after it opens, hence the wait.
        assertTrue(Host.waitFor(() -> text(deal, R.id.tv_ticket_code).equals(o.get("ticketCode").getAsString())));
    }

    @Test
    public void balancePaymentChecksCodePasswordAndPhone() {
        logIn();
        PaymentOrderActivity pay = placeOrder();
        balance(pay, PAY_PASSWORD);
        // Each check clears one field while the others stay valid, so the toast seen can only come
        // from that field.
        type(pay, R.id.et_hipiao_captcha, "");
        click(pay, R.id.btn_donepay);
        assertTrue(toast("验证码不能为空"));
        type(pay, R.id.et_hipiao_captcha, server.lastCode(MOBILE));
        type(pay, R.id.et_hipiao_pw, "");
        click(pay, R.id.btn_donepay);
        assertTrue(toast(string(R.string.payment_order_hipiao_pw_no_null)));
        // A well-formed password that the server refuses, giving a different toast from the empty
        // one.
        type(pay, R.id.et_hipiao_pw, "111111");
        click(pay, R.id.btn_donepay);
        assertTrue(toast("支付密码错误"));
        // a ticket phone of ten digits
        click(pay, R.id.iv_edit_phonenum);
        type(pay, R.id.et_phone_num, "1390000000");
        click(pay, R.id.btn_donepay);
        assertTrue(toast(string(R.string.payment_order_phone_eleven)));
        // Gives any late request time to land before the server is read; the order stays unpaid
        // and the balance stays at 200.00, so none of the four refusals paid anything.
        Host.idleFor(1000);
        assertEquals("unpaid", order().get("state").getAsString());
        assertEquals("200.00", server.member("1").get("balance").getAsString());
    }

    @Test
    public void ticketPhoneCanBeChanged() {
        logIn();
        PaymentOrderActivity pay = placeOrder();
        assertEquals(MOBILE, text(pay, R.id.tv_phonenum));
        click(pay, R.id.iv_edit_phonenum);
        type(pay, R.id.et_phone_num, "13900000001");
        // Confirming the edit is what moves the new number into the phone line; the server order
        // and the deal screen both carry it afterwards.
        click(pay, R.id.iv_sure_phonenum);
        assertEquals("13900000001", text(pay, R.id.tv_phonenum));
        balance(pay, PAY_PASSWORD);
        click(pay, R.id.btn_donepay);
        assertTrue(opened(pay));
        DealActivity deal = follow(pay, DealActivity.class);
        assertTrue(Host.waitFor(() -> text(deal, R.id.tv_phone).equals("13900000001")));
        assertEquals("13900000001", order().get("mobile").getAsString());
    }

    @Test
    public void couponsPayForSeats() {
        logIn();
        PaymentOrderActivity pay = placeOrder();
        click(pay, R.id.rl_coupon);
        AvailableCouponActivity coupons = followForResult(pay, AvailableCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
        // Only one coupon is on offer for this member, so the list is full when it holds one row.
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 1));
        View item = Host.row(list, "适用影片：全部");
        Host.click(item.findViewById(R.id.iv_select));
        click(coupons, R.id.tv_sure);
        // Hands the coupon screen's result back to the payment screen, which applies the chosen
        // coupon.
        returnResult(pay, coupons);
        assertEquals("￥-45.00", text(pay, R.id.tv_coupon_pay));
        // The coupon pays 45.00 of the 90.00, leaving 45.00, which the balance then covers: 200.00
        // - 45.00 = 155.00.
        assertEquals("￥45.00", text(pay, R.id.tv_third_pay));
        // a coupon and a red packet do not go together
        click(pay, R.id.rl_reds);
        assertTrue(toast("已用兑换券,不能用抵扣券"));
        balance(pay, PAY_PASSWORD);
        click(pay, R.id.btn_donepay);
        assertTrue(opened(pay));
        follow(pay, DealActivity.class);
        assertEquals("paid", order().get("state").getAsString());
        assertEquals("155.00", server.member("1").get("balance").getAsString());
    }

    @Test
    public void redPacketLowersThePrice() {
        logIn();
        PaymentOrderActivity pay = placeOrder();
        click(pay, R.id.rl_reds);
        AvailableRedPackageActivity reds = followForResult(pay, AvailableRedPackageActivity.class);
        ListView list = (ListView) reds.findViewById(R.id.lv_redpackages);
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 1));
        View item = Host.row(list, "￥10.00");
        Host.click(item.findViewById(R.id.iv_selected));
        click(reds, R.id.tv_sure);
        returnResult(pay, reds);
        assertEquals("￥-10.00", text(pay, R.id.tv_redpackge_pay));
        // The 10.00 red packet leaves 90.00 - 10.00 = 80.00, so the balance ends at 200.00 - 80.00
        // = 120.00.
        assertEquals("￥80.00", text(pay, R.id.tv_third_pay));
        click(pay, R.id.rl_coupon);
        // The block works both ways: with a red packet in use the coupon row is refused, as the
        // coupon test shows the other way round.
        assertTrue(toast("已用抵扣券,不能用兑换券"));
        balance(pay, PAY_PASSWORD);
        click(pay, R.id.btn_donepay);
        assertTrue(opened(pay));
        follow(pay, DealActivity.class);
        assertEquals("paid", order().get("state").getAsString());
        assertEquals("120.00", server.member("1").get("balance").getAsString());
    }

    @Test
    public void orderIsCancelledFromThePaymentScreen() {
        logIn();
        PaymentOrderActivity pay = placeOrder();
        Host.idleFor(2000);
        // Two seconds into the payment window, the pattern allows 14 or 15 minutes so the check
        // holds however the timer rounds its first tick.
        assertTrue(text(pay, R.id.tv_countdown).matches("剩余时间1[45]分\\d\\d秒"));
        click(pay, R.id.titlbarback);
        Host.click(dialogWith(R.id.btn_cancel_order).findViewById(R.id.btn_cancel_order));
        assertTrue(toast(string(R.string.choose_seats_cancel_order_success)));
        assertTrue(pay.isFinishing());
        assertEquals("cancelled", order().get("state").getAsString());
    }

    @Test
    public void countdownEndsThePayment() {
        logIn();
        PaymentOrderActivity pay = placeOrder();
        // 901 seconds is one second past fifteen minutes, the range the countdown shows, so the
        // timeout dialog must be up.
        Host.idleFor(901 * 1000);
        Dialog timeout = dialogWith(R.id.btn_choose_seats);
        assertNotNull(timeout);
        timeout.dismiss();
        // Once time is up the pay button brings the timeout dialog back instead of paying; only
        // its choose-seats button leaves, finishing the screen.
        click(pay, R.id.btn_donepay);
        assertTrue(timeout.isShowing());
        Host.click(timeout.findViewById(R.id.btn_choose_seats));
        assertTrue(pay.isFinishing());
    }

    /** Logged in, no balance chosen: the rest goes to the wallet app or the bank card. */
    private ThirdPartyActivity thirdParty() {
        logIn();
        PaymentOrderActivity pay = placeOrder();
        // No balance was chosen, so the pay button sends the whole 90.00 to the third-party
        // screen.
        click(pay, R.id.btn_donepay);
        assertTrue(opened(pay));
        ThirdPartyActivity third = follow(pay, ThirdPartyActivity.class);
        assertEquals("90.00", text(third, R.id.tv_pay));
        return third;
    }

    @Test
    public void walletAndBankCardAnswerUnpaid() throws Exception {
        ThirdPartyActivity third = thirdParty();
        Host.shoot(third, "ThirdPartyActivity");
        // Both paid flags are false here, so the wallet answers unpaid, and so does the card
        // screen after it.
        click(third, R.id.btn_pay);
        assertTrue(toast("您已取消支付"));
        // Picks the bank card; the next pay press opens the card screen instead of the wallet.
        click(third, R.id.iv_unionpay_circle);
        click(third, R.id.btn_pay);
        BankCardPayActivity card = billing(third);
        returnResult(third, card);
        assertTrue(toast("您已取消使用银联支付"));
        assertEquals("unpaid", order().get("state").getAsString());
        // back: the order is cancelled
        click(third, R.id.titlbarback);
        Host.click(dialogWith(R.id.btn_cancel_order).findViewById(R.id.btn_cancel_order));
        assertTrue(toast(string(R.string.choose_seats_cancel_order_success)));
        assertEquals("cancelled", order().get("state").getAsString());
    }

    @Test
    public void paidBankCardShowsTheResult() {
        ThirdPartyActivity third = thirdParty();
        click(third, R.id.iv_unionpay_circle);
        click(third, R.id.btn_pay);
        // Set after the pay press but before the card screen is run, so this run of the card
        // screen answers paid.
        BankCardPayActivity.setNextResultPaid(true);
        BankCardPayActivity card = billing(third);
        returnResult(third, card);
        assertTrue(toast("支付成功"));
        assertTrue(opened(third));
        DealActivity deal = follow(third, DealActivity.class);
        assertEquals("星际归途", text(deal, R.id.tv_film_name_going));
    }

    @Test
    public void paidWalletShowsThePickupCode() throws Exception {
        ThirdPartyActivity third = thirdParty();
        // Set before the pay press, because the wallet answers within that click.
        AlipayPay.setNextResultPaid(true);
        click(third, R.id.btn_pay);
        assertTrue(opened(third));
        DealActivity deal = follow(third, DealActivity.class);
        // Right after a wallet payment the deal screen shows its pending layout, because the
        // server does not yet count the order as paid.
        assertEquals(View.VISIBLE, deal.findViewById(R.id.layout_deal_ticket_going).getVisibility());
        // the wallet tells the server; the screen asks again until the ticket is out
        JsonObject o = order();
        // markPaid plays the wallet's notice to the server; until then the ticket code does not
        // exist.
        assertTrue(server.markPaid(o.get("paymentNo").getAsString()));
        String code = server.order(o.get("orderId").getAsString()).get("ticketCode").getAsString();
        // Each poll moves the clock on a second so the screen's repeated query can fire, and stops
        // once it shows the server's ticket code.
        assertTrue(Host.waitFor(() -> {
            Host.idleFor(1000);
            return text(deal, R.id.tv_ticket_code).equals(code);
        }));
        assertEquals(View.VISIBLE, deal.findViewById(R.id.layout_deal_success).getVisibility());
        assertEquals("星际归途", text(deal, R.id.tv_film_name));
        // Both code images must have been drawn into bitmaps; a missing or non-bitmap drawable
        // fails the cast or the check.
        assertNotNull(((BitmapDrawable) ((ImageView) deal.findViewById(R.id.iv_twoDCode)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) deal.findViewById(R.id.iv_oneDCode)).getDrawable()).getBitmap());
        Host.shoot(deal, "DealActivity");
        click(deal, R.id.rl_save);
        // The saved picture is named after the film and the order id, in the public pictures
        // folder.
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "星际归途" + o.get("orderId").getAsString() + ".png");
        // The file is written off the main thread, so the test waits for it to have content rather
        // than just to exist.
        assertTrue(Host.waitFor(() -> shot.length() > 0));
        // the saved shot comes back to the screen, which offers to share it
        assertTrue(Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
    }

    /** Runs the bank-card screen that the payment screen opened. */
    private static BankCardPayActivity billing(Activity from) {
        // The card screen was started for a result, so following it this way lets returnResult
        // hand its answer back to the caller.
        return followForResult(from, BankCardPayActivity.class);
    }

    @Test
    public void aCouponForSomeFilmsAndCinemasSaysHowMany() {
        logIn();
        MyDiscountActivity discount = Host.start(MyDiscountActivity.class, null);
        click(discount, R.id.rl_exchange);
        click(discount, R.id.btn_add_coupon);
        // Adding a second coupon, one that covers only some films and cinemas, beside the one
        // every member has.
        Dialog d = dialogWith(R.id.et_coupon);
        ((EditText) d.findViewById(R.id.et_coupon)).setText("880002");
        ((EditText) d.findViewById(R.id.et_pw)).setText("222222");
        d.findViewById(R.id.btn_sure).performClick();
        // The dialog closes only after the server has taken the coupon, so the order placed next
        // can see it.
        assertTrue(Host.waitFor(() -> !d.isShowing()));
        PaymentOrderActivity pay = placeOrder();
        click(pay, R.id.rl_coupon);
        AvailableCouponActivity coupons = followForResult(pay, AvailableCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 2));
        // The two rows may come in either order, so their texts are joined and searched together.
        String shown = Host.text(list.getAdapter().getView(0, null, list)) + Host.text(list.getAdapter().getView(1, null, list));
        assertTrue(shown, shown.contains("适用影片：2部") && shown.contains("适用影院：1家"));
    }
}

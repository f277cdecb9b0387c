/*
 * Drives the discount screens as a user would under Robolectric, using helpers inherited from
 * WalletJobsBase such as login, start, click, follow, toast, dialog, call and server. Each test
 * logs in and opens MyDiscountActivity, CouponInfoActivity or PaymentForCouponCardActivity. It
 * then taps views and checks the shown text and toasts. Several tests then ask the server through
 * ServiceClient, via call, what changed, such as how many coupon cards member 1 holds. Tests that
 * check nearest-first order set the hipiao.lat and hipiao.lng system properties before login, and
 * homeAgain clears them after every test.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.shows;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.couponcards.CouponCards;
import base.hipiao.bean.queryorderinfo.QueryOrderInfo;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.data.AlipayResType;
import cn.lanmevex.hipiaoclient.data.VoucherCodeType;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.activity.CinemaInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CouponInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.DealCouponActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MoreCinemasActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MoreFilmActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MovieInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyDiscountActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PaymentForCouponCardActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PrizeInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RedPackageDetailActivity;
import stub.billing.AlipayPay;
import stub.billing.BankCardPayActivity;

/** My red packets, coupons and prizes, their details, and buying coupons from a web order. */
@RunWith(RobolectricTestRunner.class)
public class DiscountJobsTest extends WalletJobsBase {

    /** Clicks row i of a list as the user taps it. */
    static void tapRow(ListView list, int i) {
        // Waits until the adapter has more than i rows, so that getView(i) below is in range while
        // the list is still filling; the assert fails the test if the rows never arrive.
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() > i));
        // Builds row i's view from the adapter and passes it with position i and id i; that is how
        // a tap reaches the list's item-click listener, with the id set to the position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Lets work posted by the click run before the caller looks for the next screen.
        Host.idleFor(10);
    }

    @Test
    public void listRedPacketsCouponsAndPrizes() {
        login();
        MyDiscountActivity discount = start(MyDiscountActivity.class);
        // The red-packet tab shows before any tab is clicked: its title counts one packet, and
        // that packet is worth 10 yuan.
        shows(discount, "兑换券(1)");
        shows(discount, "￥10");
        // Clicking rl_exchange and then rl_prize switches which list and count title the screen
        // shows; each tab holds one entry for member 1.
        click(discount, R.id.rl_exchange);
        shows(discount, "电影优惠券(1)");
        shows(discount, "适用影片：");
        click(discount, R.id.rl_prize);
        shows(discount, "中奖券(1)");
        shows(discount, "爆米花兑换券");
        shows(discount, "兑奖码：PZ10001");

        tapRow((ListView) discount.findViewById(R.id.lv_prize), 0);
        // follow takes the intent that the row tap started, so the tap must come first.
        PrizeInfoActivity prize = follow(discount, PrizeInfoActivity.class);
        shows(prize, "凭码到星光影城卖品部兑换中份爆米花一份");
    }

    @Test
    public void redeemVoucherCodeOnce() {
        login();
        MyDiscountActivity discount = start(MyDiscountActivity.class);
        shows(discount, "兑换券(1)");
        type(discount, R.id.et_code_exchange, "HP2DUO15");
        click(discount, R.id.btn_add);
        // A good code adds a packet: the title goes from (1) to (2), a 15 yuan packet appears, and
        // the code field is emptied.
        toast(VoucherCodeType.success.getDesc());
        shows(discount, "兑换券(2)");
        shows(discount, "￥15");
        assertEquals("", ((EditText) discount.findViewById(R.id.et_code_exchange)).getText().toString());

        // Typing the same code again is refused as already exchanged, so a code redeems only once.
        type(discount, R.id.et_code_exchange, "HP2DUO15");
        click(discount, R.id.btn_add);
        toast(VoucherCodeType.has_exchange.getDesc());
        type(discount, R.id.et_code_exchange, "HPOLD2020");
        click(discount, R.id.btn_add);
        toast(VoucherCodeType.has_expired.getDesc());
        type(discount, R.id.et_code_exchange, "NOSUCHCODE");
        click(discount, R.id.btn_add);
        toast(VoucherCodeType.not_exist.getDesc());
        // A code of one space gets the must-not-be-empty message, so whitespace counts as empty
        // here.
        type(discount, R.id.et_code_exchange, " ");
        click(discount, R.id.btn_add);
        toast(discount.getString(R.string.payement_order_red_package_no_null));
        // None of the four refused codes added a packet, so the count stays at (2).
        shows(discount, "兑换券(2)");
    }

    @Test
    public void addCouponCardByNumberAndPassword() {
        login();
        MyDiscountActivity discount = start(MyDiscountActivity.class);
        click(discount, R.id.rl_exchange);
        shows(discount, "电影优惠券(1)");
        click(discount, R.id.btn_add_coupon);
        // btn_add_coupon opens a dialog, and dialog() returns it so that its fields can be set
        // directly.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_coupon)).setText("880002");
        Host.click(d.findViewById(R.id.btn_sure));
        toast(discount.getString(R.string.my_discount_dialog_pw_no_null));
        ((EditText) d.findViewById(R.id.et_pw)).setText("000000");
        Host.click(d.findViewById(R.id.btn_sure));
        toast("券号或密码错误");
        // A wrong password keeps the dialog open for a retry; isShowing is checked after the error
        // toast.
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_pw)).setText("222222");
        Host.click(d.findViewById(R.id.btn_sure));
        toast(discount.getString(R.string.my_discount_dialog_coupon_success));
        // After a successful add the dialog is dismissed, and the tab count rises from 1 to 2.
        assertTrue(Host.waitFor(() -> !d.isShowing()));
        shows(discount, "电影优惠券(2)");
        CouponCards cards = call(h -> ServiceClient.getAllCouponCards(h, 1, "1"));
        // Member 1 held one card before this add, and the server lists the new card 880002 second,
        // at index 1.
        assertEquals("880002", cards.getCouponCard().get(1).getCardId());
    }

    @After
    public void homeAgain() {
        // System properties last for the whole JVM, so a position set by standByZhongguancun would
        // otherwise carry into later tests; this runs after every test, whether or not the test
        // set them.
        System.clearProperty("hipiao.lat");
        System.clearProperty("hipiao.lng");
    }

    /** The user stands by the second cinema (Zhongguancun) rather than the first. */
    static void standByZhongguancun() {
        System.setProperty("hipiao.lat", "39.9830");
        System.setProperty("hipiao.lng", "116.3170");
    }

    static String rowText(ListView list, int i) {
        // getView with a null convertView builds a fresh row, so the text is row i as the adapter
        // draws it now.
        return Host.text(list.getAdapter().getView(i, null, list));
    }

    @Test
    public void couponValidForAllFilmsAndCinemasInSomeHours() {
        login();
        MyDiscountActivity discount = start(MyDiscountActivity.class);
        click(discount, R.id.rl_exchange);
        tapRow((ListView) discount.findViewById(R.id.lv_exchange), 0);
        CouponInfoActivity coupon = follow(discount, CouponInfoActivity.class);
        // This coupon has no film or cinema limit, so both scopes read as all, and its hours show
        // as 09:00 to 23:59.
        shows(coupon, "全部影片");
        shows(coupon, "全部影院");
        shows(coupon, "09:00");
        shows(coupon, "23:59");
    }

    @Test
    public void couponFilmsCinemasNearestFirstAndAllOfThem() {
        standByZhongguancun();
        login();
        // The coupon screen opens straight from the coupon id extra rather than through the list,
        // which reaches coupon 880004, limited to certain films, cinemas and hours.
        CouponInfoActivity coupon = start(CouponInfoActivity.class, extra("bundle_key_coupon_id", "880004"));
        shows(coupon, "星际归途");
        shows(coupon, "老城故事");
        shows(coupon, "10:00");
        ListView cinemas = (ListView) coupon.findViewById(R.id.lv_cinema_scope);
        // two cinemas shown, the nearest first once the position is known
        assertTrue(Host.waitFor(() -> rowText(cinemas, 0).contains("银河国际影城(中关村店)")));
        // The detail screen shows two of the coupon's cinemas; the third appears only on the more
        // screen, which lists all three.
        assertEquals(2, cinemas.getAdapter().getCount());
        assertTrue(rowText(cinemas, 1).contains("星光影城(朝阳店)"));

        click(coupon, R.id.tv_more);
        MoreCinemasActivity more = follow(coupon, MoreCinemasActivity.class);
        shows(more, "海上影城(徐家汇店)");
        ListView all = (ListView) more.findViewById(R.id.lv_cinema_scope);
        assertEquals(3, all.getAdapter().getCount());
        // Tapping the third cinema starts CinemaInfoActivity; only the started intent is checked,
        // and that screen is not built.
        tapRow(all, 2);
        Intent cinema = shadowOf(more).getNextStartedActivity();
        assertEquals(CinemaInfoActivity.class.getName(), cinema.getComponent().getClassName());

        // The coupon screen is still live after its cinema list was followed, so its film link can
        // be tapped next. Films behave as cinemas do: three in all, and a tap leads to
        // MovieInfoActivity.
        click(coupon, R.id.tv_more_film);
        MoreFilmActivity films = follow(coupon, MoreFilmActivity.class);
        shows(films, "深海追踪");
        ListView list = (ListView) films.findViewById(R.id.lv_film_scope);
        assertEquals(3, list.getAdapter().getCount());
        tapRow(list, 2);
        Intent film = shadowOf(films).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), film.getComponent().getClassName());
    }

    @Test
    public void redPacketDetails() {
        standByZhongguancun();
        login();
        MyDiscountActivity discount = start(MyDiscountActivity.class);
        ListView reds = (ListView) discount.findViewById(R.id.lv_redpackages);
        // Row 0 is the packet held from the start, usable for all films and cinemas.
        tapRow(reds, 0);
        RedPackageDetailActivity universal = follow(discount, RedPackageDetailActivity.class);
        shows(universal, "￥10.00");
        shows(universal, "全部影片");
        shows(universal, "全部影院");

        // Redeeming on the still-open discount screen adds a 15 yuan packet, which the test
        // expects at row 0, ahead of the one already held.
        type(discount, R.id.et_code_exchange, "HP2DUO15");
        click(discount, R.id.btn_add);
        shows(discount, "兑换券(2)");
        tapRow(reds, 0);
        RedPackageDetailActivity detail = follow(discount, RedPackageDetailActivity.class);
        shows(detail, "￥15.00");
        shows(detail, "订单金额立减15元");
        shows(detail, "星际归途");
        ListView cinemas = (ListView) detail.findViewById(R.id.lv_cinema_scope);
        // With the position set near Zhongguancun, that branch heads the packet's cinema list, as
        // in the coupon test.
        assertTrue(Host.waitFor(() -> rowText(cinemas, 0).contains("银河国际影城(中关村店)")));
        click(detail, R.id.tv_more);
        MoreCinemasActivity more = follow(detail, MoreCinemasActivity.class);
        shows(more, "星光影城(朝阳店)");
        click(detail, R.id.tv_more_film);
        MoreFilmActivity films = follow(detail, MoreFilmActivity.class);
        shows(films, "深海追踪");

        // a red packet for one cinema lists it, with no "more"
        type(discount, R.id.et_code_exchange, "HP2024GIFT");
        click(discount, R.id.btn_add);
        // A third code brings the count to three and puts a 20 yuan packet at row 0, limited to
        // the one Chaoyang cinema.
        shows(discount, "兑换券(3)");
        tapRow(reds, 0);
        RedPackageDetailActivity one = follow(discount, RedPackageDetailActivity.class);
        shows(one, "￥20.00");
        ListView oneCinema = (ListView) one.findViewById(R.id.lv_cinema_scope);
        // The adapter may not be set yet when the wait starts; the null check keeps rowText from
        // throwing before the list is filled.
        assertTrue(Host.waitFor(() -> oneCinema.getAdapter() != null && rowText(oneCinema, 0).contains("星光影城(朝阳店)")));
        // With a single cinema there is nothing more to list, so the more link is GONE.
        assertEquals(View.GONE, one.findViewById(R.id.tv_more).getVisibility());
    }

    private int couponCards() {
        // Counts member 1's coupon cards on the server; the purchase tests compare this with the
        // one card held before buying.
        CouponCards cards = call(h -> ServiceClient.getAllCouponCards(h, 1, "1"));
        return cards.getCouponCard().size();
    }

    /** The web shop's order 9001: two coupons of 30.00 for member 1. */
    private PaymentForCouponCardActivity couponOrder() {
        login();
        // The screen loads order 9001 from its id. The unit price of 30.00 times 2 cards shows as
        // 30.0x2.0=60.00, and a remaining-time countdown is shown.
        PaymentForCouponCardActivity pay = start(PaymentForCouponCardActivity.class, extra("bundle_key_orderid", "9001"));
        shows(pay, "2D/3D通兑券");
        shows(pay, "适用影片：全部");
        shows(pay, "30.00元");
        shows(pay, "2张");
        shows(pay, "30.0x2.0=60.00元");
        shows(pay, "剩余时间");
        return pay;
    }

    @Test
    public void buyCouponWithPayAppsThatAnswerUnpaid() {
        PaymentForCouponCardActivity pay = couponOrder();
        // No payment method is chosen here, so payment goes through AlipayPay, whose answer in
        // this test is the cancel result.
        click(pay, R.id.btn_donepay);
        toast(AlipayResType.cancel.getDesc());

        // Selecting the UnionPay circle switches the method, so the same button now starts
        // BankCardPayActivity.
        click(pay, R.id.iv_unionpay_circle);
        click(pay, R.id.btn_donepay);
        Intent bank = waitStarted(pay);
        assertEquals(BankCardPayActivity.class.getName(), bank.getComponent().getClassName());
        BankCardPayActivity card = launch(BankCardPayActivity.class, bank);
        // The bank screen's result code and intent are handed back through receiveResult; this is
        // how the paying screen gets its activity result here.
        shadowOf(pay).receiveResult(bank, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("您已取消使用银联支付", ShadowToast.getTextOfLatestToast());
        // Nothing was bought, so member 1 still holds just the one card.
        assertEquals(1, couponCards());
    }

    @Test
    public void buyCouponPaidByBankCardShowsTheResult() {
        PaymentForCouponCardActivity pay = couponOrder();
        click(pay, R.id.iv_unionpay_circle);
        click(pay, R.id.btn_donepay);
        Intent bank = waitStarted(pay);
        // Set before launch, so that the bank screen finishes with a paid result.
        BankCardPayActivity.setNextResultPaid(true);
        BankCardPayActivity card = launch(BankCardPayActivity.class, bank);
        shadowOf(pay).receiveResult(bank, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // On a paid result the paying screen finishes and opens DealCouponActivity; follow fails
        // the test if a different screen was opened.
        follow(pay, DealCouponActivity.class);
    }

    @Test
    public void buyCouponPaidShowsTheResult() {
        PaymentForCouponCardActivity pay = couponOrder();
        AlipayPay.setNextResultPaid(true);
        click(pay, R.id.btn_donepay);
        // The same result intent is launched twice below: once before and once after the server
        // learns of the payment.
        Intent result = waitStarted(pay);
        assertTrue(pay.isFinishing());

        // the wallet has paid but the server has not heard of it yet
        DealCouponActivity early = launch(DealCouponActivity.class, result);
        shows(early, "系统返回的失败原因：尚未收到付款");

        // the wallet's notice reaches the server
        AlipayLog log = call(h -> ServiceClient.doAlipayLogForCoupon(h, 1, "1", "9001"));
        assertTrue(server.markPaid(log.getPaymentNo()));
        DealCouponActivity deal = launch(DealCouponActivity.class, result);
        shows(deal, "购买成功");
        shows(deal, "适用影片：全部");
        shows(deal, "有效期：");
        // One card held before plus the two from order 9001 makes three, both on the server and on
        // the discount tab.
        assertEquals(3, couponCards());
        click(deal, R.id.btn_view_order);
        MyDiscountActivity discount = follow(deal, MyDiscountActivity.class);
        shows(discount, "电影优惠券(3)");
    }

    @Test
    public void cancelWebCouponOrder() {
        PaymentForCouponCardActivity pay = couponOrder();
        // The back key is sent through onKeyDown directly; on this screen it opens the
        // cancel-order dialog.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.click(dialog().findViewById(R.id.btn_cancel_order));
        toast("订单已取消");
        assertTrue(pay.isFinishing());
        QueryOrderInfo order = call(h -> ServiceClient.doGetOrderInfoForByCoupon(h, 1, "1", "9001"));
        // Asked afterwards, the server reports the order as paid or closed, so the cancel reached
        // the server and not only the screen.
        assertEquals("订单已支付或已关闭", order.getMeg());
    }
}

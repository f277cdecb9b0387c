/*
 * Calls ServiceClient's voucher and coupon-card requests through the base class's call helper,
 * which returns the bean each request produced. The tests check that bean's status and data.
 * redeem and cards are shortcuts; cards counts the coupon cards so each bind attempt is checked
 * against the count before and after.
 */
package cn.lanmevex.hipiaoclient.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.hipiao.bean.bindcouponcard.BindCouponCard;
import base.hipiao.bean.codexchange.CodeExchange;
import base.hipiao.bean.couponcards.CouponCards;

/** Redeem a voucher code and bind a coupon card, as MyDiscountActivity calls them. */
@RunWith(RobolectricTestRunner.class)
public class DiscountServiceTest extends ServiceTestBase {

    private CodeExchange redeem(String code) {
        // Returns the bean built from the server's answer to this code.
        return call(() -> ServiceClient.doCodeExchange(handler, 7, "1", code));
    }

    private int cards() {
        // Counts the coupon cards the server returns for "1".
        CouponCards r = call(() -> ServiceClient.getAllCouponCards(handler, 8, "1"));
        return r.getCouponCard().size();
    }

    @Test
    public void voucherCodeRedeemsOnce() {
        // A first redemption succeeds with status "1" and a 20.00 red packet.
        CodeExchange r = redeem("HP2024GIFT");
        assertEquals("1", r.getStatus());
        assertEquals("20.00", r.getUserRedpackage().getRedMoney());
        assertEquals("2", redeem("HP2024GIFT").getStatus()); // 已被兑换
        assertEquals("3", redeem("HPOLD2020").getStatus());  // 已过期
    }

    @Test
    public void couponCardBindsOnlyWithRightPassword() {
        assertEquals(1, cards());
        // A wrong card password gets status "0", and the count below must stay at 1.
        BindCouponCard wrong = call(() -> ServiceClient.doBindCouponCard(handler, 9, "1", "880002", "000000"));
        assertEquals("0", wrong.getStatus());
        assertEquals(1, cards());
        // The right password gets status "ok" rather than "1", so the success codes differ between
        // requests. The new card 880002 raises the count to 2.
        BindCouponCard r = call(() -> ServiceClient.doBindCouponCard(handler, 9, "1", "880002", "222222"));
        assertEquals("ok", r.getStatus());
        assertEquals("880002", r.getCouponCard().getCardId());
        assertEquals(2, cards());
    }
}

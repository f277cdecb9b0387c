/*
 * Holds a count and a trade price for a coupon order, both as plain strings.
 */
package base.hipiao.bean.queryorderinfo;

/**
 * 优惠券订单
 */
public class CouponOrder {

    /**
     * Text, so "2" and "02" are different values here; callers must parse it before doing
     * arithmetic.
     */
    private String count;
    private String tradePrice;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }
}

/*
 * Describes one order with all 17 fields held as strings: seat, cinema, film, hall, payment parts,
 * prices and ids. No field is parsed, totalled or cross-checked, so any sum of the payment parts
 * or any comparison with the trade price must be done by the caller after it parses the text.
 */
package base.hipiao.bean.unpayorderbymemberid;

/**
 * 未支付订单
 */
public class OrderModel {

    /**
     * balancePay, couponPay, hipiaoPay and redpackagePay are separate text amounts; this class
     * never adds them up or compares them with tradePrice.
     */
    private String balancePay;
    private String cinemaSeat;
    private String cname;
    private String couponPay;
    private String discount;
    private String filmName;
    private String hall;
    private String hipiaoPay;
    private String memberId;
    /**
     * orderId and orderNo are two independent strings; nothing here links one to the other.
     */
    private String orderId;
    private String orderNo;
    /**
     * Text, not a boolean, so callers must compare exact string values.
     */
    private String paid;
    /**
     * The name is spelled palyTime, and its accessors getPalyTime and setPalyTime use that same
     * spelling.
     */
    private String palyTime;
    private String redpackagePay;
    /**
     * Stored alongside unitPrice and discount with no derivation; if a caller changes one field,
     * the others are not updated.
     */
    private String tradePrice;
    private String typeName;
    private String unitPrice;

    public String getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(String balancePay) {
        this.balancePay = balancePay;
    }

    public String getCinemaSeat() {
        return cinemaSeat;
    }

    public void setCinemaSeat(String cinemaSeat) {
        this.cinemaSeat = cinemaSeat;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCouponPay() {
        return couponPay;
    }

    public void setCouponPay(String couponPay) {
        this.couponPay = couponPay;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getHipiaoPay() {
        return hipiaoPay;
    }

    public void setHipiaoPay(String hipiaoPay) {
        this.hipiaoPay = hipiaoPay;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPalyTime() {
        return palyTime;
    }

    public void setPalyTime(String palyTime) {
        this.palyTime = palyTime;
    }

    public String getRedpackagePay() {
        return redpackagePay;
    }

    public void setRedpackagePay(String redpackagePay) {
        this.redpackagePay = redpackagePay;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}

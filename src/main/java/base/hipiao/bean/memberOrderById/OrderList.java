/*
 * Describes one order of a member as returned in JSON. Every value, including amounts, counts and
 * times, is held as a String bound to its key by @SerializedName. The class implements
 * Serializable and all its fields are Strings, so an instance can pass through Java serialization
 * whole. There is no logic: the getters and setters only store and return values. The statuses
 * (status, orderStatus, paystatus, payMentStatus, lockStatus, drawStatus, buyStatus) come from
 * separate keys and are never reconciled here.
 */
package base.hipiao.bean.memberOrderById;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 说明：会员订单
 */

public class OrderList implements Serializable {
    @Expose
    @SerializedName("balancePay")
    private String balancePay;

    /**
     * The isCancelOrder accessors sit above their field; Java allows this, and the order of
     * members has no effect on JSON binding.
     */
    public String getIsCancelOrder() {
        return isCancelOrder;
    }

    public void setIsCancelOrder(String isCancelOrder) {
        this.isCancelOrder = isCancelOrder;
    }

    /**
     * isCancelOrder is text, so a caller testing it must compare strings and handle null when the
     * key is absent.
     */
    @SerializedName("isCancelOrder")
    private String isCancelOrder;

    @SerializedName("buyStatus")
    private String buyStatus;
    @SerializedName("cinemaId")
    private String cinemaId;
    @SerializedName("cinemaSeat")
    private String cinemaSeat;
    @SerializedName("cname")
    private String cname;

    /**
     * couponPay, like balancePay, hipiaoPay, redpackagePay, tradePrice, unitPrice and discount, is
     * a String. Sums or comparisons of amounts need parsing, and a missing key leaves null rather
     * than zero.
     */
    @SerializedName("couponPay")
    private String couponPay;
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("ctype")
    private String ctype;
    @SerializedName("discount")
    private String discount;
    @SerializedName("drawStatus")
    private String drawStatus;

    @SerializedName("filmId")
    private String filmId;
    @SerializedName("filmName")
    private String filmName;
    @SerializedName("hall")
    private String hall;
    /**
     * hipiaoPay is a separate amount key from balancePay; this class does not relate the two.
     */
    @SerializedName("hipiaoPay")
    private String hipiaoPay;
    /**
     * id and orderId are bound to different keys and kept independently; nothing here ensures they
     * agree.
     */
    @SerializedName("id")
    private String id;

    /**
     * lockCode and lockStatus are independent strings; this class enforces no rule linking them.
     */
    @SerializedName("lockCode")
    private String lockCode;
    @SerializedName("lockStatus")
    private String lockStatus;
    /**
     * memberId ties the order to a member only by value; no reference to a Member object is kept.
     */
    @SerializedName("memberId")
    private String memberId;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("orderStatus")
    private String orderStatus;
    @SerializedName("paid")
    private String paid;
    /**
     * The key is spelled palyTime, and the field and accessors repeat that spelling; changing the
     * annotation value would stop the field from being filled.
     */
    @SerializedName("palyTime")
    private String palyTime;
    /**
     * payMentStatus and paystatus are distinct keys with distinct fields; reading one does not
     * give the other.
     */
    @SerializedName("payMentStatus")
    private String payMentStatus;
    @SerializedName("payWay")
    private String payWay;
    @SerializedName("paystatus")
    private String paystatus;
    /**
     * phone, tel, tel_code and tel_two are four separate keys; this class neither merges nor
     * validates them.
     */
    @SerializedName("phone")
    private String phone;
    @SerializedName("planId")
    private String planId;
    @SerializedName("redpackagePay")
    private String redpackagePay;
    @SerializedName("seatId")
    private String seatId;
    /**
     * sendCount is a count held as text, so incrementing or comparing it requires parsing first.
     */
    @SerializedName("sendCount")
    private String sendCount;
    @SerializedName("serialNum")
    private String serialNum;
    @SerializedName("status")
    private String status;
    @SerializedName("tel")
    private String tel;
    /**
     * tel_code and tel_two keep underscores in both key and field names, and the accessors
     * getTel_code and getTel_two follow them.
     */
    @SerializedName("tel_code")
    private String tel_code;
    @SerializedName("tel_two")
    private String tel_two;
    /**
     * ticketCode is stored as received; no format check happens here.
     */
    @SerializedName("ticketCode")
    private String ticketCode;
    @SerializedName("tradePrice")
    private String tradePrice;
    @SerializedName("typeName")
    private String typeName;
    /**
     * unitPrice and tradePrice are both kept as given; nothing here computes one from the other or
     * from a seat count.
     */
    @SerializedName("unitPrice")
    private String unitPrice;

    public String getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(String balancePay) {
        this.balancePay = balancePay;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDrawStatus() {
        return drawStatus;
    }

    public void setDrawStatus(String drawStatus) {
        this.drawStatus = drawStatus;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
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

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getRedpackagePay() {
        return redpackagePay;
    }

    public void setRedpackagePay(String redpackagePay) {
        this.redpackagePay = redpackagePay;
    }

    public String getPalyTime() {
        return palyTime;
    }

    public void setPalyTime(String palyTime) {
        this.palyTime = palyTime;
    }

    public String getPayMentStatus() {
        return payMentStatus;
    }

    public void setPayMentStatus(String payMentStatus) {
        this.payMentStatus = payMentStatus;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getSendCount() {
        return sendCount;
    }

    public void setSendCount(String sendCount) {
        this.sendCount = sendCount;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel_code() {
        return tel_code;
    }

    public void setTel_code(String tel_code) {
        this.tel_code = tel_code;
    }

    public String getTel_two() {
        return tel_two;
    }

    public void setTel_two(String tel_two) {
        this.tel_two = tel_two;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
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

    /**
     * Like every accessor here, it returns the field as stored, which is null when the key was
     * missing from the JSON.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}

/*
 * Serializable carrier for an order handed to the third-party payment page: cinema and film text
 * for display, the order, member and user identifiers, the coupon and red-packet codes, the amount
 * and the time left to pay. Every value except waitSeconds is a string, ids and amounts included,
 * so callers format and parse them themselves. The setters store values as given with no checks,
 * so any field may be null until set. Being Serializable, the whole object can be put into an
 * Intent or Bundle as one extra.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 第三方支付页的订单参数
 */
public class ThirdParty implements Serializable {

    private String cinemaName; // 影院名称
    private String couponId; // 优惠券ID
    private String filmInfo; // 影片基本信息
    private String filmName; // 影片名
    private String from; // 来源，"1" 为我的订单的待支付订单
    private String memberId; // 会员ID
    private String mobile; // 手机号
    /**
     * Kept as a string rather than a number, so the amount's format is whatever the caller put in.
     */
    private String moneyPay; // 第三方支付金额
    private String orderId; // 订单ID
    private String orderNo; // 订单号
    private String packageCode; // 红包码
    /**
     * The pay password and the member password are ordinary fields, so they are serialized along
     * with the rest of the order.
     */
    private String password; // 支付密码
    private String passwordVC; // 会员密码
    private String userName; // 用户名
    /**
     * A long count of seconds that stays 0 when never set.
     */
    private long waitSeconds; // 剩余支付时间

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getFilmInfo() {
        return filmInfo;
    }

    public void setFilmInfo(String filmInfo) {
        this.filmInfo = filmInfo;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMoneyPay() {
        return moneyPay;
    }

    public void setMoneyPay(String moneyPay) {
        this.moneyPay = moneyPay;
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

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordVC() {
        return passwordVC;
    }

    public void setPasswordVC(String passwordVC) {
        this.passwordVC = passwordVC;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getWaitSeconds() {
        return waitSeconds;
    }

    public void setWaitSeconds(long waitSeconds) {
        this.waitSeconds = waitSeconds;
    }
}

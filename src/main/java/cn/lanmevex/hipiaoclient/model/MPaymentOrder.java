/*
 * Serializable snapshot of what the payment step shows or sends: cinema, film, plan, seats, member
 * and order ids, price and time left. Setters store values unchanged and no field is derived from
 * another, so the reader must work out the total from seatCount and unitPrice.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 支付订单页的参数
 */
public class MPaymentOrder implements Serializable {

    private String cinemaId; // 影院ID
    private String cinemaName; // 影院名称
    private String filmId; // 影片ID
    private String filmInfo; // 影片基本信息
    private String filmName; // 影片名
    private String hallName; // 影厅名
    private String memberId; // 登录人ID
    /**
     * orderId and orderNo are set independently, and nothing here makes them agree.
     */
    private String orderId; // 订单ID
    private String orderNo; // 订单号
    private String phone; // 登录人手机号
    private String planId; // 排期ID
    private String playDate; // 放映日期
    private String playTime; // 放映时间
    /**
     * One string covers all the seats. Nothing here ties its content to seatCount.
     */
    private String seatNames; // 座位名
    /**
     * The countdown is a string: parse it before counting down, and expect null if it was never
     * set.
     */
    private String waitPayseconds; // 剩余关单时间/秒
    /**
     * Defaults to false until setReduce is called.
     */
    private boolean reduce; // 是否惠影券
    /**
     * Zero until set, which makes any total computed from it zero.
     */
    private int seatCount; // 座位个数
    /**
     * The total is unitPrice times seatCount; for example, 2 seats at 35.5 give 71.0. Because this
     * is a double, floating-point rounding can show for other prices.
     */
    private double unitPrice; // 单价

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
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

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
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

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getSeatNames() {
        return seatNames;
    }

    public void setSeatNames(String seatNames) {
        this.seatNames = seatNames;
    }

    public String getWaitPayseconds() {
        return waitPayseconds;
    }

    public void setWaitPayseconds(String waitPayseconds) {
        this.waitPayseconds = waitPayseconds;
    }

    public boolean isReduce() {
        return reduce;
    }

    public void setReduce(boolean reduce) {
        this.reduce = reduce;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}

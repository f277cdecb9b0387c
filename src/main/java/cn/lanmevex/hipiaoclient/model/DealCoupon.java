/*
 * Serializable bundle of the order id, the film and cinema scopes, and the validity range. It only
 * stores what the setters receive, with every value kept as a string.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 购券结果页的参数
 */
public class DealCoupon implements Serializable {

    private String orderId; // 订单ID
    private String filmScope; // 适用影片
    private String cinemaScope; // 适用影院
    /**
     * Start and end are separate strings. Nothing here checks that the start comes before the end
     * or that either is set.
     */
    private String useStartDate; // 有效期开始
    private String useEndDate; // 有效期结束

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFilmScope() {
        return filmScope;
    }

    public void setFilmScope(String filmScope) {
        this.filmScope = filmScope;
    }

    public String getCinemaScope() {
        return cinemaScope;
    }

    public void setCinemaScope(String cinemaScope) {
        this.cinemaScope = cinemaScope;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }
}

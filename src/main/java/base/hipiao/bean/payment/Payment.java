/*
 * Holds an order-payment reply: status and message, order identifiers, timing and price figures
 * and promotion flags, all kept as strings. Gson fills the fields from the JSON keys named in
 * @SerializedName. Numeric values such as the price or the wait time must therefore be parsed by
 * the caller, and any key missing from the reply leaves its field null.
 */
package base.hipiao.bean.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {
    @Expose
    @SerializedName("meg")
    private String meg;
    @SerializedName("status")
    private String status;

    private String orderId;

    @SerializedName("createTime")
    private String createTime;
    /**
     * The key is waitPayseconds with a lower-case s; Gson matches keys by exact case, so a reply
     * sending waitPaySeconds would leave this null.
     */
    @SerializedName("waitPayseconds")
    private String waitPayseconds;
    @SerializedName("amountPrice")
    private String amountPrice;
    @SerializedName("promotion")
    private String promotion;
    @SerializedName("discount")
    private String discount;
    @SerializedName("promotionUse")
    private String promotionUse;
    @SerializedName("promotionMutex")
    private String promotionMutex;

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPromotionUse() {
        return promotionUse;
    }

    public void setPromotionUse(String promotionUse) {
        this.promotionUse = promotionUse;
    }

    public String getPromotionMutex() {
        return promotionMutex;
    }

    public void setPromotionMutex(String promotionMutex) {
        this.promotionMutex = promotionMutex;
    }

    /**
     * These fields are declared after the promotion accessors; where a field sits in the class
     * does not change how Gson binds its key.
     */
    @SerializedName("lockCode")
    private String lockCode;
    @SerializedName("memberId")
    private String memberId;
    @SerializedName("orderNo")
    private String orderNo;

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWaitPayseconds() {
        return waitPayseconds;
    }

    public void setWaitPayseconds(String waitPayseconds) {
        this.waitPayseconds = waitPayseconds;
    }

    public String getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(String amountPrice) {
        this.amountPrice = amountPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

/*
 * Holds a reply about a member's pending order, parsed by Gson: status and meg, a hasUnPayOrder
 * flag, a nested OrderModel object and several string settings. Flags and numbers all arrive as
 * strings, so callers parse them, and any absent key leaves its field null.
 */
package base.hipiao.bean.unpayorderbymemberid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnPayOrderByMemberId {
    @SerializedName("meg")
    private String meg;
    @SerializedName("status")
    private String status;
    /**
     * Gson builds orderModel from a nested JSON object; when the key is missing or null, this
     * field stays null and must be checked before use.
     */
    @SerializedName("orderModel")
    private OrderModel orderModel;
    @SerializedName("hasUnPayOrder")
    private String hasUnPayOrder;


    @SerializedName("isRedPay")
    private String isRedPay;
    @SerializedName("promotion")
    private String promotion;
    @SerializedName("promotionMutex")
    private String promotionMutex;
    /**
     * waitPayseconds arrives as text, so turning it into a number needs Integer.parseInt or
     * similar, which throws on null or non-digit input.
     */
    @Expose
    @SerializedName("waitPayseconds")
    private String waitPayseconds;

    public String getIsRedPay() {
        return isRedPay;
    }

    public void setIsRedPay(String isRedPay) {
        this.isRedPay = isRedPay;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getPromotionMutex() {
        return promotionMutex;
    }

    public void setPromotionMutex(String promotionMutex) {
        this.promotionMutex = promotionMutex;
    }

    public String getWaitPayseconds() {
        return waitPayseconds;
    }

    public void setWaitPayseconds(String waitPayseconds) {
        this.waitPayseconds = waitPayseconds;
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

    public OrderModel getOrderModel() {
        return orderModel;
    }

    public void setOrderModel(OrderModel orderModel) {
        this.orderModel = orderModel;
    }

    public String getHasUnPayOrder() {
        return hasUnPayOrder;
    }

    public void setHasUnPayOrder(String hasUnPayOrder) {
        this.hasUnPayOrder = hasUnPayOrder;
    }
}

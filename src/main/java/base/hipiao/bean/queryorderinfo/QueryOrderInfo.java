/*
 * Holds an order query reply: a message, a status, a waitPaySeconds string, and the nested coupon
 * order and coupon batch, which Gson builds from their own JSON objects.
 */
package base.hipiao.bean.queryorderinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryOrderInfo {
    @Expose
    @SerializedName("meg")
    private String meg;
    @SerializedName("status")
    private String status;
    /**
     * The key is waitPaySeconds with a capital S, unlike the waitPayseconds key in Payment; Gson
     * matches keys by exact case.
     */
    @SerializedName("waitPaySeconds")
    private String waitPaySeconds;
    @SerializedName("couponOrder")
    private CouponOrder couponOrder;
    /**
     * A reply without a couponBatch object leaves this null, so callers check it before reading
     * the batch.
     */
    @SerializedName("couponBatch")
    private CouponBatch couponBatch;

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

    public String getWaitPaySeconds() {
        return waitPaySeconds;
    }

    public void setWaitPaySeconds(String waitPaySeconds) {
        this.waitPaySeconds = waitPaySeconds;
    }

    public CouponOrder getCouponOrder() {
        return couponOrder;
    }

    public void setCouponOrder(CouponOrder couponOrder) {
        this.couponOrder = couponOrder;
    }

    public CouponBatch getCouponBatch() {
        return couponBatch;
    }

    public void setCouponBatch(CouponBatch couponBatch) {
        this.couponBatch = couponBatch;
    }
}

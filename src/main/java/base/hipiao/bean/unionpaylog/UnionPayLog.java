/*
 * Carries a payment reply parsed by Gson, with every value kept as a String under the key of the
 * same name: status, meg, tn, nopay, orderNeedpay and paymentNo. Callers read them through getters
 * and must parse any amount or flag themselves, and an absent key yields null.
 */
package base.hipiao.bean.unionpaylog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnionPayLog {
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("tn")
    private String tn;
    @SerializedName("meg")
    private String meg;
    @SerializedName("nopay")
    private String nopay;
    /**
     * orderNeedpay is a string, so any arithmetic on it needs an explicit parse that fails on
     * empty or malformed text.
     */
    @SerializedName("orderNeedpay")
    private String orderNeedpay;
    @SerializedName("paymentNo")
    private String paymentNo;

    public String getNopay() {
        return nopay;
    }

    public void setNopay(String nopay) {
        this.nopay = nopay;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNeedpay() {
        return orderNeedpay;
    }

    public void setOrderNeedpay(String orderNeedpay) {
        this.orderNeedpay = orderNeedpay;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }
}

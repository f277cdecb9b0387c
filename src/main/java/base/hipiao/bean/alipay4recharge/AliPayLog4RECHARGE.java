/*
 * Carries a recharge payment record as four strings: meg, orderNeedpay, paymentNo and status.
 * Every value, including orderNeedpay, stays a string, so callers must convert it before doing
 * arithmetic, and any unset field is null.
 */
package base.hipiao.bean.alipay4recharge;

/**
 * 充值支付宝支付
 */
public class AliPayLog4RECHARGE {

    private String meg;
    private String orderNeedpay;
    private String paymentNo;
    private String status;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

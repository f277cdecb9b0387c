/*
 * Holds the outcome of an order cancellation as two strings, meg and status, with plain accessors
 * and no checks; both start null.
 */
package base.hipiao.bean.cancelorderbyid;

/**
 * 取消订单
 */
public class CancelOrderById {

    private String meg;
    private String status;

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
}

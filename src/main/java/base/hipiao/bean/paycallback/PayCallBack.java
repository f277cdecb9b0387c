/*
 * Carries the message and status strings of a payment callback reply through plain getters and
 * setters.
 */
package base.hipiao.bean.paycallback;

public class PayCallBack {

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

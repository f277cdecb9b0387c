/*
 * Carries the result of a payment password check as meg and status strings; accessors store and
 * return values unchanged, so null stays null.
 */
package base.hipiao.bean.checkbalancepassword;

/**
 * 校验支付密码
 */
public class CheckBalancePassword {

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

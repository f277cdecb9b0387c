/*
 * Carries the status and message returned after a pay password change.
 */
package base.hipiao.bean.updatepaypassword;

/**
 * 修改支付密码
 */
public class UpdatePayPassword {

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

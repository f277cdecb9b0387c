/*
 * Holds two strings, meg and status, each null until it is set through its setter.
 */
package base.hipiao.bean.bindMobile4OldMember;

/**
 * 老会员绑定手机
 */
public class BindMobile4OldMember {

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

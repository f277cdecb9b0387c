/*
 * Carries the status, message and an update code returned by the first mobile-change step.
 */
package base.hipiao.bean.updatemobileone;

/**
 * 修改手机号第一步
 */
public class UpdateMobileOne {

    private String meg;
    private String status;
    /**
     * Stored as text exactly as set; this class does nothing else with it.
     */
    private String updatecode;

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

    public String getUpdatecode() {
        return updatecode;
    }

    public void setUpdatecode(String updatecode) {
        this.updatecode = updatecode;
    }
}

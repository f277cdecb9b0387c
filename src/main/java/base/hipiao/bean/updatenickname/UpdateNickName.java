/*
 * Carries the status and message returned after a nickname change.
 */
package base.hipiao.bean.updatenickname;

/**
 * 修改昵称
 */
public class UpdateNickName {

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

/*
 * Holds the result of a mobile-number change as a message and a status; with no Gson annotations,
 * the field names are the JSON keys.
 */
package base.hipiao.bean.updatemobile;

/**
 * 修改手机号码 实体类
 */
public class UpdateMobile {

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

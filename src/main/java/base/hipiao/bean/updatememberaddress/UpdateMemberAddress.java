/*
 * Carries the status and message returned after updating an address.
 */
package base.hipiao.bean.updatememberaddress;

/**
 * 修改收货地址
 */
public class UpdateMemberAddress {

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

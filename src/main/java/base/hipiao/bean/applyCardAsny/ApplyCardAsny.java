/*
 * Holds two string fields, meg and status, with plain accessors; unlike its neighbours it carries
 * no Gson annotations.
 */
package base.hipiao.bean.applyCardAsny;

public class ApplyCardAsny {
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

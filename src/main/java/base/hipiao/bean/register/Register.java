/*
 * Plain holder for a status string and a message string, each set and read only through its own
 * setter and getter.
 */
package base.hipiao.bean.register;

public class Register {
    private String status;
    private String meg;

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

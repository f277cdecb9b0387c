/*
 * Gson target for a two-field reply: status and meg are read from keys of the same names and
 * returned unchanged through the getters.
 */
package base.hipiao.bean.setpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPassword {
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("meg")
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

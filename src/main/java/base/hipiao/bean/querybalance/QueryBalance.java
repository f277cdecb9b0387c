/*
 * Holds a balance reply's message and status strings, bound by Gson from the keys meg and status.
 */
package base.hipiao.bean.querybalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryBalance {


    @Expose
    @SerializedName("meg")
    private String meg;

    @SerializedName("status")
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

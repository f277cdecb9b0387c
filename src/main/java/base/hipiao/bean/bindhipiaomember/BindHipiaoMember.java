/*
 * Maps a JSON reply with meg and status keys to two strings via @SerializedName; only meg carries
 * @Expose, which matters only if Gson excludes unannotated fields.
 */
package base.hipiao.bean.bindhipiaomember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BindHipiaoMember {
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

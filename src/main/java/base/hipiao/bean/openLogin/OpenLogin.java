/*
 * Holds a login reply: a message, a status and a nested MemberInfo, each bound by Gson from the
 * JSON key named in its @SerializedName.
 */
package base.hipiao.bean.openLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenLogin {

    @SerializedName("meg")
    private String meg;
    @Expose
    @SerializedName("memberinfo")
    private MemberInfo memberinfo;
    @SerializedName("status")
    private String status;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public MemberInfo getMemberinfo() {
        return memberinfo;
    }

    public void setMemberinfo(MemberInfo memberinfo) {
        this.memberinfo = memberinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

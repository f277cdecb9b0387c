/*
 * Holds the reply to a code request as parsed by Gson: status and meg as strings, a password
 * string, and outTime as a number.
 */
package base.hipiao.bean.registerSendCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterSendCode {
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("meg")
    private String meg;
    @SerializedName("password")
    private String password;
    /**
     * outTime is a primitive long, so an absent key leaves it 0 rather than null, and a
     * non-numeric value makes Gson fail the whole parse.
     */
    @SerializedName("outTime")
    private long outTime;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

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

/*
 * Maps one entry of the reds array. Gson binds the JSON keys id, money, startDate and endDate to
 * redpackageId, redMoney, useStartTime and useEndTime, so Java code uses the long names while the
 * wire carries the short ones.
 */
package base.hipiao.bean.redpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reds implements Serializable {
    @SerializedName("id")
    private String redpackageId;
    @SerializedName("money")
    private String redMoney;
    private String number;
    /**
     * The key startDate feeds a field named useStartTime, so getter names do not match the keys in
     * the JSON.
     */
    @SerializedName("startDate")
    private String useStartTime;
    @Expose
    @SerializedName("endDate")
    private String useEndTime;

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getRedpackageId() {
        return redpackageId;
    }

    public void setRedpackageId(String redpackageId) {
        this.redpackageId = redpackageId;
    }

    public String getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(String redMoney) {
        this.redMoney = redMoney;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

}

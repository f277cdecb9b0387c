/*
 * Holds the reply of a member check: whether the member exists, the binding flag, balance, phone,
 * member type, result code and error message. Gson reads each field from its lower-case JSON key,
 * and every value is a string.
 */
package base.hipiao.bean.verifyhipiaomember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 校验会员实体类
 */
public class VerifyHipiaoMember {

    @SerializedName("isbanded")//是否绑定
    private String isbanded;
    /**
     * The balance is text; convert it before arithmetic, for example with new
     * BigDecimal(leftmoney), which throws NumberFormatException on a blank or non-numeric value.
     */
    @SerializedName("leftmoney")//余额
    private String leftmoney;
    @Expose
    @SerializedName("meg")//错误信息
    private String meg;
    @SerializedName("mobiletel")//手机号
    private String mobiletel;
    @SerializedName("resultcode")//返回结果码
    private String resultcode;
    /**
     * Member existence comes back in status, while resultcode is a separate field, so a caller
     * checking the outcome reads them independently.
     */
    @SerializedName("status")//会员是否存在
    private String status;
    @SerializedName("usertype")//会员类型
    private String usertype;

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

    public String getIsbanded() {
        return isbanded;
    }

    public void setIsbanded(String isbanded) {
        this.isbanded = isbanded;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getLeftmoney() {
        return leftmoney;
    }

    public void setLeftmoney(String leftmoney) {
        this.leftmoney = leftmoney;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }
}

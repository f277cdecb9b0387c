/*
 * Holds the reply that says whether a member is bound to a stored-value (数票) membership, and per
 * the class note also serves the unbind reply. Gson-style binding fills each field from the JSON
 * key named in its @SerializedName, and callers read the values through getters and setters that
 * do no checking.
 */
package base.hipiao.bean.isbindhipiaomember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 会员是否绑定数票会员 解绑会员
 */
public class IsBindHipiaoMember {

    /*会员数票储值余额*/
    @SerializedName("vcBalance")
    private String hpBalance;
    /*是否设置了支付密码*/
    @SerializedName("balancePassword")
    private boolean balancePassword;
    /*对接商的ID*/
    @SerializedName("partnerId")
    private String partnerId;
    /*绑定状态*/
    @Expose
    @SerializedName("meg")
    private String meg;
    /**
     * nickname, status, money and mobile have no notes; each stays null when the reply lacks its
     * key, and money is kept as text, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("status")
    private String status;
    @SerializedName("money")
    private String money;
    @SerializedName("mobile")
    private String mobile;

    /**
     * The accessor follows the field name, but the value comes from the JSON key vcBalance;
     * renaming the field or getter keeps parsing intact as long as the annotation stays.
     */
    public String getHpBalance() {
        return hpBalance;
    }

    public void setHpBalance(String hpBalance) {
        this.hpBalance = hpBalance;
    }

    public boolean isBalancePassword() {
        return balancePassword;
    }

    public void setBalancePassword(boolean balancePassword) {
        this.balancePassword = balancePassword;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}

/*
 * Holds a member's profile as delivered in JSON, with each field bound to its key by
 * @SerializedName and exposed through a getter/setter pair that does no checking. Flags come in
 * two shapes: balancePassword and isBindHipiao are booleans that stay false when their key is
 * absent, while isBanded is a text flag.
 */
package base.hipiao.bean.memberLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 说明：会员 用户信息
 */

public class Member {

    /*用户ID*/
    @SerializedName("id")
    private String id;

    /*密码*/
    @SerializedName("password")
    private String password;

    /*手机号码*/
    @SerializedName("mobile")
    private String mobile;
    /*昵称*/
    @SerializedName("nickName")
    private String nickName;
    /*头像*/
    @SerializedName("smallPic")
    private String iconUrl;

    /*生日*/
    @Expose
    @SerializedName("birthday")
    private String birthday;
    /*对接商ID*/
    @SerializedName("openAppId")
    private String openAppId;
    /*积分*/
    @SerializedName("integral")
    private String integral;
    /*是否设置支付密码*/
    @SerializedName("balancePassword")
    private boolean balancePassword;
    /*是否绑定了数票会员*/
    @SerializedName("bindHipiao")
    private boolean isBindHipiao;

    /**
     * isBanded is compared as text, so a check should test the string, for example
     * "1".equals(getIsBanded()), which also copes with null when the key is missing.
     */
    @SerializedName("isBanded")
    private String isBanded;//": 当前会员是否绑定了提票码，0、否，1、是

    public String getIsBanded() {
        return isBanded;
    }

    public void setIsBanded(String isBanded) {
        this.isBanded = isBanded;
    }

    /**
     * The getter is named after the field iconUrl, but the value comes from the JSON key smallPic.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isBalancePassword() {
        return balancePassword;
    }

    public void setBalancePassword(boolean balancePassword) {
        this.balancePassword = balancePassword;
    }

    /**
     * The JSON key bindHipiao maps to the field isBindHipiao, and the accessor pair is
     * isBindHipiao/setBindHipiao; bean tools that infer a property name from the accessors will
     * therefore see bindHipiao.
     */
    public boolean isBindHipiao() {
        return isBindHipiao;
    }

    public void setBindHipiao(boolean bindHipiao) {
        isBindHipiao = bindHipiao;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * integral is text, so arithmetic on points needs parsing first and must handle null.
     */
    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenAppId() {
        return openAppId;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    /**
     * password is returned exactly as received; this class applies no transformation to it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

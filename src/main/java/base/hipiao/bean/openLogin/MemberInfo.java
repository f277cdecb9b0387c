/*
 * Holds one member's profile as a plain bean with one getter and setter per field and no other
 * logic. Every value is stored exactly as given, with no checks. Birthday, id and integral stay as
 * text, so any caller that needs a date or a number must parse it itself.
 */
package base.hipiao.bean.openLogin;

/**
 * 第三方登录会员信息
 */
public class MemberInfo {

    /**
     * Both boolean fields start false, so a flag that was never set reads the same as an explicit
     * false.
     */
    private boolean balancePassword;
    private boolean bindHipiao;
    private String birthday;
    /**
     * Object fields start null until their setter is called; the getters pass null straight back.
     */
    private String id;
    private String integral;
    private String mobile;
    private String nickName;
    private String openAppId;
    /**
     * Stored and returned as given; nothing in this class transforms or clears it.
     */
    private String password;

    public boolean isBalancePassword() {
        return balancePassword;
    }

    public void setBalancePassword(boolean balancePassword) {
        this.balancePassword = balancePassword;
    }

    public boolean isBindHipiao() {
        return bindHipiao;
    }

    public void setBindHipiao(boolean bindHipiao) {
        this.bindHipiao = bindHipiao;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Holds a token, expiry, openid and basic profile fields in underscore and lower-case names, with
 * a getter and setter each and no logic.
 */
package base.hipiao.bean.tencent;

/**
 * QQ登录信息
 */
public class TencentInfo {

    /**
     * Stored unparsed; expires_in beside it is also text, so it must be parsed before any time
     * arithmetic.
     */
    private String access_token;
    private String expires_in;
    private String openid;
    private String nickname;
    private String gender;
    /**
     * The name keeps its underscore and digit, and the accessors follow the same spelling.
     */
    private String figureurl_qq_1;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }
}

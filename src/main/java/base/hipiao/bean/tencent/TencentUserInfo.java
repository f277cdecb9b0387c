/*
 * Holds a nickname, a gender and two picture address fields, with no logic.
 */
package base.hipiao.bean.tencent;

/**
 * QQ用户信息
 */
public class TencentUserInfo {

    private String nickname;
    private String gender;
    /**
     * Stored separately from figureurl_qq_1; nothing here chooses between the two.
     */
    private String figureurl_1;
    private String figureurl_qq_1;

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

    public String getFigureurl_1() {
        return figureurl_1;
    }

    public void setFigureurl_1(String figureurl_1) {
        this.figureurl_1 = figureurl_1;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }
}

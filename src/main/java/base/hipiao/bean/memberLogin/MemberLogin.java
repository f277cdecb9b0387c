/*
 * Carries a login reply: a nested Member plus meg, password and status strings. Accessors store
 * and return values unchanged, so member stays null unless set and must be checked before use.
 */
package base.hipiao.bean.memberLogin;

/**
 * 会员登录
 */
public class MemberLogin {

    private Member member;
    private String meg;
    private String password;
    private String status;

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Plain bean for a login or registration reply, with every field a String set through setters
 * after the no-argument constructor. GroupHandler checks result. On "1" it copies the balance,
 * card, member id, nickname, score, phone and session key into preferences.
 */
package unnamed;

/**
 * 登录、注册的结果：result 登录 1 成功、0 密码错误、999 用户不存在；注册 1 成功、2 或 0 用户名已注册
 */
public class DataHelper {

    /**
     * The balance is saved under the key "blance". The session key is saved as "sessionkey", which
     * the consumption loaders read back for their requests.
     */
    private String balance, hipiaoCard, memberId, nickname, phone, result, score, sessionKey;

    public DataHelper() {
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getHipiaoCard() {
        return hipiaoCard;
    }

    public void setHipiaoCard(String hipiaoCard) {
        this.hipiaoCard = hipiaoCard;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}

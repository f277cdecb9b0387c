/*
 * Holds a member's balance and integral as strings stored unchanged; parse them before arithmetic,
 * since "10" + "5" concatenates to "105".
 */
package base.hipiao.bean.memberInfoById;

/**
 * 会员余额、积分
 */
public class MemberInfo {

    private String balance;
    private String integral;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}

/*
 * Holds the result of a refund: count, money, status and message, all as strings with no logic.
 */
package base.hipiao.bean.refundTicket;

/**
 * 退票
 */
public class RefundTicket {

    /**
     * Count and money are text; nothing here checks that they match.
     */
    private String count;
    private String meg;
    private String money;
    private String status;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

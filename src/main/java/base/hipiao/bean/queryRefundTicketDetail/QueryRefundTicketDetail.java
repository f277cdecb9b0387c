/*
 * Holds a refund-detail reply: creation, handling and refund times, an amount, a refund value, a
 * status and a message, all as strings with plain accessors. There are no annotations, so a JSON
 * mapper that binds by field fills each field from the key matching its name exactly.
 */
package base.hipiao.bean.queryRefundTicketDetail;

public class QueryRefundTicketDetail {

    private String createTime;

    private String meg;

    private String refundDealTime;

    /**
     * money is a string, so any arithmetic on the amount needs parsing first, and a missing key
     * leaves it null.
     */
    private String money;

    private String status;

    private String refund;

    private String refundDate;

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRefundDealTime() {
        return refundDealTime;
    }

    public void setRefundDealTime(String refundDealTime) {
        this.refundDealTime = refundDealTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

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

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }
}

/*
 * Describes one money record using only string fields, so amounts and times are never parsed or
 * checked here. Every field is null until set.
 */
package base.hipiao.bean.querymoneyrecord;

/**
 * 交易记录
 */
public class Records {

    /**
     * Text, not a number; callers must parse it before doing any arithmetic.
     */
    private String money;
    private String moneyType;
    private String recordTime;
    /**
     * Kept alongside recordTypeName; the class never checks that the two agree.
     */
    private String recordType;
    private String recordTypeName;
    /**
     * Stored as given; nothing here derives it from money.
     */
    private String vcBalance;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordTypeName() {
        return recordTypeName;
    }

    public void setRecordTypeName(String recordTypeName) {
        this.recordTypeName = recordTypeName;
    }

    public String getVcBalance() {
        return vcBalance;
    }

    public void setVcBalance(String vcBalance) {
        this.vcBalance = vcBalance;
    }
}

/*
 * Plain holder for one account record with three string fields: time, roof and money. Each is null
 * until set, and no parsing or checking happens here.
 */
package unnamed;

/**
 * 一条账户记录：时间、途径、金额
 */
public class OrderRecord {

    private String time, roof, money;

    public OrderRecord() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRoof() {
        return roof;
    }

    public void setRoof(String roof) {
        this.roof = roof;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

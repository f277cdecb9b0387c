/*
 * Plain bean for one consumption record: cinema name, time, amount, member id, order id and ticket
 * count. Every field is a String filled through setters after the no-argument constructor. Nothing
 * is validated or parsed, so counts and amounts stay as text.
 */
package unnamed;

/**
 * 一条消费记录
 */
public class ConsumeItem {

    /**
     * These lower-case names match the map keys that ConsumptionAdapter and ConsumptionHandler
     * read from each record.
     */
    private String cinemaname, costtime, crossmoney, memberid, orderformid, ticketcount;

    public ConsumeItem() {
    }

    public String getCinemaname() {
        return cinemaname;
    }

    public void setCinemaname(String cinemaname) {
        this.cinemaname = cinemaname;
    }

    public String getCosttime() {
        return costtime;
    }

    public void setCosttime(String costtime) {
        this.costtime = costtime;
    }

    public String getCrossmoney() {
        return crossmoney;
    }

    public void setCrossmoney(String crossmoney) {
        this.crossmoney = crossmoney;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getOrderformid() {
        return orderformid;
    }

    public void setOrderformid(String orderformid) {
        this.orderformid = orderformid;
    }

    public String getTicketcount() {
        return ticketcount;
    }

    public void setTicketcount(String ticketcount) {
        this.ticketcount = ticketcount;
    }
}

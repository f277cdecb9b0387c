/*
 * Describes one cinema with address, cname, isCancelOrder and tel, all kept as strings exactly as
 * set; it is the nested object that CinemaInfoByID in this package returns.
 */
package base.hipiao.bean.cinemaInfoByID;

/**
 * 影院
 */
public class Cinema {

    private String address;
    private String cname;
    /**
     * Kept as a String, not a boolean, so callers compare its text themselves; it is null until
     * set.
     */
    private String isCancelOrder;
    private String tel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getIsCancelOrder() {
        return isCancelOrder;
    }

    public void setIsCancelOrder(String isCancelOrder) {
        this.isCancelOrder = isCancelOrder;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}

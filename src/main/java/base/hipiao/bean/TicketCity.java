/*
 * Pairs a status string with the letter-grouped Citys; citys is null until it is set.
 */
package base.hipiao.bean;

/**
 * 售票城市
 */
public class TicketCity {

    private String status;
    private Citys citys;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Citys getCitys() {
        return citys;
    }

    public void setCitys(Citys citys) {
        this.citys = citys;
    }
}

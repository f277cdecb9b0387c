/*
 * Fills the inherited seat fields from six values taken in constructor order; getColumn returns
 * the same seat number as getSeatNo.
 */
package unnamed;

/**
 * <siteinfo> 的 6 个属性：0 座位编号，1 排号，2 座号（列），3 x，4 y，5 状态
 */
public class SiteInfo extends SiteBean {

    public SiteInfo(String seatId, String lineNo, String seatNo, String x, String y, String status) {
        this.seatId = seatId;
        this.lineNo = lineNo;
        this.seatNo = seatNo;
        this.x = x;
        this.y = y;
        this.status = status;
    }

    // 列号
    public String getColumn() {
        return seatNo;
    }
}

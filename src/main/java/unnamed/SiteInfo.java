package unnamed;

/**
 * <siteinfo> 的 6 个属性：0 座位编号，1 排号，2 座号（列），3 x，4 y，5 状态
 */
public class SiteInfo extends SiteBean {

    public SiteInfo(String a0, String a1, String a2, String a3, String a4, String a5) {
        this.seatId = a0;
        this.lineNo = a1;
        this.seatNo = a2;
        this.x = a3;
        this.y = a4;
        this.status = a5;
    }

    // 列号
    public String getColumn() {
        return seatNo;
    }
}

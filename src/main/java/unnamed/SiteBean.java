/*
 * Holds one seat-plan entry as raw strings; readers parse lineNo, x and y as integers and compare
 * status with "0". The fields are protected so subclasses such as SiteInfo can fill them.
 */
package unnamed;

import java.io.Serializable;

/**
 * 座位图中的一个座位：座位编号、排号（"0" 不是座位）、座号、坐标 x/y（每座 26）、状态（"0" 可售，"1" 已售）
 */
public class SiteBean implements Serializable {

    protected String seatId, lineNo, seatNo, x, y, status;

    public String getSeatId() {
        return seatId;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getStatus() {
        return status;
    }
}

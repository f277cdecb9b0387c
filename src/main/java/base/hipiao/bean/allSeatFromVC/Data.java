/*
 * Describes one seat with six string fields: id, cinemaSeatId, linenum, colnum, xpoint and ypoint.
 * Because each is a String, any arithmetic on colnum, linenum, xpoint or ypoint needs parsing
 * first, and a field that was never set is null rather than zero.
 */
package base.hipiao.bean.allSeatFromVC;

/**
 * 座位
 */
public class Data {

    private String cinemaSeatId;
    private String colnum;
    private String id;
    private String linenum;
    private String xpoint;
    private String ypoint;

    public String getCinemaSeatId() {
        return cinemaSeatId;
    }

    public void setCinemaSeatId(String cinemaSeatId) {
        this.cinemaSeatId = cinemaSeatId;
    }

    public String getColnum() {
        return colnum;
    }

    public void setColnum(String colnum) {
        this.colnum = colnum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinenum() {
        return linenum;
    }

    public void setLinenum(String linenum) {
        this.linenum = linenum;
    }

    public String getXpoint() {
        return xpoint;
    }

    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }
}

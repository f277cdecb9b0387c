/*
 * Wraps a list of Records with a status and a message string. Holds data only, with no logic.
 */
package base.hipiao.bean.querymoneyrecord;

import java.util.List;

/**
 * 交易记录
 */
public class QueryMoneyRecord {

    private String meg;
    private String status;
    /**
     * Null until set; the getter and setter share the same list reference with no copy.
     */
    private List<Records> records;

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

    public List<Records> getRecords() {
        return records;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }
}

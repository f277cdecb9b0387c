/*
 * Pairs a status string with a list of this package's Data seats; the list stays null until
 * setData is called.
 */
package base.hipiao.bean.allSeatFromVC;

import java.util.List;

/**
 * 影厅全部座位
 */
public class AllSeatFromVC {

    private String status;
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}

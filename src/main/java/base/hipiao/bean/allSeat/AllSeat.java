/*
 * Pairs a status string with a list of Data entries. Data resolves to the class in this class's
 * own package, which is separate from the one in allSeatFromVC.
 */
package base.hipiao.bean.allSeat;

import java.util.List;

/**
 * 已售座位
 */
public class AllSeat {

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

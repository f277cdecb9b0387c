/*
 * Pairs a status string with a list of this package's Data entries, one per cinema; the list is
 * null until set and is stored by reference, not copied.
 */
package base.hipiao.bean.cinemaListByCityIdAndFilmId;

import java.util.List;

/**
 * 上映某影片的影院列表
 */
public class CinemaListByCityIdAndFilmId {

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

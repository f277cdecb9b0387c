/*
 * Pairs a status string with a list of this package's Data entries; the list is kept by reference
 * and is null until set.
 */
package base.hipiao.bean.hotFilmByCinemaId;

import java.util.List;

/**
 * 影院热映影片
 */
public class HotFilmByCinemaId {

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

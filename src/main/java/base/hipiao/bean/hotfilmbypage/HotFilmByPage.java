/*
 * Holds one page of showing films: a status string and a list of this package's Data, kept by
 * reference and null until set.
 */
package base.hipiao.bean.hotfilmbypage;

import java.util.List;

/**
 * 热映影片（分页）
 */
public class HotFilmByPage {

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

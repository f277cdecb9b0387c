/*
 * Holds one page of upcoming films: meg, status and a list of FutureFilmByPageData. The list is
 * stored and returned by reference, starting null, so an absent page and an empty page look
 * different to callers.
 */
package base.hipiao.bean.futurefilmbypage;

import java.util.List;

/**
 * 即将上映影片（分页）
 */
public class FutureFilmByPage {

    private String meg;
    private String status;
    private List<FutureFilmByPageData> data;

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

    public List<FutureFilmByPageData> getData() {
        return data;
    }

    public void setData(List<FutureFilmByPageData> data) {
        this.data = data;
    }
}

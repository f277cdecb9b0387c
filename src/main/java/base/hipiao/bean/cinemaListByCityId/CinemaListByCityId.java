/*
 * Pairs a status string with the list of CinemaList entries for a city; the list reference is
 * stored and returned as is, so it may be null or shared with the caller.
 */
package base.hipiao.bean.cinemaListByCityId;

import java.util.List;

/**
 * 城市影院列表
 */
public class CinemaListByCityId {

    private String status;
    private List<CinemaList> cinemaList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CinemaList> getCinemaList() {
        return cinemaList;
    }

    public void setCinemaList(List<CinemaList> cinemaList) {
        this.cinemaList = cinemaList;
    }
}

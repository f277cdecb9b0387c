/*
 * Serializable seat map for one showing. It holds the film, cinema and hall names from the
 * movieinfo attributes, plus the list of seats. ConfirmClickListener reads the film name from it
 * for the payment page.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * 一个场次的影厅座位图：<movieinfo> 的 3 个属性（0 片名，1 影院，2 影厅）和座位
 */
public class HallFilmSeatInfo implements Serializable {

    private String filmName, cinemaName, hallName;
    /**
     * Only a setter exists for this list. getSeatData returns it as is, without copying.
     */
    private List<SiteInfo> siteInfoList;

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setSiteInfoList(List<SiteInfo> siteInfoList) {
        this.siteInfoList = siteInfoList;
    }

    // 座位列表（元素为 SiteBean），交给 CreatSeat 画座位图
    public List getSeatData() {
        return siteInfoList;
    }
}

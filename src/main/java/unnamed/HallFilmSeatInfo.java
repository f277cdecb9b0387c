package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * 一个场次的影厅座位图：<movieinfo> 的 3 个属性（0 片名，1 影院，2 影厅）和座位
 */
public class HallFilmSeatInfo implements Serializable {

    private String movieAttr0, movieAttr1, movieAttr2;
    private List<SiteInfo> siteInfoList;

    public String getMovieAttr0() {
        return movieAttr0;
    }

    public void setMovieAttr0(String movieAttr0) {
        this.movieAttr0 = movieAttr0;
    }

    public String getMovieAttr1() {
        return movieAttr1;
    }

    public void setMovieAttr1(String movieAttr1) {
        this.movieAttr1 = movieAttr1;
    }

    public String getMovieAttr2() {
        return movieAttr2;
    }

    public void setMovieAttr2(String movieAttr2) {
        this.movieAttr2 = movieAttr2;
    }

    public void setSiteInfoList(List<SiteInfo> siteInfoList) {
        this.siteInfoList = siteInfoList;
    }

    // 座位列表（元素为 SiteBean），交给 CreatSeat 画座位图
    public List getSeatData() {
        return siteInfoList;
    }
}

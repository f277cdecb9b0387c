/*
 * Gives the details of one coupon card: cinemaScope, filmScope, playtimeLimit, a use window and
 * lists of CouponCinema, CouponFilm and TimeList entries. Scalars stay raw strings. TimeList is
 * imported from unuseredpackages, while CouponCinema and CouponFilm resolve to this package.
 * Serialization succeeds only if the lists and their elements are serializable too.
 */
package base.hipiao.bean.couponcardbyid;

import base.hipiao.bean.unuseredpackages.TimeList;

import java.io.Serializable;
import java.util.List;

/**
 * 惠影券详情
 */
public class CouponCard implements Serializable {

    private String cinemaScope;
    private String filmScope;
    /**
     * playtimeLimit is a plain string; nothing in this class applies it to timeList or to any
     * showtime.
     */
    private String playtimeLimit;
    private String useEndTime;
    private String useStartTime;
    /**
     * These three lists are stored by reference and start null, so readers must check for null
     * before iterating.
     */
    private List<CouponCinema> couponCinema;
    private List<CouponFilm> couponFilm;
    private List<TimeList> timeList;

    public String getCinemaScope() {
        return cinemaScope;
    }

    public void setCinemaScope(String cinemaScope) {
        this.cinemaScope = cinemaScope;
    }

    public String getFilmScope() {
        return filmScope;
    }

    public void setFilmScope(String filmScope) {
        this.filmScope = filmScope;
    }

    public String getPlaytimeLimit() {
        return playtimeLimit;
    }

    public void setPlaytimeLimit(String playtimeLimit) {
        this.playtimeLimit = playtimeLimit;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public List<CouponCinema> getCouponCinema() {
        return couponCinema;
    }

    public void setCouponCinema(List<CouponCinema> couponCinema) {
        this.couponCinema = couponCinema;
    }

    public List<CouponFilm> getCouponFilm() {
        return couponFilm;
    }

    public void setCouponFilm(List<CouponFilm> couponFilm) {
        this.couponFilm = couponFilm;
    }

    public List<TimeList> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeList> timeList) {
        this.timeList = timeList;
    }
}

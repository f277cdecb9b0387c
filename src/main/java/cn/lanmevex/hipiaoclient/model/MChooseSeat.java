/*
 * Serializable parameters for the seat screen. Most display fields have setters only, so only
 * cinemaId, planId, playDate and playTime can be read back through this class.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 选座页的参数
 */
public class MChooseSeat implements Serializable {

    private String cinemaId; // 影院ID
    private String cinemaName; // 影院名称
    private String cinemaAddress; // 影院地址
    private String filmId; // 影片ID
    private String filmName; // 影片名
    private String filmInfo; // 类型+日期+时间
    private String hallName; // 影厅名
    private String planId; // 排期ID
    /**
     * Date and time are kept apart. Code that needs a single instant must join and parse both, and
     * either may be null.
     */
    private String playDate; // 放映日期，如 20140801
    private String playTime; // 放映时间 HH:mm

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    /**
     * No getter matches this setter, and the same holds for the address, film, info and hall
     * setters, so these values cannot be read back through this class.
     */
    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public void setCinemaAddress(String cinemaAddress) {
        this.cinemaAddress = cinemaAddress;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public void setFilmInfo(String filmInfo) {
        this.filmInfo = filmInfo;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}

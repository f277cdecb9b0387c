/*
 * Carries one red package record parsed by Gson from JSON, each field bound to the key named in
 * its @SerializedName, which here always matches the field name. Every scalar arrives as a String,
 * so amounts, counts, dates and flags must be parsed by the caller, and a key absent from the JSON
 * leaves its field null. The two lists hold nested TimeList and RedLimitFilms objects. Like every
 * other field, they are reached through plain getters and setters with no checks.
 */
package base.hipiao.bean.redpackages;

import base.hipiao.bean.unuseredpackages.RedLimitFilms;
import base.hipiao.bean.unuseredpackages.TimeList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with no serialVersionUID, so the JVM derives the id from the class shape, and
 * adding or removing a field makes earlier serialized forms fail to load.
 */
public class Redpackage implements Serializable {
    @SerializedName("status")
    private String status;
    /**
     * createTime, startTime, endTime, useStartTime and useEndTime hold dates as raw strings; no
     * format is checked here, so ordering or comparing them needs parsing first.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("id")
    private String id;
    @SerializedName("money")
    private String money;
    @SerializedName("name")
    private String name;
    /**
     * num and numOrigin are two separate string counts, and nothing in this class keeps one in
     * step with the other.
     */
    @SerializedName("num")
    private String num;
    @SerializedName("numOrigin")
    private String numOrigin;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("type")
    private String type;
    @SerializedName("useEndTime")
    private String useEndTime;
    @SerializedName("useStartTime")
    private String useStartTime;
    @SerializedName("userLimit")
    private String userLimit;
    @Expose
    @SerializedName("cinemaLimit")
    private String cinemaLimit;
    /**
     * cinemaLimited and cinemaLimit are distinct keys; Gson matches names exactly, so a payload
     * carrying one never fills the other.
     */
    @SerializedName("cinemaLimited")
    private String cinemaLimited;
    @SerializedName("platform")
    private String platform;
    /**
     * playTimeLimited and playtimeLimit differ only in the case of one letter and are likewise two
     * separate keys that Gson never mixes up.
     */
    @SerializedName("playTimeLimited")
    private String playTimeLimited;
    @SerializedName("playtimeLimit")
    private String playtimeLimit;
    @SerializedName("timeConfig")
    private String timeConfig;
    /**
     * Gson builds these arrays element by element into TimeList and RedLimitFilms; a missing key
     * leaves the list null rather than empty, so code that iterates must check first.
     */
    @SerializedName("timeList")
    private ArrayList<TimeList> timeList;
    @SerializedName("films")
    private ArrayList<RedLimitFilms> films;
    /**
     * isUniversal and isUniversalFilm are strings, not booleans, so callers test them by text
     * comparison.
     */
    @SerializedName("isUniversal")
    private String isUniversal;
    @SerializedName("isUniversalFilm")
    private String isUniversalFilm;

    public String getIsUniversal() {
        return isUniversal;
    }

    public void setIsUniversal(String isUniversal) {
        this.isUniversal = isUniversal;
    }

    public String getIsUniversalFilm() {
        return isUniversalFilm;
    }

    public void setIsUniversalFilm(String isUniversalFilm) {
        this.isUniversalFilm = isUniversalFilm;
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes to it alters this bean.
     */
    public ArrayList<RedLimitFilms> getFilms() {
        return films;
    }

    public void setFilms(ArrayList<RedLimitFilms> films) {
        this.films = films;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNumOrigin() {
        return numOrigin;
    }

    public void setNumOrigin(String numOrigin) {
        this.numOrigin = numOrigin;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }

    public String getCinemaLimit() {
        return cinemaLimit;
    }

    public void setCinemaLimit(String cinemaLimit) {
        this.cinemaLimit = cinemaLimit;
    }

    public String getCinemaLimited() {
        return cinemaLimited;
    }

    public void setCinemaLimited(String cinemaLimited) {
        this.cinemaLimited = cinemaLimited;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlayTimeLimited() {
        return playTimeLimited;
    }

    public void setPlayTimeLimited(String playTimeLimited) {
        this.playTimeLimited = playTimeLimited;
    }

    public String getPlaytimeLimit() {
        return playtimeLimit;
    }

    public void setPlaytimeLimit(String playtimeLimit) {
        this.playtimeLimit = playtimeLimit;
    }

    public String getTimeConfig() {
        return timeConfig;
    }

    public void setTimeConfig(String timeConfig) {
        this.timeConfig = timeConfig;
    }

    public ArrayList<TimeList> getTimeList() {
        return timeList;
    }

    public void setTimeList(ArrayList<TimeList> timeList) {
        this.timeList = timeList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

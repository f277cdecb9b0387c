/*
 * Describes one red packet obtained by exchange: times, id, money, name, counts, status and
 * userLimit, plus the cinemas and films it applies to. Every scalar is a string stored without
 * parsing, so callers convert money, counts and times themselves. Cinema and Film are imported
 * from the unuseredpackages package, not from cinemaInfoByID, so this class shares those types
 * with that package.
 */
package base.hipiao.bean.codexchange;

import base.hipiao.bean.unuseredpackages.Cinema;
import base.hipiao.bean.unuseredpackages.Film;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换得到的红包
 */
public class Redpackage implements Serializable {

    /**
     * Three time pairs are kept: createTime, startTime/endTime and useStartTime/useEndTime;
     * nothing here checks that a start precedes its end.
     */
    private String createTime;
    private String endTime;
    private String id;
    /**
     * isUniversal and isUniversalFilm are strings, not booleans, so callers test their text and
     * must handle null separately.
     */
    private String isUniversal;
    private String isUniversalFilm;
    /**
     * money is text, so it must be parsed before sums; "5" + "5" on strings gives "55", not 10.
     */
    private String money;
    private String name;
    /**
     * num and numOrigin are separate strings; nothing here keeps one at or below the other, and
     * both need parsing before arithmetic.
     */
    private String num;
    private String numOrigin;
    private String startTime;
    private String status;
    private String useEndTime;
    private String useStartTime;
    private String userLimit;
    /**
     * Java serialization of this object also serializes these lists and their elements, so it
     * fails with NotSerializableException if any element class is not Serializable.
     */
    private List<Cinema> cinemas;
    private List<Film> films;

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

    public List<Cinema> getCinemas() {
        return cinemas;
    }

    public void setCinemas(List<Cinema> cinemas) {
        this.cinemas = cinemas;
    }

    public List<Film> getFilms() {
        return films;
    }

    public void setFilms(List<Film> films) {
        this.films = films;
    }
}

/*
 * Describes one red packet: flag strings, an amount, two pairs of time strings, and lists of
 * Cinema and Film objects. It is Serializable. Serializing it also serializes both lists, which
 * works because Cinema and Film are Serializable too.
 */
package base.hipiao.bean.unuseredpackages;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 红包
 */
public class Redpackage implements Serializable {

    /**
     * The flag is a string, not a boolean; this class never relates it to whether cinemas is
     * empty.
     */
    private String isUniversal;
    private String isUniversalFilm;
    private String money;
    /**
     * startTime/endTime and useStartTime/useEndTime are separate pairs of text; nothing checks
     * that a start comes before its end.
     */
    private String startTime;
    private String endTime;
    private String useStartTime;
    private String useEndTime;
    /**
     * Declared as ArrayList, a Serializable type, instead of List. Null until set, and the same
     * reference is shared through the accessors.
     */
    private ArrayList<Cinema> cinemas;
    private ArrayList<Film> films;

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public ArrayList<Cinema> getCinemas() {
        return cinemas;
    }

    public void setCinemas(ArrayList<Cinema> cinemas) {
        this.cinemas = cinemas;
    }

    public ArrayList<Film> getFilms() {
        return films;
    }

    public void setFilms(ArrayList<Film> films) {
        this.films = films;
    }
}

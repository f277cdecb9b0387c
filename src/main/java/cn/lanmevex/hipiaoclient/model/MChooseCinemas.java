/*
 * Serializable pair of film id and film name, stored as given with no checks.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 选影院页的参数
 */
public class MChooseCinemas implements Serializable {

    private String filmId; // 影片ID
    private String filmName; // 影片名

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }
}

/*
 * Holds one showing's details as eight strings: chname, cinemaId, cinemaName, filmId, hallName,
 * planId, playtime and typeName. Every value is kept as text, including playtime, so sorting or
 * comparing showings by time requires parsing first. Fields that were never set are null.
 */
package base.hipiao.bean.bookingSeat;

/**
 * 场次影片信息
 */
public class PlanFilmInfoModel {

    private String chname;
    private String cinemaId;
    private String cinemaName;
    private String filmId;
    private String hallName;
    private String planId;
    private String playtime;
    private String typeName;

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getHallName() {
        return hallName;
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

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

/*
 * Describes one screening session: cinemaId, filmId, planId, hall, language, type name, start and
 * end times, price and isSale. Each value is kept as the string it was set to, with no parsing or
 * checks. Another class named PlanList lives in cinemaPlanListByCinemaID, so imports must pick
 * this one explicitly.
 */
package base.hipiao.bean.filmPlan;

/**
 * 排期场次
 */
public class PlanList {

    private String cinemaId;
    /**
     * playtime and endtime are independent strings; nothing here checks that endtime falls after
     * playtime.
     */
    private String endtime;
    private String filmId;
    private String filmLanguage;
    private String hallName;
    /**
     * isSale is a string flag, not a boolean, so a null value is distinct from any flag text.
     */
    private String isSale;
    private String planId;
    private String playtime;
    /**
     * sprice is text; parse it before arithmetic, since adding "35" and "5" as strings yields
     * "355" rather than 40.
     */
    private String sprice;
    private String typeName;

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmLanguage() {
        return filmLanguage;
    }

    public void setFilmLanguage(String filmLanguage) {
        this.filmLanguage = filmLanguage;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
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

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

/*
 * Describes one upcoming film: actorName, directorName, chname, filmID, filmTypeId, fshowtime,
 * gutdescipty, onlyDescribe, picture, saveType, score and soundLanguage. Every field is a string
 * set and returned without conversion, and all start null. It matches hotfilmbypage.Data minus
 * cinemaCount, lprice, planCount and promotion, yet the two are separate types with no shared
 * parent.
 */
package base.hipiao.bean.futurefilmbypage;

/**
 * 即将上映影片
 */
public class FutureFilmByPageData {

    private String actorName;
    private String chname;
    private String directorName;
    /**
     * filmID is spelled with a capital ID, while filmPlan.PlanList uses filmId, so code copying
     * between them cannot rely on matching accessor names.
     */
    private String filmID;
    private String filmTypeId;
    private String fshowtime;
    private String gutdescipty;
    private String onlyDescribe;
    private String picture;
    private String saveType;
    /**
     * score is text; comparing "9.5" and "10" as strings puts "10" first, so parse with
     * Double.parseDouble for numeric order.
     */
    private String score;
    private String soundLanguage;

    public String getActorName() {
        return actorName;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    public String getFilmID() {
        return filmID;
    }

    public void setFilmID(String filmID) {
        this.filmID = filmID;
    }

    public String getFilmTypeId() {
        return filmTypeId;
    }

    public void setFilmTypeId(String filmTypeId) {
        this.filmTypeId = filmTypeId;
    }

    public String getFshowtime() {
        return fshowtime;
    }

    public void setFshowtime(String fshowtime) {
        this.fshowtime = fshowtime;
    }

    public String getGutdescipty() {
        return gutdescipty;
    }

    public void setGutdescipty(String gutdescipty) {
        this.gutdescipty = gutdescipty;
    }

    public String getOnlyDescribe() {
        return onlyDescribe;
    }

    public void setOnlyDescribe(String onlyDescribe) {
        this.onlyDescribe = onlyDescribe;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSoundLanguage() {
        return soundLanguage;
    }

    public void setSoundLanguage(String soundLanguage) {
        this.soundLanguage = soundLanguage;
    }
}

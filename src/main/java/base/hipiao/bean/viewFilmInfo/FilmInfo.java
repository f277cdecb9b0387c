/*
 * Describes one film with eleven string fields for cast, country, director, name, show time,
 * description, picture, length, type, save type and stills. No field is parsed or checked, so any
 * times, lengths or lists inside them stay as text for the caller to interpret.
 */
package base.hipiao.bean.viewFilmInfo;

/**
 * 影片详情
 */
public class FilmInfo {

    private String actorName;
    private String country;
    private String directorName;
    private String filmName;
    /**
     * Show time is plain text; nothing here parses it into a date.
     */
    private String fshowtime;
    /**
     * The name is spelled gutdescipty, and its accessors use that same spelling.
     */
    private String gutdescipty;
    /**
     * picture and stills are separate strings; if stills holds several entries, this class does
     * not split them.
     */
    private String picture;
    private String pixlength;
    /**
     * pixlength and pixtype are raw text and carry no units or allowed values here.
     */
    private String pixtype;
    private String saveType;
    private String stills;

    public String getActorName() {
        return actorName;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPixlength() {
        return pixlength;
    }

    public void setPixlength(String pixlength) {
        this.pixlength = pixlength;
    }

    public String getPixtype() {
        return pixtype;
    }

    public void setPixtype(String pixtype) {
        this.pixtype = pixtype;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getStills() {
        return stills;
    }

    public void setStills(String stills) {
        this.stills = stills;
    }
}

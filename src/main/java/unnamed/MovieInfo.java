/*
 * Holds the fourteen string attributes of one movie, filled by setters and read by getters. It is
 * Serializable so MovieItemClickListener can pass it to SingleMovieActivity as an Intent extra.
 * The alias getters at the end read the same fields as the plain getters, so one setter call
 * changes both.
 */
package unnamed;

import java.io.Serializable;

/**
 * 影片信息，取自 <movieInfo> 的 14 个属性
 */
public class MovieInfo implements Serializable {

    /**
     * All fields start null, and any field whose key the source map lacks stays null.
     */
    private String chname, country, director, enname, fshowtime, intro, leadrole, nowcity, picurl, pixlength, pixnumber, pixtype, sPicurl, savetype;

    public MovieInfo() {
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getFshowtime() {
        return fshowtime;
    }

    public void setFshowtime(String fshowtime) {
        this.fshowtime = fshowtime;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLeadrole() {
        return leadrole;
    }

    public void setLeadrole(String leadrole) {
        this.leadrole = leadrole;
    }

    public String getNowcity() {
        return nowcity;
    }

    public void setNowcity(String nowcity) {
        this.nowcity = nowcity;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPixlength() {
        return pixlength;
    }

    public void setPixlength(String pixlength) {
        this.pixlength = pixlength;
    }

    public String getPixnumber() {
        return pixnumber;
    }

    public void setPixnumber(String pixnumber) {
        this.pixnumber = pixnumber;
    }

    public String getPixtype() {
        return pixtype;
    }

    public void setPixtype(String pixtype) {
        this.pixtype = pixtype;
    }

    public String getSPicurl() {
        return sPicurl;
    }

    public void setSPicurl(String sPicurl) {
        this.sPicurl = sPicurl;
    }

    public String getSavetype() {
        return savetype;
    }

    public void setSavetype(String savetype) {
        this.savetype = savetype;
    }

    // 影片编号，查询排期用
    public String getMovieCode() {
        // Same value as getPixnumber, so setPixnumber is the only way to set it.
        return pixnumber;
    }

    /**
     * getImageUrl and getPicurl both read picurl.
     */
    public String getImageUrl() {
        return picurl;
    }

    /**
     * Reads chname, like getChname; getSubtitle below reads enname in the same way.
     */
    public String getTitle() {
        return chname;
    }

    public String getSubtitle() {
        return enname;
    }

    /**
     * getActor, getShowType and getDescription return leadrole, pixtype and intro as stored, with
     * no formatting.
     */
    public String getActor() {
        return leadrole;
    }

    public String getShowType() {
        return pixtype;
    }

    public String getDescription() {
        return intro;
    }
}

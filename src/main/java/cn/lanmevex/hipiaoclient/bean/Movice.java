/*
 * Getter/setter bean for a film entry: one int named selected plus thirteen String fields covering
 * names, people, country, URL-like values, a city id and a show time. Every accessor reads or
 * writes its field directly, with no validation, copying or defaulting. A field read before it is
 * set therefore returns null, or 0 for selected.
 */
package cn.lanmevex.hipiaoclient.bean;

public class Movice {
	/**
	 * The only numeric field; it defaults to 0, and neither this field nor its setter limits its
	 * range, so callers decide which values mean selected.
	 */
	private int selected;
	private String director;
	private String leadrole;
	private String country;
	private String pixtype;
	private String pixlength;
	private String burl;
	private String filmcon;
	private String sypjz;
	private String filmjz;
	private String chname;
	private String picurl;
	private String cityid;
	/**
	 * Kept as text; no date parsing or formatting happens in this class, so comparing show times
	 * is left to the caller.
	 */
	private String fshowtime;

	public int getSelected() {
		return selected;
	}

	/**
	 * Accepts any int, including negatives, without checking.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getLeadrole() {
		return leadrole;
	}

	public void setLeadrole(String leadrole) {
		this.leadrole = leadrole;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPixtype() {
		return pixtype;
	}

	public void setPixtype(String pixtype) {
		this.pixtype = pixtype;
	}

	public String getPixlength() {
		return pixlength;
	}

	public void setPixlength(String pixlength) {
		this.pixlength = pixlength;
	}

	public String getBurl() {
		return burl;
	}

	public void setBurl(String burl) {
		this.burl = burl;
	}

	public String getFilmcon() {
		return filmcon;
	}

	public void setFilmcon(String filmcon) {
		this.filmcon = filmcon;
	}

	public String getSypjz() {
		return sypjz;
	}

	public void setSypjz(String sypjz) {
		this.sypjz = sypjz;
	}

	public String getFilmjz() {
		return filmjz;
	}

	public void setFilmjz(String filmjz) {
		this.filmjz = filmjz;
	}

	public String getChname() {
		return chname;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getFshowtime() {
		return fshowtime;
	}

	public void setFshowtime(String fshowtime) {
		this.fshowtime = fshowtime;
	}

}

package cn.lanmevex.hipiaoclient.model;

import base.hipiao.bean.filmPlan.FilmPlan;

/**
 * Not Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
public class MFilmPlan {

	private String filmId;// 电影ID
	private String planDate;// 当前日期
	private FilmPlan filmPlan;

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public FilmPlan getFilmPlan() {
		return filmPlan;
	}

	public void setFilmPlan(FilmPlan filmPlan) {
		this.filmPlan = filmPlan;
	}

}

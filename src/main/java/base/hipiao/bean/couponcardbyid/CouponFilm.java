/*
 * Holds one film entry as strings: state, show time, description, plan, score, batch and film ids,
 * name, group and type name. The fields are declared in two groups with accessors between them.
 * Gson matches keys by SerializedName and not by position, so declaration order has no effect on
 * parsing.
 */
package base.hipiao.bean.couponcardbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponFilm implements Serializable{

	@SerializedName("filmState")
	private String filmState;
	@SerializedName("fshowtime")
	private String fshowtime;
	@SerializedName("onlyDescribe")
	private String onlyDescribe;
	@SerializedName("plan")
	private String plan;
	/**
	 * Gson's String adapter also accepts a JSON number or boolean here and stores its text, so a
	 * numeric score of 8.5 arrives as the String 8.5.
	 */
	@SerializedName("score")
	private String score;
	
	
	public String getFilmState() {
		return filmState;
	}

	public void setFilmState(String filmState) {
		this.filmState = filmState;
	}

	public String getFshowtime() {
		return fshowtime;
	}

	public void setFshowtime(String fshowtime) {
		this.fshowtime = fshowtime;
	}

	public String getOnlyDescribe() {
		return onlyDescribe;
	}

	public void setOnlyDescribe(String onlyDescribe) {
		this.onlyDescribe = onlyDescribe;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Expose starts here, in the middle of the class, and marks only batchId; it affects parsing
	 * only when Gson is built to require it.
	 */
	@Expose
	@SerializedName("batchId")
	private String batchId;
	
	@SerializedName("filmId")
	private String filmId;
	
	@SerializedName("filmName")
	private String filmName;
	
	@SerializedName("filmGroup")
	private String filmGroup;
	
	@SerializedName("typeName")
	private String typeName;

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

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

	public String getFilmGroup() {
		return filmGroup;
	}

	public void setFilmGroup(String filmGroup) {
		this.filmGroup = filmGroup;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	
	
	
	
}

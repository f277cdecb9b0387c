/*
 * Describes one card as strings plus a list of TimeList entries, all filled from JSON by Gson
 * through @SerializedName and read back through getters and setters. Counts, scopes and times are
 * kept as raw text, so any parsing or comparison happens in the caller. BindCouponCard holds an
 * instance of this class under its ticketCard key.
 */
package base.hipiao.bean.bindcouponcard;

import base.hipiao.bean.unuseredpackages.TimeList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponCard {
	@Expose
	@SerializedName("batchId")
	private String batchId;
	@SerializedName("batchName")
	private String batchName;
	@SerializedName("cardId")
	private String cardId;
	@SerializedName("cinemaCount")
	private String cinemaCount;
	@SerializedName("cinemaScope")
	private String cinemaScope;
	@SerializedName("filmCount")
	private String filmCount;
	@SerializedName("filmScope")
	private String filmScope;
	@SerializedName("type")
	private String type;
	/**
	 * JSON endTime and startTime land in useEndTime and useStartTime; the getters follow the field
	 * names, not the keys.
	 */
	@SerializedName("endTime")
	private String useEndTime;
	@SerializedName("startTime")
	private String useStartTime;
	@SerializedName("isuniversal")
	private String isuniversal;
	@SerializedName("playtimeLimit")
	private String playtimeLimit;
	/**
	 * Gson builds an ArrayList of TimeList from the JSON array; if the key is missing the field
	 * stays null rather than an empty list, so callers must check before iterating.
	 */
	@SerializedName("timeList")
	private ArrayList<TimeList> timeList;

	public String getIsuniversal() {
		return isuniversal;
	}

	public void setIsuniversal(String isuniversal) {
		this.isuniversal = isuniversal;
	}

	public String getPlaytimeLimit() {
		return playtimeLimit;
	}

	public void setPlaytimeLimit(String playtimeLimit) {
		this.playtimeLimit = playtimeLimit;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	public String getCinemaScope() {
		return cinemaScope;
	}

	public void setCinemaScope(String cinemaScope) {
		this.cinemaScope = cinemaScope;
	}

	public String getFilmCount() {
		return filmCount;
	}

	public void setFilmCount(String filmCount) {
		this.filmCount = filmCount;
	}

	public String getFilmScope() {
		return filmScope;
	}

	public void setFilmScope(String filmScope) {
		this.filmScope = filmScope;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	public String getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}

	public ArrayList<TimeList> getTimeList() {
		return timeList;
	}

	public void setTimeList(ArrayList<TimeList> timeList) {
		this.timeList = timeList;
	}
}

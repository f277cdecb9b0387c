package base.hipiao.bean.couponcards;

import base.hipiao.bean.unuseredpackages.TimeList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Coupon card as returned by the list call. The scope, count and time fields are raw strings with
 * no validation.
 */
public class CouponCard  {

	
	@SerializedName("isuniversal")
	private String isuniversal;
	
	@SerializedName("playtimeLimit")
	private String playtimeLimit;
	
	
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

	@Expose
	@SerializedName("batchId")
	private String batchId;
	@SerializedName("batchName")
	private String batchName;
	@SerializedName("cardId")
	private String cardId;
	
	/**
	 * Kept as a string, so a count must be parsed before use, and empty or absent values need
	 * handling.
	 */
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
	 * The JSON key "endTime" is mapped to useEndTime. The key must stay as is even though the
	 * field name differs.
	 */
	@SerializedName("endTime")
	private String useEndTime;

	
	/**
	 * The JSON key "startTime" is mapped to useStartTime, and is also a string with no format
	 * enforced here.
	 */
	@SerializedName("startTime")
	private String useStartTime;
	
	/**
	 * @return the batchId
	 */
	public String getBatchId() {
		return batchId;
	}

	/**
	 * @param batchId
	 *            the batchId to set
	 */
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	/**
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName
	 *            the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * @return the cinemaCount
	 */
	public String getCinemaCount() {
		return cinemaCount;
	}

	/**
	 * @param cinemaCount
	 *            the cinemaCount to set
	 */
	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	/**
	 * @return the cinemaScope
	 */
	public String getCinemaScope() {
		return cinemaScope;
	}

	/**
	 * @param cinemaScope
	 *            the cinemaScope to set
	 */
	public void setCinemaScope(String cinemaScope) {
		this.cinemaScope = cinemaScope;
	}

	/**
	 * @return the filmCount
	 */
	public String getFilmCount() {
		return filmCount;
	}

	/**
	 * @param filmCount
	 *            the filmCount to set
	 */
	public void setFilmCount(String filmCount) {
		this.filmCount = filmCount;
	}

	/**
	 * @return the filmScope
	 */
	public String getFilmScope() {
		return filmScope;
	}

	/**
	 * @param filmScope
	 *            the filmScope to set
	 */
	public void setFilmScope(String filmScope) {
		this.filmScope = filmScope;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the useEndTime
	 */
	public String getUseEndTime() {
		return useEndTime;
	}

	/**
	 * @param useEndTime
	 *            the useEndTime to set
	 */
	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	/**
	 * @return the useStartTime
	 */
	public String getUseStartTime() {
		return useStartTime;
	}

	/**
	 * @param useStartTime
	 *            the useStartTime to set
	 */
	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}

	/**
	 * @return the timeList
	 */
	public ArrayList<TimeList> getTimeList() {
		return timeList;
	}

	/**
	 * @param timeList
	 *            the timeList to set
	 */
	public void setTimeList(ArrayList<TimeList> timeList) {
		this.timeList = timeList;
	}

	/**
	 * The list type comes from another bean package. When the key is absent the field is null
	 * rather than an empty list.
	 */
	@SerializedName("timeList")
	private ArrayList<TimeList> timeList;
	
}

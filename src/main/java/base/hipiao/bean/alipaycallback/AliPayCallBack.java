/*
 * Holds a JSON reply as plain strings: each @SerializedName ties a field to its JSON key so Gson
 * can fill the object, and the getters and setters read or replace the values. Nothing is parsed
 * or checked here, so numbers and times stay as raw text, and any key missing from the JSON leaves
 * its field null.
 */
package base.hipiao.bean.alipaycallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AliPayCallBack {
	@SerializedName("buyStatus")
	private String buyStatus;
	@Expose
	@SerializedName("meg")
	private String meg;
	@SerializedName("status")
	private String status;
	@SerializedName("receiveSMSMobile")
	private String receiveSMSMobile;
	/**
	 * The JSON key tel_two has an underscore, so the field and its accessors keep it rather than
	 * using camel case.
	 */
	@SerializedName("tel_two")
	private String tel_two;
	@SerializedName("filmName")
	private String filmName;
	@SerializedName("cinemaId")
	private String cinemaId;
	@SerializedName("playTime")
	private String playTime;
	@SerializedName("tel")
	private String tel;
	/**
	 * The key cinemaname is all lower case, unlike filmName, so the annotation must keep that
	 * exact spelling or the field stays null.
	 */
	@SerializedName("cinemaname")
	private String cinemaname;
	@SerializedName("ticketCode")
	private String ticketCode;
	@SerializedName("serialNum")
	private String serialNum;
	@SerializedName("orderId")
	private String orderId;

	public String getBuyStatus() {
		return buyStatus;
	}

	public void setBuyStatus(String buyStatus) {
		this.buyStatus = buyStatus;
	}

	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReceiveSMSMobile() {
		return receiveSMSMobile;
	}

	public void setReceiveSMSMobile(String receiveSMSMobile) {
		this.receiveSMSMobile = receiveSMSMobile;
	}

	public String getTel_two() {
		return tel_two;
	}

	public void setTel_two(String tel_two) {
		this.tel_two = tel_two;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCinemaname() {
		return cinemaname;
	}

	public void setCinemaname(String cinemaname) {
		this.cinemaname = cinemaname;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}

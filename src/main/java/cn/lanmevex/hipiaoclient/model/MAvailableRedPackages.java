package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 可使用红包
 */
public class MAvailableRedPackages implements Serializable {
	/**
	 * Serializable so the whole request can be passed between screens.
	 */
	private String filmId;
	private String memberId;//	会员ID
	private String playTime;// 播放时间
	private String cinemaId;// 影院ID
	/**
	 * Kept as an int, so an unset count reads as 0.
	 */
	private int mSeatCount;// 座位数
	/**
	 * The array is stored and returned as given; changes made by the caller show through.
	 */
	private String[] selectedRed;//	选中的红包的UUID
	
	public String getFilmId() {
		return filmId;
	}
	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	public String getCinemaId() {
		return cinemaId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public int getmSeatCount() {
		return mSeatCount;
	}
	public void setmSeatCount(int mSeatCount) {
		this.mSeatCount = mSeatCount;
	}
	public String[] getSelectedRed() {
		return selectedRed;
	}
	public void setSelectedRed(String[] selectedRed) {
		this.selectedRed = selectedRed;
	}
	

}

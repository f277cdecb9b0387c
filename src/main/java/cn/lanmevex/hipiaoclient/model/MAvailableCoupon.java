package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent or Bundle; the array is stored and returned by
 * reference, not copied.
 */
public class MAvailableCoupon implements Serializable {
	private String planID;//	计划编号
	private String playTime;//	播放时间
	private String[] arraySelectedCoupon;//	选中的优惠券的UUID
	
	public String getPlanID() {
		return planID;
	}
	public void setPlanID(String planID) {
		this.planID = planID;
	}
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	public String[] getArraySelectedCoupon() {
		return arraySelectedCoupon;
	}
	public void setArraySelectedCoupon(String[] arraySelectedCoupon) {
		this.arraySelectedCoupon = arraySelectedCoupon;
	}
	
	

}

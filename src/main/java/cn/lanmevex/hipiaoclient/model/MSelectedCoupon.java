package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

public class MSelectedCoupon implements Serializable {

	private String[] arraySelectedCoupon;// 选中的优惠券的UUID
	/**
	 * Defaults to false, so a new instance counts as not confirmed.
	 */
	private boolean isSure;// 是否确认选中

	public String[] getArraySelectedCoupon() {
		return arraySelectedCoupon;
	}

	public void setArraySelectedCoupon(String[] arraySelectedCoupon) {
		this.arraySelectedCoupon = arraySelectedCoupon;
	}

	public boolean isSure() {
		return isSure;
	}

	public void setSure(boolean isSure) {
		this.isSure = isSure;
	}

}

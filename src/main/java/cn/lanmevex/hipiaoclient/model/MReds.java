package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

public class MReds implements Serializable {
	private String money;
	private String[] arraySelectedRed;
	/**
	 * isSure and the money string are kept together with the selected UUIDs; isSure is false until
	 * it is set.
	 */
	private boolean isSure;

	public String[] getArraySelectedRed() {
		return arraySelectedRed;
	}

	public void setArraySelectedRed(String[] arraySelectedRed) {
		this.arraySelectedRed = arraySelectedRed;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public boolean isSure() {
		return isSure;
	}

	public void setSure(boolean isSure) {
		this.isSure = isSure;
	}

}

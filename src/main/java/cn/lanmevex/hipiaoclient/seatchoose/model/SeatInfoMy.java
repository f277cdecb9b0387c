package cn.lanmevex.hipiaoclient.seatchoose.model;

import base.hipiao.bean.allSeat.Data;

import java.util.List;

public class SeatInfoMy {
	
	/**
	 * Public, and also reachable through its getter and setter.
	 */
	public int EACH_ROW_COUNT;
	/**
	 * 座位行列信息数据
	 */
	public List<Data> seatInfoMyList;
	
	public int getEACH_ROW_COUNT() {
		return EACH_ROW_COUNT;
	}
	public void setEACH_ROW_COUNT(int eACH_ROW_COUNT) {
		EACH_ROW_COUNT = eACH_ROW_COUNT;
	}
	public List<Data> getSeatInfoMyList() {
		return seatInfoMyList;
	}
	public void setSeatInfoMyList(List<Data> seatInfoMyList) {
		this.seatInfoMyList = seatInfoMyList;
	}

}

package cn.lanmevex.hipiaoclient.seatchoose.model;

import java.util.ArrayList;

public class SeatInfo {
	private String row = null;
	private String desc = null;
	private ArrayList<Seat> mSeatList=null;
	/**
	 * Makes getDesc return "" in place of null.
	 */
	private String nullToEmpty(String value){
		if(value==null){
			value = "";
		}
		return value;
	}
	/**
	 * An index out of range gives a new blank Seat, not an exception. mSeatList must already be
	 * set, or this throws.
	 */
	public Seat getSeat(int index){
		Seat mSeat=new Seat();
		if(index<mSeatList.size()&&index>=0){
			 mSeat = mSeatList.get(index);
		}
		
		return mSeat;
	}
	public String getDesc() {
		return nullToEmpty(desc);
	}

	/**
	 * Throws if setSeatList has not been called first.
	 */
	public void addSeat(Seat seat){
		mSeatList.add(seat);
	}
	public void setRow(String row) {
		this.row = row;
	}
	public ArrayList getSeatList() {
		return mSeatList;
	}
	
	public void setSeatList(ArrayList<Seat> seat_list) {
		this.mSeatList = seat_list;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}

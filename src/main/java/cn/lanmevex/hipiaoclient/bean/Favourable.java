/*
 * Plain holder for one coupon or ticket entry. It is filled through setters and read through
 * getters, with no checks between them.
 */
package cn.lanmevex.hipiaoclient.bean;

/**
 * A coupon or ticket of the member; dates and money stay strings.
 */
public class Favourable {
	/**
	 * The coupon id and the ticket id sit side by side. Nothing here requires exactly one of them
	 * to be set.
	 */
	private String couponid;
	private String ticketid;
	private String sdate;// 开始日期
	private String edate;// 结束日期
	private String exchangedate;// 兑换日期
	/**
	 * The amount is a string, so sums or comparisons must parse it first. A null or non-numeric
	 * value is passed on untouched.
	 */
	private String money;
	private int state;
	private int sort;

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getTicketid() {
		return ticketid;
	}

	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}

	public String getSdate() {
		return sdate;
	}

	public void setSdate(String sdate) {
		this.sdate = sdate;
	}

	public String getEdate() {
		return edate;
	}

	public void setEdate(String edate) {
		this.edate = edate;
	}

	public String getExchangedate() {
		return exchangedate;
	}

	public void setExchangedate(String exchangedate) {
		this.exchangedate = exchangedate;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}

/*
 * Holder for the header data shown with a seat map. Every field is set and read on its own, and
 * apart from buystate all values stay strings, even those that carry counts or times.
 */
package cn.lanmevex.hipiaoclient.bean;

/**
 * The showing above a seat map: film, hall, time and the member's order on it.
 */
public class SelectSeatInfo {
	private String chname;// 影片中文名
	private String cname;// 影片英文名
	private String ctype;// 类型
	private String day;
	private String hname;// 影厅名称
	private String language;// 语言
	/**
	 * The row count is kept as text. Code that lays out the seat grid must parse it and handle a
	 * null or non-numeric value.
	 */
	private String rwline;// 排数
	private String savetype;
	private String time;// 放映时间
	private String week;
	/**
	 * The sold count is also a string, so any arithmetic on it needs parsing first.
	 */
	private String cnumber;// 卖出数
	/**
	 * The only int field. It reads 0 until setBuystate is called, and the setter accepts any
	 * value.
	 */
	private int buystate;
	/**
	 * Stays null until setOrderId is called. Nothing here links it to buystate.
	 */
	private String orderId;

	public String getChname() {
		return chname;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getRwline() {
		return rwline;
	}

	public void setRwline(String rwline) {
		this.rwline = rwline;
	}

	public String getSavetype() {
		return savetype;
	}

	public void setSavetype(String savetype) {
		this.savetype = savetype;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getCnumber() {
		return cnumber;
	}

	public void setCnumber(String cnumber) {
		this.cnumber = cnumber;
	}

	public int getBuystate() {
		return buystate;
	}

	public void setBuystate(int buystate) {
		this.buystate = buystate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}

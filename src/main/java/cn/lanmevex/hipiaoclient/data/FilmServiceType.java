package cn.lanmevex.hipiaoclient.data;

/**
 * Each constant pairs a numeric code (1 to 14, in order) with a display text.
 */
public enum FilmServiceType {
	wifi(1, "有wifi"), 
	glasses3d(2, "3d眼镜免押金"), 
	giant_screen(3, "巨幕"), 
	viphall(4, "VIP厅"), 
	imax(5, "IMAX"), 
	card(6, "支持刷卡银联"), 
	love_seat(7, "情侣座"), 
	park(8, "可以停车"), 
	catering(9, "餐饮"), 
	entertainment(10, "娱乐"), 
	shopping(11, "购物"), 
	sale(12, "卖品"), 
	peripheral(13, "周边"), 
	rest_area(14, "休息区");
	private String desc;
	private int code;

	private FilmServiceType(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * These setters change a shared enum constant, so a new value is seen everywhere the constant
	 * is used.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}

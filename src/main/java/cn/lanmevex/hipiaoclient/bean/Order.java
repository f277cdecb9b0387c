/*
 * Row holder for the order lists that also turns the numeric state into its display label.
 */
package cn.lanmevex.hipiaoclient.bean;

/**
 * One order of the member in the order lists. otime is the seconds left to pay, as a string.
 */
public class Order {
	private String gdate;
	private String gname;// 影片名
	private String orderId;
	private int ostate;
	private String otime;

	public String getGdate() {
		return gdate;
	}

	public void setGdate(String gdate) {
		this.gdate = gdate;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	// 订单状态文字，列表中显示：0 待支付，1 已完成，2 已退票，3 已取消，4 已超时
	public String getOstate() {
		// Indexes a fixed array by ostate, so 3 gives 已取消. Any value below 0 or above 4 throws
		// ArrayIndexOutOfBoundsException rather than returning a default.
		return new String[] { "待支付", "已完成", "已退票", "已取消", "已超时" }[ostate];
	}

	public void setOstate(int ostate) {
		this.ostate = ostate;
	}

	// 订单状态，传给订单详情作支付状态
	public int getOstateInt() {
		return ostate;
	}

	public String getOtime() {
		return otime;
	}

	public void setOtime(String otime) {
		this.otime = otime;
	}
}

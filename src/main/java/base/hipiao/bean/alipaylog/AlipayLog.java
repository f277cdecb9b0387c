/*
 * Maps a five-key JSON reply onto string fields through @SerializedName, with a plain getter and
 * setter for each and no parsing or checks.
 */
package base.hipiao.bean.alipaylog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlipayLog {
	@SerializedName("nopay")
	private String nopay;
	@Expose
	@SerializedName("status")
	private String status;
	@SerializedName("orderNeedpay")
	private String orderNeedpay;
	@SerializedName("paymentNo")
	private String paymentNo;
	@SerializedName("meg")
	private String meg;

	public String getNopay() {
		return nopay;
	}

	public void setNopay(String nopay) {
		this.nopay = nopay;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderNeedpay() {
		return orderNeedpay;
	}

	public void setOrderNeedpay(String orderNeedpay) {
		this.orderNeedpay = orderNeedpay;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}

}

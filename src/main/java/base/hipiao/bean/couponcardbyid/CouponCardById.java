/*
 * Wraps a single-card lookup reply of a message, a status and one CouponCard read from the JSON
 * key card.
 */
package base.hipiao.bean.couponcardbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponCardById  implements Serializable{
	@Expose
	@SerializedName("meg")
	private String meg;
	@SerializedName("status")
	private String status;

	

	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	/**
	 * SerializedName ties the JSON key card to this field, so renaming the field leaves the wire
	 * format unchanged.
	 */
	@SerializedName("card") private CouponCard couponCard ; 
	

	public CouponCard getCouponCard() {
		return couponCard;
	}

	public void setCouponCard(CouponCard couponCard) {
		this.couponCard = couponCard;
	}

	

}

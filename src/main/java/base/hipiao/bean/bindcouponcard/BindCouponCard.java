/*
 * Wraps a JSON reply whose nested ticketCard object Gson turns into a CouponCard, beside the meg
 * and status strings.
 */
package base.hipiao.bean.bindcouponcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BindCouponCard {
	@Expose
	@SerializedName("meg")
	private String meg;
	@SerializedName("status")
	private String status;
	/**
	 * The JSON key is ticketCard while the field is couponCard, so renaming the key in the
	 * annotation breaks the mapping.
	 */
	@SerializedName("ticketCard")
	private CouponCard couponCard;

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

	public CouponCard getCouponCard() {
		return couponCard;
	}

	public void setCouponCard(CouponCard couponCard) {
		this.couponCard = couponCard;
	}

}

/*
 * Models a reply made of a message, a status and an ArrayList of CouponCards entries read from the
 * couponCards key.
 */
package base.hipiao.bean.effectivecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EffectiveCard {

	@Expose
	@SerializedName("meg")
	private String meg;
	
	
	@SerializedName("status")
	private String status;
	
	/**
	 * The list stays null, not empty, when the reply has no couponCards key, so callers that
	 * iterate over it must check for null first.
	 */
	@SerializedName("couponCards")
	private ArrayList<CouponCards> couponCards ;
	
	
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
	public ArrayList<CouponCards> getCouponCards() {
		return couponCards;
	}
	public void setCouponCards(ArrayList<CouponCards> couponCards) {
		this.couponCards = couponCards;
	}

	

}

/*
 * Serializable wrapper around the list of cinema entries that go with a coupon.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 代金券可使用影院List
 */
public class CouponCinemaResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty ArrayList rather than null, so code can iterate it before anything is
	 * added.
	 */
	public List<CouponCinemaResponseDetail> cinema = new ArrayList<CouponCinemaResponseDetail>();
}

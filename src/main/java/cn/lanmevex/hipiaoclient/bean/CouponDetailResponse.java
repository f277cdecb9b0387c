/*
 * Serializable coupon detail record; every field, including the dates and money, is kept as a raw
 * String, so callers must parse them.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

/**
 * 代金券详情
 */
public class CouponDetailResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String chname;
	public String sdate;
	public String edate;
	public String bnum;
	public String cnum;
	public String money;
	public String isfilmfree;
	public String isuniversal;
}

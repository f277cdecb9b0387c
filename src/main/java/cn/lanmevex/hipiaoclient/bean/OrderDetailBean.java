/*
 * Serializable order record whose public String fields hold times, seats, money and similar values
 * as plain text; nothing here converts or checks them.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// otime, tcode, tel, gnum, ordernum, cpoundage, hname, stype, coupon
	public String otime;
	public String tcode;
	public String tel;
	public String gnum;
	public String ordernum;
	public String cpoundage;
	public String hname;
	public String stype;
	public String coupon;

	/**
	 * These fields are not in the list in the comment above, but they belong to the same record
	 * and are equally unchecked.
	 */
	public String cname;
	public String money;
	public String seats;
	public String stime;
	public String gname;
	/**
	 * 语言
	 */
	public String language;
}

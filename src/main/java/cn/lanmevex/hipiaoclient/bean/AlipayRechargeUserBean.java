/*
 * Plain holder of public String fields, including a sign and sign_type pair next to the other
 * named values; it has no logic and, unlike its neighbours, is not Serializable.
 */
package cn.lanmevex.hipiaoclient.bean;

public class AlipayRechargeUserBean {
	public String partner;
	public String _input_charset;
	public String service;
	public String payment_type;
	public String it_b_play;
	public String return_url;
	public String notify_url;
	public String seller_id;
	public String out_trade_no;
	public String subject;
	public String body;
	/**
	 * 总费用
	 */
	public String total_fee;
	public String sign;
	public String sign_type;
	public String result;
}

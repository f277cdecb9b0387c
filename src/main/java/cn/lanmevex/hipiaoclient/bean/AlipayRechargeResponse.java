/*
 * Serializable holder pairing a public code string with a result string.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

public class AlipayRechargeResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String code;
	public String result;
}

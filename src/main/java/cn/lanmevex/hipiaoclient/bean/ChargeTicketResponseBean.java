/*
 * Serializable pair of public code and result strings with no behaviour.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

public class ChargeTicketResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String code;
	public String result;
}

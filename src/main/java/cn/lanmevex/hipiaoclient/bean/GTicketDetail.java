/*
 * Serializable record of five public strings; flag-like fields such as isuniversal stay as text,
 * not booleans.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

public class GTicketDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public String cnum;
	public String bnum;
	public String enabledate;
	public String isholidayfree;
	public String isuniversal;
}

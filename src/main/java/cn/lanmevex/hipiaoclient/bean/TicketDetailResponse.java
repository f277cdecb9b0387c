/*
 * Serializable ticket detail record; start and end times and every flag are plain strings, so
 * comparing or testing them is left to the caller.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

public class TicketDetailResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String film;
	public String cnum;
	public String stime;
	public String etime;
	public String bnum;
	// isholidayfree, isfilmfree, enabledate, isuniversal
	public String isholidayfree;
	public String isfilmfree;
	public String enabledate;
	public String isuniversal;
}

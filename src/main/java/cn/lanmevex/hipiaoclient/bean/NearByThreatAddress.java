/*
 * Public-field location record; names, address and coordinates are kept as strings, next to a
 * numeric range.
 */
package cn.lanmevex.hipiaoclient.bean;

public class NearByThreatAddress {
	public String cname;
	public String longitude;
	public String ctype;
	public String cinemanumber;
	public String address;
	public String latitude;
	public String iscncard;
	public String islockseat;
	public String fstate;
	public String pstate;

	/**
	 * The only numeric field; it stays 0.0 until a caller assigns it.
	 */
	public double range;
}

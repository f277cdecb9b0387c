/*
 * Serializable entry holding a cinema name and a city as public strings.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

public class CouponCinemaResponseDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public String cname;
	public String city;
}

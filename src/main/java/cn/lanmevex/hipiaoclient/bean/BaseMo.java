/*
 * Empty Serializable base that lets subclasses such as SeatMo be serialized without declaring the
 * interface themselves.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

public class BaseMo implements Serializable{

	private static final long serialVersionUID = -6726765348119986275L;

}

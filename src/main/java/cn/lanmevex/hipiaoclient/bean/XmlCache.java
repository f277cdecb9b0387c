/*
 * Bean for one XML_CACHE row that DBManager stores and looks up: the request text as key, a
 * parameter string and a float valid value.
 */
package cn.lanmevex.hipiaoclient.bean;

public class XmlCache {
	private String requestxml;
	private String paramObject;
	/**
	 * 有效期
	 */
	private float valid;

	public float getValid() {
		return valid;
	}

	public void setValid(float valid) {
		this.valid = valid;
	}

	public String getRequestxml() {
		return requestxml;
	}

	public void setRequestxml(String requestxml) {
		this.requestxml = requestxml;
	}

	public String getParamObject() {
		return paramObject;
	}

	public void setParamObject(String paramObject) {
		this.paramObject = paramObject;
	}
}

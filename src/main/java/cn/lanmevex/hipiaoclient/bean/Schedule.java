/*
 * Getter/setter bean for one showing, with seven String fields such as play time, price, poundage
 * and plan id. Accessors pass values straight through, so price and poundage stay text and must be
 * parsed before any arithmetic.
 */
package cn.lanmevex.hipiaoclient.bean;

public class Schedule {
	private String playtime;
	private String membertype;
	private String sprice;
	private String poundage;
	private String language;
	private String stype;
	private String planid;

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public String getMembertype() {
		return membertype;
	}

	public void setMembertype(String membertype) {
		this.membertype = membertype;
	}

	public String getSprice() {
		return sprice;
	}

	public void setSprice(String sprice) {
		this.sprice = sprice;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getPlanid() {
		return planid;
	}

	/**
	 * Stored exactly as given; nothing here checks that the plan id is non-null or unique.
	 */
	public void setPlanid(String planid) {
		this.planid = planid;
	}
}

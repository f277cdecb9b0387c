/*
 * User profile bean with text identity fields and numeric result, balance, score and flag fields.
 * All accessors pass values through unchanged except getMemberid. When no member id is present,
 * getMemberid falls back to the card number and stores that fallback in the field.
 */
package cn.lanmevex.hipiaoclient.bean;

public class UserInfo {
	private String showname;
	private String unlock;
	private String phone;
	private String memberid;
	private String cardno;
	private String cinemaName;
	private String level;

	private int result;
	/**
	 * A float, so fractional balances can carry binary rounding error; it defaults to 0.0.
	 */
	private float blance;
	private int score;
	private int isbanded;
	private int usertype;
	/**
	 * 购票影院
	 */
	private String buycinema;

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Both Java null and the literal text "null" count as missing, on either side. For example,
	 * memberid "null" with cardno "8801" returns "8801". Memberid null with cardno "null" returns
	 * null, and memberid "null" with cardno null returns "null".
	 */
	public String getMemberid() {
		if ((memberid == null || "null".equals(memberid))
				&& (getCardno() != null && !"null".equals(getCardno()))) {
			// The fallback is written into the field, so later calls return it without checking
			// again, and a later setCardno does not change it.
			memberid = getCardno();
		}
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public String getUnlock() {
		return unlock;
	}

	public void setUnlock(String unlock) {
		this.unlock = unlock;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public float getBlance() {
		return blance;
	}

	public void setBlance(float blance) {
		this.blance = blance;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getIsbanded() {
		return isbanded;
	}

	public void setIsbanded(int isbanded) {
		this.isbanded = isbanded;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public String getBuycinema() {
		return buycinema;
	}

	public void setBuycinema(String buycinema) {
		this.buycinema = buycinema;
	}
}

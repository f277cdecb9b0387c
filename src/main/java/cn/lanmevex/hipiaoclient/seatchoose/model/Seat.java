package cn.lanmevex.hipiaoclient.seatchoose.model;

public class Seat {
	/**
	 * All fields start as null; the codes are kept as strings and compared as text.
	 */
	private String n = null;// 座位号 123
	private String damagedFlg = null;// damagedFlg=0 "正常" =1"选中" =2"售出" =3"修理"
										// = 4"走道"
	private String loveInd = null;// loveInd=0 "普通" =1 "中情侣 " = 2"左侧情侣" =3
									// "右侧情侣"

	public void setN(String n) {
		this.n = n;
	}

	/**
	 * Only loveInd "1" or "2" counts as a love seat; "3" and null do not.
	 */
	public boolean isLoveSeat() {
		return "1".equals(this.loveInd) || "2".equals(this.loveInd);
	}

	public String getN() {
		return n;
	}

	public void setDamagedFlg(String damagedFlg) {
		this.damagedFlg = damagedFlg;
	}

	public String getDamagedFlg() {
		return damagedFlg;
	}

	public void setLoveInd(String loveInd) {
		this.loveInd = loveInd;
	}

	public String getLoveInd() {
		return loveInd;
	}

}

/*
 * Holds one cinema member card as ten plain String properties, each with a getter and setter, plus
 * a toString that prints all of them. No parsing or checking happens here, so times, statuses and
 * ids stay as text exactly as they were set.
 */
package base.hipiao.bean.cinemaMemberCardByCinemaID;

/**
 * The class carries no Gson annotations, so a default Gson instance needs each JSON key to match a
 * field name letter for letter, for example cinemanCardNum.
 */
public class MemberCard  {



	private String backgroundImg;
	private String cinemaId;
	private String cinemanCardNum;
	private String cname;
	private String createTime;
	private String gainCardStatus;
	private String id;
	private String logoImg;
	private String offLineContent;
	private String onLineContent;
	public String getBackgroundImg() {
		return backgroundImg;
	}
	public void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}
	public String getCinemaId() {
		return cinemaId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public String getCinemanCardNum() {
		return cinemanCardNum;
	}
	public void setCinemanCardNum(String cinemanCardNum) {
		this.cinemanCardNum = cinemanCardNum;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getGainCardStatus() {
		return gainCardStatus;
	}
	public void setGainCardStatus(String gainCardStatus) {
		this.gainCardStatus = gainCardStatus;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLogoImg() {
		return logoImg;
	}
	public void setLogoImg(String logoImg) {
		this.logoImg = logoImg;
	}
	public String getOffLineContent() {
		return offLineContent;
	}
	public void setOffLineContent(String offLineContent) {
		this.offLineContent = offLineContent;
	}
	public String getOnLineContent() {
		return onLineContent;
	}
	public void setOnLineContent(String onLineContent) {
		this.onLineContent = onLineContent;
	}
	@Override
	public String toString() {
		return "MemberCard [backgroundImg=" + backgroundImg + ", cinemaId="
				+ cinemaId + ", cinemanCardNum=" + cinemanCardNum + ", cname="
				+ cname + ", createTime=" + createTime + ", gainCardStatus="
				+ gainCardStatus + ", id=" + id + ", logoImg=" + logoImg
				+ ", offLineContent=" + offLineContent + ", onLineContent="
				+ onLineContent + "]";
	}

	
	
}

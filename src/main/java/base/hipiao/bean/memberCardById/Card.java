/*
 * Holds the details of one membership card as plain String properties with getters and setters and
 * no logic. It has no serialization annotations, so a reflective JSON mapper such as Gson would
 * bind it by field name alone.
 */
package base.hipiao.bean.memberCardById;

/**
 * 说明：会员卡详情
 */

public class Card {
    private String id;
    private String cname;
    private String backgroundImg;
    private String cinemaId;
    private String cinemanCardNum;
    /**
     * createTime is plain text, so no date format is checked here; callers that compare or sort
     * times must parse it themselves.
     */
    private String createTime;
    /**
     * gainCardStatus is a String, not an enum, so any value the server sends is accepted
     * unchanged.
     */
    private String gainCardStatus;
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
}

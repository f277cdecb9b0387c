/*
 * Immutable record of one coming-soon film, built from nine attribute values plus the topic
 * content in the constructor's parameter order. Only the intro is normalised: a null content
 * becomes an empty string, so getIntro never returns null. Every other field keeps whatever value
 * is passed, including null.
 */
package unnamed;

/**
 * 即将上映的话题（<topiclist> 的 9 个属性）：0 图片，1 片名，2 话题编号，3 导演，4 主演，5 上映时间，6 地区，7 类型，8 片长；content 为话题详情
 */
public class TopicWill {

    private String picUrl, chName, filmZtId, director, leadRole, showTime, country, pixType, pixLength, intro;

    public TopicWill(String picUrl, String chName, String filmZtId, String director, String leadRole, String showTime, String country, String pixType,
            String pixLength, String content) {
        this.picUrl = picUrl;
        this.chName = chName;
        this.filmZtId = filmZtId;
        this.director = director;
        this.leadRole = leadRole;
        this.showTime = showTime;
        this.country = country;
        this.pixType = pixType;
        this.pixLength = pixLength;
        this.intro = content == null ? "" : content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getChName() {
        return chName;
    }

    public String getFilmZtId() {
        return filmZtId;
    }

    public String getDirector() {
        return director;
    }

    public String getLeadRole() {
        return leadRole;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getCountry() {
        return country;
    }

    public String getIntro() {
        return intro;
    }

    public String toString() {
        return "TopicWill [filmZtId=" + filmZtId + ", chName=" + chName + ", showTime=" + showTime + "]";
    }
}

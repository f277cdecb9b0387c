package unnamed;

/**
 * 即将上映的话题（<topiclist> 的 9 个属性）：0 图片，1 片名，2 话题编号，3 导演，4 主演，5 上映时间，6 地区，7 类型，8 片长；content 为话题详情
 */
public class TopicWill {

    private String picUrl, chName, filmZtId, director, leadRole, showTime, country, pixType, pixLength, intro;

    public TopicWill(String a0, String a1, String a2, String a3, String a4, String a5, String a6, String a7,
            String a8, String content) {
        this.picUrl = a0;
        this.chName = a1;
        this.filmZtId = a2;
        this.director = a3;
        this.leadRole = a4;
        this.showTime = a5;
        this.country = a6;
        this.pixType = a7;
        this.pixLength = a8;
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

/*
 * Pairs an image address with a link address for one ad. Both are plain strings that start as
 * null.
 */
package base.hipiao.bean.queryAds;

/**
 * 广告
 */
public class Ads {

    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}

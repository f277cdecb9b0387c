/*
 * Pairs a status string with a list of Ads. Holds data only; the list stays null until set.
 */
package base.hipiao.bean.queryAds;

import java.util.List;

/**
 * 广告列表
 */
public class QueryAds {

    private String status;
    private List<Ads> ads;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public void setAds(List<Ads> ads) {
        this.ads = ads;
    }
}

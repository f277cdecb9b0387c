/*
 * Holds one discount entry as a single preferentialContent string, stored and returned unchanged,
 * null until set.
 */
package base.hipiao.bean.cinemaPreferentialByCinemaID;

/**
 * 优惠
 */
public class PreferentialList {

    private String preferentialContent;

    public String getPreferentialContent() {
        return preferentialContent;
    }

    public void setPreferentialContent(String preferentialContent) {
        this.preferentialContent = preferentialContent;
    }
}

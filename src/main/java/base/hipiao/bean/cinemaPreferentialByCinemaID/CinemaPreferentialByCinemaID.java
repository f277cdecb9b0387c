/*
 * Pairs a status string with the PreferentialList entries for a cinema, each a single
 * preferentialContent string. The list reference is kept as given, so later changes by the caller
 * show through getPreferentialList.
 */
package base.hipiao.bean.cinemaPreferentialByCinemaID;

import java.util.List;

/**
 * 影院优惠
 */
public class CinemaPreferentialByCinemaID {

    private String status;
    private List<PreferentialList> preferentialList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PreferentialList> getPreferentialList() {
        return preferentialList;
    }

    public void setPreferentialList(List<PreferentialList> preferentialList) {
        this.preferentialList = preferentialList;
    }
}

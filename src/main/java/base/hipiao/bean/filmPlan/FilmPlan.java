/*
 * Holds a film's schedule reply: chname, playTimeLimit, promotion details, status and the list of
 * sessions. The PlanList used is this package's own class, not the empty one in
 * cinemaPlanListByCinemaID.
 */
package base.hipiao.bean.filmPlan;

import java.util.List;

/**
 * 影片排期
 */
public class FilmPlan {

    private String chname;
    private String playTimeLimit;
    /**
     * promotion, promotionType and promotionValue are three separate strings; nothing here ties
     * them together, so a type can be set without a value.
     */
    private String promotion;
    private String promotionType;
    private String promotionValue;
    private String status;
    /**
     * The session list is stored by reference and starts null; check it before iterating.
     */
    private List<PlanList> planList;

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getPlayTimeLimit() {
        return playTimeLimit;
    }

    public void setPlayTimeLimit(String playTimeLimit) {
        this.playTimeLimit = playTimeLimit;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionValue() {
        return promotionValue;
    }

    public void setPromotionValue(String promotionValue) {
        this.promotionValue = promotionValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PlanList> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PlanList> planList) {
        this.planList = planList;
    }
}

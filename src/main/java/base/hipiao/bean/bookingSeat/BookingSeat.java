/*
 * Holds a reply about a screening as strings plus a nested PlanFilmInfoModel, with a getter and
 * setter per field and no Gson annotations, so any JSON mapping must use the field names as
 * written.
 */
package base.hipiao.bean.bookingSeat;

public class BookingSeat {
    private String dayName;
    private String dayOfWeek;
    private String isPromotion;
    /**
     * maxX and maxY are strings, so any arithmetic on them needs a parse by the caller, which must
     * handle null or non-numeric text.
     */
    private String maxX;
    private String maxY;
    private String meg;
    /**
     * The nested model is a separate object; the getter hands back the same reference, so changes
     * made through it show up in this instance.
     */
    private PlanFilmInfoModel planFilmInfoModel;
    private String promotionPrice;
    private String status;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public PlanFilmInfoModel getPlanFilmInfoModel() {
        return planFilmInfoModel;
    }

    public void setPlanFilmInfoModel(PlanFilmInfoModel planFilmInfoModel) {
        this.planFilmInfoModel = planFilmInfoModel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaxY() {
        return maxY;
    }

    public void setMaxY(String maxY) {
        this.maxY = maxY;
    }

    public String getMaxX() {
        return maxX;
    }

    public void setMaxX(String maxX) {
        this.maxX = maxX;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}

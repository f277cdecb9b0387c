/*
 * Describes a coupon batch: its id and name, a card id, how many cinemas and films it covers and
 * their scopes, a type, a validity window and a sale price. Gson fills each field from the JSON
 * key in its @SerializedName. Every value is a string, counts and times included, so comparisons
 * or sums need parsing, and missing keys stay null.
 */
package base.hipiao.bean.queryorderinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponBatch {
    @Expose
    @SerializedName("batchId")
    private String batchId;
    @SerializedName("batchName")
    private String batchName;
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("cinemaCount")
    private String cinemaCount;
    @SerializedName("cinemaScope")
    private String cinemaScope;
    @SerializedName("filmCount")
    private String filmCount;
    @SerializedName("filmScope")
    private String filmScope;
    @SerializedName("type")
    private String type;
    /**
     * useStartTime and useEndTime are separate strings, so a check that a moment falls inside the
     * window must parse both in whatever format the reply uses.
     */
    @SerializedName("useEndTime")
    private String useEndTime;
    @SerializedName("useStartTime")
    private String useStartTime;
    /**
     * The JSON key is salePri, not salePrice, and Gson reads salePri into this field. Renaming the
     * field keeps the binding, but changing the annotation breaks it.
     */
    @SerializedName("salePri")
    private String salePrice;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCinemaCount() {
        return cinemaCount;
    }

    public void setCinemaCount(String cinemaCount) {
        this.cinemaCount = cinemaCount;
    }

    public String getCinemaScope() {
        return cinemaScope;
    }

    public void setCinemaScope(String cinemaScope) {
        this.cinemaScope = cinemaScope;
    }

    public String getFilmCount() {
        return filmCount;
    }

    public void setFilmCount(String filmCount) {
        this.filmCount = filmCount;
    }

    public String getFilmScope() {
        return filmScope;
    }

    public void setFilmScope(String filmScope) {
        this.filmScope = filmScope;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}

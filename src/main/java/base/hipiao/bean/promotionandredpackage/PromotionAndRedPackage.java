/*
 * Holds two string values, promotion and redpackage, bound by Gson from the JSON keys of the same
 * names.
 */
package base.hipiao.bean.promotionandredpackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionAndRedPackage {
    @SerializedName("promotion")
    private String promotion;
    @Expose
    @SerializedName("redpackage")
    private String redpackage;


    public String getRedpackage() {
        return redpackage;
    }

    public void setRedpackage(String redpackage) {
        this.redpackage = redpackage;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }
}

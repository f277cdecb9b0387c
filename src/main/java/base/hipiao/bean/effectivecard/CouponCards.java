/*
 * Summarises one usable coupon card: cardId, cinema and film scope and counts, and a use window,
 * all raw strings. It shares its simple name with couponcards.CouponCards but is unrelated, so
 * code using both must qualify one.
 */
package base.hipiao.bean.effectivecard;

/**
 * 可用惠影券
 */
public class CouponCards {

    private String cardId;
    /**
     * cinemaCount and filmCount are text; comparing them as strings puts "12" before "3", so parse
     * with Integer.parseInt for numeric order.
     */
    private String cinemaCount;
    private String cinemaScope;
    private String filmCount;
    private String filmScope;
    /**
     * The use window is two independent strings with no check that start comes before end.
     */
    private String useEndTime;
    private String useStartTime;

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
}

/*
 * Holds a coupon list reply: meg, status and a list of CouponCard. With no import, CouponCard
 * resolves to this package's own class, not the one in couponcardbyid.
 */
package base.hipiao.bean.couponcards;

import java.util.List;

/**
 * 惠影券列表
 */
public class CouponCards {

    private String meg;
    private String status;
    private List<CouponCard> couponCard;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CouponCard> getCouponCard() {
        return couponCard;
    }

    public void setCouponCard(List<CouponCard> couponCard) {
        this.couponCard = couponCard;
    }
}

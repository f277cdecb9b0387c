/*
 * Wraps a prize list together with a status and a message string. Holds data only, with no logic.
 */
package base.hipiao.bean.prizesbymemberid;

import java.util.List;

/**
 * 会员奖品列表
 */
public class PrizesByMemberId {

    private String meg;
    private String status;
    /**
     * Null until set; the getter returns the same list reference, so edits made through it change
     * this object.
     */
    private List<Prizes> prizes;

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

    public List<Prizes> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<Prizes> prizes) {
        this.prizes = prizes;
    }
}

/*
 * Holds the fields of one ticket purchase request as plain strings, set one at a time through the
 * no-argument constructor and the setters. Nothing is validated or derived here, so callers must
 * supply each value in the form the request expects. Because it implements Serializable, a filled
 * bean can be put into an Intent extra.
 */
package unnamed;

import java.io.Serializable;

/**
 * 购票请求（TicketAndAddService.ticketed）：座位编号 "id,id,"、会员、手机、normal、场次、密码、会话 key、mode
 */
public class TicketBean implements Serializable {

    /**
     * Every field stays null until its setter is called.
     */
    private String seatIds, memberId, mobile, normal, planId, password, key, mode;

    public TicketBean() {
    }

    public String getSeatIds() {
        return seatIds;
    }

    public void setSeatIds(String seatIds) {
        this.seatIds = seatIds;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}

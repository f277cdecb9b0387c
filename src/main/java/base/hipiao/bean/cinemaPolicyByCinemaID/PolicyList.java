/*
 * Holds one membership policy as a single membershipPolicyContent string, returned exactly as it
 * was set, null by default.
 */
package base.hipiao.bean.cinemaPolicyByCinemaID;

/**
 * 会员政策
 */
public class PolicyList {

    private String membershipPolicyContent;

    public String getMembershipPolicyContent() {
        return membershipPolicyContent;
    }

    public void setMembershipPolicyContent(String membershipPolicyContent) {
        this.membershipPolicyContent = membershipPolicyContent;
    }
}

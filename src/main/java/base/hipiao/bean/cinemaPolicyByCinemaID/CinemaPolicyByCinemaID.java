/*
 * Pairs a status string with the PolicyList entries for a cinema; each entry holds only a
 * membershipPolicyContent string. The list is stored by reference and is null until set.
 */
package base.hipiao.bean.cinemaPolicyByCinemaID;

import java.util.List;

/**
 * 影院会员政策
 */
public class CinemaPolicyByCinemaID {

    private String status;
    private List<PolicyList> policyList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PolicyList> getPolicyList() {
        return policyList;
    }

    public void setPolicyList(List<PolicyList> policyList) {
        this.policyList = policyList;
    }
}

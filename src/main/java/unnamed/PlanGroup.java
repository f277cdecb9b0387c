/*
 * Plain holder for the showings that share one screening type: the type code, its display name and
 * the CinemaPlan list, kept exactly as set.
 */
package unnamed;

import java.util.List;

/**
 * 同一放映类型（savetype）下的场次
 */
public class PlanGroup {

    private String saveType, saveTypeName;
    private List<CinemaPlan> plans;

    public PlanGroup() {
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getSaveTypeName() {
        return saveTypeName;
    }

    public void setSaveTypeName(String saveTypeName) {
        this.saveTypeName = saveTypeName;
    }

    /**
     * Returns the stored list as a raw List, so callers cast its elements to CinemaPlan
     * themselves. Null until setPlans is called.
     */
    public List getPlans() {
        return plans;
    }

    public void setPlans(List<CinemaPlan> plans) {
        this.plans = plans;
    }
}

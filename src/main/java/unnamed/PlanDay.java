/*
 * Plain data holder for one block of a cinema schedule: a name, a film number and the list of
 * groups per screening type. It stores only what the setters hand it and runs no checks.
 */
package unnamed;

import java.util.List;

/**
 * 影院排期中的一块（<movieInfo>）：名称（日期，如4月22日）、影片编号和各放映类型的场次
 */
public class PlanDay {

    private String name, pixNumber;
    /**
     * Each entry holds the showings of one screening type. Null until setPlanGroups is called.
     */
    private List<PlanGroup> planGroups;

    public PlanDay() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPixNumber() {
        return pixNumber;
    }

    public void setPixNumber(String pixNumber) {
        this.pixNumber = pixNumber;
    }

    public List<PlanGroup> getPlanGroups() {
        return planGroups;
    }

    public void setPlanGroups(List<PlanGroup> planGroups) {
        this.planGroups = planGroups;
    }
}

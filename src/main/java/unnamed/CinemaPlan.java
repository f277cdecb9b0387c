package unnamed;

import java.io.Serializable;

/**
 * 一个放映场次（排期），取自 <plan> 的 7 个属性：
 * 0 语言（影院排期中为片名），1 放映类型 2D/3D，2 影厅，3 场次编号，4 开始时间 HH:mm，5 票价 "NN元"，6 结束时间
 */
public class CinemaPlan implements Serializable {

    private String planAttr0, planAttr1, planAttr2, planId, planAttr4, planAttr5, planAttr6;
    private String saveType, saveTypeName;

    public CinemaPlan() {
    }

    public CinemaPlan(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        this.planAttr0 = a0;
        this.planAttr1 = a1;
        this.planAttr2 = a2;
        this.planId = a3;
        this.planAttr4 = a4;
        this.planAttr5 = a5;
        this.planAttr6 = a6;
    }

    public void setPlanAttr0(String planAttr0) {
        this.planAttr0 = planAttr0;
    }

    public void setPlanAttr1(String planAttr1) {
        this.planAttr1 = planAttr1;
    }

    public void setPlanAttr2(String planAttr2) {
        this.planAttr2 = planAttr2;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanAttr4(String planAttr4) {
        this.planAttr4 = planAttr4;
    }

    public void setPlanAttr5(String planAttr5) {
        this.planAttr5 = planAttr5;
    }

    public void setPlanAttr6(String planAttr6) {
        this.planAttr6 = planAttr6;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public void setSaveTypeName(String saveTypeName) {
        this.saveTypeName = saveTypeName;
    }

    public String getSaveType() {
        return saveType;
    }

    public String getSaveTypeName() {
        return saveTypeName;
    }

    // 语言
    public String getLanguage() {
        return planAttr0;
    }

    // 放映类型
    public String getType() {
        return planAttr1;
    }

    // 影厅
    public String getHallName() {
        return planAttr2;
    }

    public String getPlanId() {
        return planId;
    }

    // 开始时间 HH:mm
    public String getShowTime() {
        return planAttr4;
    }

    // 票价，如 "45元"
    public String getPrice() {
        return planAttr5;
    }

    public String getPlanInfo() {
        return planId + " " + planAttr4 + " " + planAttr2 + " " + planAttr0 + " " + planAttr1 + " " + planAttr5;
    }
}

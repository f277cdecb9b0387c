/*
 * Holds one screening as text fields. They are filled either all at once through the
 * seven-argument constructor, in <plan> attribute order, or one by one through setters. saveType
 * and saveTypeName are set only through setters. Being Serializable, a plan can travel in Intent
 * extras or Bundles.
 */
package unnamed;

import java.io.Serializable;

/**
 * 一个放映场次（排期），取自 <plan> 的 7 个属性：
 * 0 语言（影院排期中为片名），1 放映类型 2D/3D，2 影厅，3 场次编号，4 开始时间 HH:mm，5 票价 "NN元"，6 结束时间
 */
public class CinemaPlan implements Serializable {

    private String language, type, hallName, planId, showTime, price, endTime;
    private String saveType, saveTypeName;

    public CinemaPlan() {
    }

    /**
     * Arguments follow attribute order 0 to 6 listed above. Since all are Strings, passing them
     * shifted silently puts values in the wrong fields.
     */
    public CinemaPlan(String language, String type, String hallName, String planId, String showTime, String price, String endTime) {
        this.language = language;
        this.type = type;
        this.hallName = hallName;
        this.planId = planId;
        this.showTime = showTime;
        this.price = price;
        this.endTime = endTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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
        return language;
    }

    // 放映类型
    public String getType() {
        return type;
    }

    // 影厅
    public String getHallName() {
        return hallName;
    }

    public String getPlanId() {
        return planId;
    }

    // 开始时间 HH:mm
    public String getShowTime() {
        return showTime;
    }

    // 票价，如 "45元"
    public String getPrice() {
        return price;
    }

    public String getPlanInfo() {
        // A space-joined summary that leaves out endTime, for example "1001 19:30 Hall1 Mandarin
        // 3D 45元". A null field appears as "null".
        return planId + " " + showTime + " " + hallName + " " + language + " " + type + " " + price;
    }
}

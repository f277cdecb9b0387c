/*
 * Describes one prize as four text fields with a getter and setter each and no logic. Every field
 * is null until set.
 */
package base.hipiao.bean.prizesbymemberid;

/**
 * 奖品信息
 */
public class PrizeInfo {

    private String description;
    private String icon;
    /**
     * Kept as raw text; this class gives no meaning to particular values.
     */
    private String partnerType;
    private String prizeName;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(String partnerType) {
        this.partnerType = partnerType;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}

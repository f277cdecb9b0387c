/*
 * Holds one prize record of a member: identifiers, a deletion flag, where and when the prize was
 * gained, a prize code and pass, a nested PrizeInfo and a message. Gson binds each field from the
 * JSON key in its @SerializedName, and absent keys leave the field null.
 */
package base.hipiao.bean.prizesbymemberid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prizes {

    @Expose
    @SerializedName("delFlag")
    private String delFlag;

    @SerializedName("gainPlatform")
    private String gainPlatform;

    @SerializedName("gainTime")
    private String gainTime;

    @SerializedName("id")
    private String id;

    @SerializedName("memberId")
    private String memberId;

    @SerializedName("prizeCode")
    private String prizeCode;

    @SerializedName("prizeId")
    private String prizeId;

    /**
     * This is a nested object: Gson reads the JSON object under prizeInfo into a PrizeInfo. A JSON
     * null or a missing key leaves it null, so callers check it before use.
     */
    @SerializedName("prizeInfo")
    private PrizeInfo prizeInfo;

    @SerializedName("prizePass")
    private String prizePass;

    @SerializedName("sourceId")
    private String sourceId;

    /**
     * meg is bound like the other fields; a reply carrying only this key yields a Prizes object
     * whose other fields are all null.
     */
    @SerializedName("meg")
    private String meg;

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getGainPlatform() {
        return gainPlatform;
    }

    public void setGainPlatform(String gainPlatform) {
        this.gainPlatform = gainPlatform;
    }

    public String getGainTime() {
        return gainTime;
    }

    public void setGainTime(String gainTime) {
        this.gainTime = gainTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPrizeCode() {
        return prizeCode;
    }

    public void setPrizeCode(String prizeCode) {
        this.prizeCode = prizeCode;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public PrizeInfo getPrizeInfo() {
        return prizeInfo;
    }

    public void setPrizeInfo(PrizeInfo prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    public String getPrizePass() {
        return prizePass;
    }

    public void setPrizePass(String prizePass) {
        this.prizePass = prizePass;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }
}

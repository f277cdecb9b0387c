/*
 * Holds one time window read from JSON: a start and end plus a separate play-time start and end,
 * all kept as unparsed strings.
 */
package base.hipiao.bean.unuseredpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 查询可用红包实体类
 */
public class TimeList implements Serializable {

    @Expose
    @SerializedName("end")
    private String end; //截止时间
    /**
     * The play-time bounds are separate JSON keys from start and end; nothing here relates or
     * validates the two pairs.
     */
    @SerializedName("playTimeEnd")
    private String playTimeEnd;
    @SerializedName("playTimeStart")
    private String playTimeStart;
    @SerializedName("start")
    private String start; //开始时间

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getPlayTimeEnd() {
        return playTimeEnd;
    }

    public void setPlayTimeEnd(String playTimeEnd) {
        this.playTimeEnd = playTimeEnd;
    }

    public String getPlayTimeStart() {
        return playTimeStart;
    }

    public void setPlayTimeStart(String playTimeStart) {
        this.playTimeStart = playTimeStart;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }
}

/*
 * Top-level reply of a red-packet query: a status string and a list of Reds records.
 */
package base.hipiao.bean.unuseredpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询可用红包实体类
 */
public class UnUseRedPackages implements Serializable{

    /**
     * Gson leaves reds null when the key is absent, so check for null before iterating; an empty
     * JSON array gives an empty list.
     */
    @Expose
    @SerializedName("reds")
    private ArrayList<Reds> reds;

    @SerializedName("status")
    private String status;

    public ArrayList<Reds> getReds() {
        return reds;
    }

    public void setReds(ArrayList<Reds> reds) {
        this.reds = reds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

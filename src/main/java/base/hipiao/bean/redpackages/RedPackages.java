/*
 * Holds one parsed list response: Gson fills reds from the JSON array under the key reds, each
 * element becoming a Reds, and status from the status key.
 */
package base.hipiao.bean.redpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPackages implements Serializable{
    @Expose
    @SerializedName("reds")
    private ArrayList<Reds> reds;
    @SerializedName("status")
    private String status;

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change this bean.
     */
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

/*
 * Holds the reply of a user-icon update: message, status and the icon path. Inside this package
 * the simple name Map means this class, not java.util.Map.
 */
package base.hipiao.bean.updateusericon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 修改用户头像接口实体类
 */
public class Map {

    /**
     * The JSON key "path" fills iconUrl, so the Java name differs from the key; getIconUrl returns
     * exactly the text the server sent under "path".
     */
    @SerializedName("path")
    private String iconUrl;
    @Expose
    @SerializedName("meg")
    private String meg;
    @SerializedName("status")
    private String status;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

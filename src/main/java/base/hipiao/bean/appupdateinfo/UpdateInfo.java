package base.hipiao.bean.appupdateinfo;

/**
 * 版本更新信息
 */
public class UpdateInfo {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

/*
 * Holds the two values of a version check. The update code is stored through setVersionName and
 * read back through getUpdateCode. The package address is set with setDownloadUrl and read with
 * getNewPackUrl.
 */
package unnamed;

/**
 * 版本检查结果：<return> 属性 0 为更新代码（0 无需更新，1 系统版本过低，2 必须更新，3 可选更新），1 为新安装包地址
 */
public class VersionInfo {

    private String versionName, downloadUrl;

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateCode() {
        return versionName;
    }

    public String getNewPackUrl() {
        return downloadUrl;
    }

    public String toString() {
        return "VersionInfo [updateCode=" + versionName + ", newPackUrl=" + downloadUrl + "]";
    }
}

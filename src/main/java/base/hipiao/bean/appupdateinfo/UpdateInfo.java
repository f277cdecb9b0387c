/*
 * Holds the server's version string, which UpdateManager parses as a float, and the download url
 * it opens when no apkUrl was supplied.
 */
package base.hipiao.bean.appupdateinfo;

/**
 * 版本更新信息
 */
public class UpdateInfo {

    private String version;
    // 新版本安装包的下载地址
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

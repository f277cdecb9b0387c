/*
 * Getter/setter bean for an update check: a version string, a download URL and two int flags, each
 * passed through unchanged.
 */
package cn.lanmevex.hipiaoclient.bean;

public class CheckVersion {
	private String downLoadUrl;
	/**
	 * isCompulsory and isNeedUpdate are plain ints, so nothing here limits them to 0 or 1; callers
	 * decide which values count as set.
	 */
	private int isCompulsory;
	private int isNeedUpdate;
	private String version;

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public int getIsCompulsory() {
		return isCompulsory;
	}

	public void setIsCompulsory(int isCompulsory) {
		this.isCompulsory = isCompulsory;
	}

	public int getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(int isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

/*
 * Describes a red package with its fetch time, code, amount, use state and ids, all kept as
 * strings, plus a nested Redpackage. Gson writes the fields directly by reflection from the keys
 * in their SerializedName annotations, so the setters play no part in parsing. A key missing from
 * the JSON leaves its field null.
 */
package base.hipiao.bean.codexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes the nested Redpackage, so Redpackage must be
 * Serializable as well or writing fails with NotSerializableException.
 */
public class UserRedpackage implements Serializable{

	
	
	@Expose
	@SerializedName("fetchTime")
	private String fetchTime;
	
	@SerializedName("packageCode")
	private String packageCode;
	
	/**
	 * The amount is held as a String, so any arithmetic on it needs an explicit parse by the
	 * caller.
	 */
	@SerializedName("redMoney")
	private String redMoney;
	
	@SerializedName("redpackage")
	private Redpackage redpackage;
	
	@SerializedName("redpackageId")
	private String redpackageId;
	
	@SerializedName("redpackageName")
	private String redpackageName;

	@SerializedName("useState")
	private String useState;

	@SerializedName("userId")
	private String userId;

	
	public String getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(String fetchTime) {
		this.fetchTime = fetchTime;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getRedMoney() {
		return redMoney;
	}

	public void setRedMoney(String redMoney) {
		this.redMoney = redMoney;
	}

	public Redpackage getRedpackage() {
		return redpackage;
	}

	public void setRedpackage(Redpackage redpackage) {
		this.redpackage = redpackage;
	}

	public String getRedpackageId() {
		return redpackageId;
	}

	public void setRedpackageId(String redpackageId) {
		this.redpackageId = redpackageId;
	}

	public String getRedpackageName() {
		return redpackageName;
	}

	public void setRedpackageName(String redpackageName) {
		this.redpackageName = redpackageName;
	}

	public String getUseState() {
		return useState;
	}

	public void setUseState(String useState) {
		this.useState = useState;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	

	
	
	
	
}

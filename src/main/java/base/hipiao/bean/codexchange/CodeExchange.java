/*
 * Models a code-exchange reply made of a message, a status string and a nested UserRedpackage.
 * Gson fills each field from the JSON key named in its SerializedName annotation.
 */
package base.hipiao.bean.codexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodeExchange implements Serializable{

	/**
	 * Expose is on this field only, and Gson takes it into account only when built with
	 * excludeFieldsWithoutExposeAnnotation.
	 */
	@Expose
	@SerializedName("meg")
	private String meg;

	@SerializedName("status")
	private String status;

	@SerializedName("userRedpackage")
	private UserRedpackage userRedpackage;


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

	public UserRedpackage getUserRedpackage() {
		return userRedpackage;
	}

	public void setUserRedpackage(UserRedpackage userRedpackage) {
		this.userRedpackage = userRedpackage;
	}


	

}

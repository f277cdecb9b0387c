/*
 * Maps one JSON area entry to three string fields via @SerializedName; cinemaNum stays text, so
 * callers must parse it themselves.
 */
package base.hipiao.bean.areabycity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Areas {
	@Expose
	@SerializedName("areaName")
	private String areaName;
	@SerializedName("cinemaNum")
	private String cinemaNum;
	@SerializedName("id")
	private String id;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCinemaNum() {
		return cinemaNum;
	}

	public void setCinemaNum(String cinemaNum) {
		this.cinemaNum = cinemaNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

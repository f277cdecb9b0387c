/*
 * Carries one seat record as ten string fields, with getters, setters and a toString that joins
 * every field in declaration order.
 */
package base.hipiao.bean.allSeat;

/**
 * No annotations are present, so any reflective JSON mapping has to match keys to the field names
 * exactly, including the lower-case x and y in xCoord and yCoord.
 */
public class Data {
	private String cinemaSeatID;
	private String code;
	private String columnNum;
	private String groupCode;
	private String layerNo;
	private String rowNum;
	private String seatID;
	private String status;
	private String xCoord;
	private String yCoord;

	public String getCinemaSeatID() {
		return cinemaSeatID;
	}

	public void setCinemaSeatID(String cinemaSeatID) {
		this.cinemaSeatID = cinemaSeatID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getColumnNum() {
		return columnNum;
	}

	public void setColumnNum(String columnNum) {
		this.columnNum = columnNum;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getLayerNo() {
		return layerNo;
	}

	public void setLayerNo(String layerNo) {
		this.layerNo = layerNo;
	}

	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public String getSeatID() {
		return seatID;
	}

	public void setSeatID(String seatID) {
		this.seatID = seatID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The accessors keep the field's lower-case x after get and set rather than capitalising it.
	 */
	public String getxCoord() {
		return xCoord;
	}

	public void setxCoord(String xCoord) {
		this.xCoord = xCoord;
	}

	public String getyCoord() {
		return yCoord;
	}

	public void setyCoord(String yCoord) {
		this.yCoord = yCoord;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, because string concatenation turns a null reference
		// into that word.
		return "Data [cinemaSeatID=" + cinemaSeatID + ", code=" + code
				+ ", columnNum=" + columnNum + ", groupCode=" + groupCode
				+ ", layerNo=" + layerNo + ", rowNum=" + rowNum + ", seatID="
				+ seatID + ", status=" + status + ", xCoord=" + xCoord
				+ ", yCoord=" + yCoord + "]";
	}

}

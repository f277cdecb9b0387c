/*
 * Holds a reply of two plain String properties, meg and status, which a default Gson instance maps
 * by field name since they carry no annotations.
 */
package base.hipiao.bean.findpassword;

public class FindPassword {

	private String meg;
	private String status;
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

/*
 * Pairs each result code with its message. Finding an entry by code needs a loop over values(),
 * since no method here does it.
 */
package cn.lanmevex.hipiaoclient.data;

/**
 * 支付宝支付结果码（结果串 resultStatus={...} 中的值）与提示文字
 */
public enum AlipayResType {
	success(9000, "支付成功"),
	processing(8000, "正在处理中，支付结果未知"),
	fail(4000, "支付失败"),
	cancel(6001, "您已取消支付"),
	neterror(6002, "网络连接出错");
	private String desc;
	private int code;

	private AlipayResType(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public int getCode() {
		return code;
	}
}

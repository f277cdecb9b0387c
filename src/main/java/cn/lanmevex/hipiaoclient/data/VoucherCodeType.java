/*
 * Redemption outcomes with codes 0 to 3 in declaration order, so code equals ordinal here. Still,
 * code is the value to compare.
 */
package cn.lanmevex.hipiaoclient.data;

/**
 * 兑换码兑换结果，code 与兑换接口返回的 status 比较
 */
public enum VoucherCodeType {
    not_exist(0, "兑换码不存在"),
    success(1, "兑换成功"),
    has_exchange(2, "兑换码已被兑换"),
    has_expired(3, "兑换码已过期");

    private int code;
    private String desc;

    private VoucherCodeType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

/*
 * Single-value enum whose code is sent as the execute type; its ordinal is 0 while its code is 1.
 */
package cn.lanmevex.hipiaoclient.data;

/**
 * 登录时附带执行的操作（executeType）
 */
public enum LoginExecuteType {
    card(1); // 登录并激活该影院的会员卡

    private int code;

    private LoginExecuteType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

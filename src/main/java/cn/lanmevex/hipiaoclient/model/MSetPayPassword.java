/*
 * Serializable holder for the set-pay-password page's one parameter, the int code of the page it
 * was opened from.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 设置支付密码页的参数
 */
public class MSetPayPassword implements Serializable {

    private int from; // 从哪个页面进入

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}

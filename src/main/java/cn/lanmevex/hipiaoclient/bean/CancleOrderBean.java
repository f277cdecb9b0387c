/*
 * Serializable holder of a result string and a sign string, with no logic.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

/**
 * 取消订单
 */
public class CancleOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String result;
    public String sign;
}

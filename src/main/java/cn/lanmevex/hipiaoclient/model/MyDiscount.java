/*
 * Serializable holder for the my-discount page's parameter, the tab to select, kept as a string
 * such as "1".
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 我的优惠页的参数
 */
public class MyDiscount implements Serializable {

    private String selectType; // 选中的标签，"1" 为优惠券

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }
}

/*
 * Serializable holder for the prize detail page's single parameter, the prize description text,
 * with a plain getter and setter.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 奖品详情页的参数
 */
public class MyPrizeInfo implements Serializable {

    private String description; // 奖品说明

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

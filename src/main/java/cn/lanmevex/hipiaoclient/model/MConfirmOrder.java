/*
 * Serializable wrapper around a single play-time string, stored unchanged.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 确认订单页的参数
 */
public class MConfirmOrder implements Serializable {

    private String playTime; // 放映时间

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}

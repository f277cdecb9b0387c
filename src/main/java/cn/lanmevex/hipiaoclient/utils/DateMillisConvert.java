/*
 * Gives the current time in milliseconds and schedule dates formatted as yyyyMMdd.
 */
package cn.lanmevex.hipiaoclient.utils;

import java.text.SimpleDateFormat;

/**
 * 日期与毫秒
 */
public class DateMillisConvert {

    // 当前时间毫秒
    public static long getNow() {
        return System.currentTimeMillis();
    }

    // 第 xDay 天（1 为今天）的排期日期，如 20140801
    public static String getXDAYData(int xDay) {
        // Goes through DateTimeUtil.getXDay, so xDay 2 gives tomorrow and 0 gives yesterday.
        return new SimpleDateFormat("yyyyMMdd").format(DateTimeUtil.getXDay(xDay).getTime());
    }
}

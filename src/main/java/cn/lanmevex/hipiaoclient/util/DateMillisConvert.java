/*
 * Formats today, tomorrow and the day after as yyyy-MM-dd in the default time zone. Unlike
 * DateTimeUtil, the day offset here starts at 0 for today.
 */
package cn.lanmevex.hipiaoclient.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 今天、明天、后天的日期（yyyy-MM-dd）
 */
public class DateMillisConvert {

    public static String getTodayData() {
        return getDayData(0);
    }

    public static String getTomoData() {
        return getDayData(1);
    }

    public static String getTheDayData() {
        return getDayData(2);
    }

    private static String getDayData(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries over month and year ends, e.g. an offset of 1 on a month's last day
        // gives the first of the next month.
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}

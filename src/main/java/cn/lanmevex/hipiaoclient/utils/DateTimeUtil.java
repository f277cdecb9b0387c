/*
 * Parses server timestamps, formats dates for display and does day arithmetic around today.
 * SimpleDateFormat is not thread-safe, so each method builds a new one and no formatter is shared
 * between calls or threads. getXDay is the one place where a 1-based day number becomes a
 * Calendar; the MD, weekday and, through DateMillisConvert, yyyyMMdd helpers all go through it.
 * The parse helpers differ only on failure: ConverToDate throws, while the others log and return
 * null or an empty string.
 */
package cn.lanmevex.hipiaoclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具。服务器时间为 "yyyy-MM-dd HH:mm:ss"（或只有日期 "yyyy-MM-dd"），
 * 场次时间为 "HH:mm"。日期编号 xDay 从 1 开始：1 今天，2 明天，3 后天……
 */
public class DateTimeUtil {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // 解析服务器时间，失败抛出异常
    public static Date ConverToDate(String strDate) throws ParseException {
        try {
            // The full pattern is tried first. A date-only string fails it and is retried with the
            // shorter pattern, which gives midnight of that day.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
        } catch (ParseException e) {
            return new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
        }
    }

    // 解析服务器时间，失败返回 null
    public static Date String2Date(String strDate) {
        try {
            return ConverToDate(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // "HH:mm" -> Date，失败返回 null
    public static Date String2DateHM(String strTime) {
        try {
            // Only hours and minutes are set and the date part is the epoch day, so the result
            // suits time-of-day comparisons only.
            return new SimpleDateFormat("HH:mm").parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 取 "yyyy-MM-dd ..." 的日期部分，失败返回 null
    public static Date String2DateYMD(String strDate) {
        try {
            // DateFormat.parse(String) ignores trailing text, so full timestamps also parse here
            // and keep only the date, at midnight.
            return new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 2014-08-01
    public static String ConverToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    // 2014年08月01日
    public static String ConverToStringCN(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    // 2014.08.01
    public static String ConverToStringPoint(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    // 2014-08-01 10:30
    public static String ConverToString_yMdHmLine(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    // 11-11
    public static String date2StrMD(Date date) {
        return new SimpleDateFormat("MM-dd").format(date);
    }

    // "2014-11-11 11:30:00" -> "11:30"，失败返回 ""
    public static String fromatStringTime2HM(String strDate) {
        try {
            return new SimpleDateFormat("HH:mm").format(ConverToDate(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 倒计时：毫秒 -> "14分59秒"
    public static String Millisecond2MS(long millis) {
        // Fractions of a second are dropped and minutes are not capped: 899999 ms gives 899 s,
        // shown as "14分59秒", and 3600000 ms gives "60分00秒".
        long seconds = millis / 1000;
        return String.format("%02d分%02d秒", seconds / 60, seconds % 60);
    }

    // 两个日期相差的天数（按日历日，end 减 start，end 在前为负）
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar from = dayStart(startDate);
        Calendar to = dayStart(endDate);
        long millis = to.getTimeInMillis() - from.getTimeInMillis();
        // Both ends are cut to midnight first, so 23:59 on one day to 00:01 on the next counts as
        // 1. Rounding absorbs the 23- or 25-hour days around daylight-saving changes.
        return (int) Math.round(millis / (24 * 60 * 60 * 1000.0));
    }

    public static Date getSystemCurrentTime() {
        return new Date();
    }

    public static long getSystemCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    // 今天 MM-dd
    public static String getTodayMD() {
        return getXDayMD(1);
    }

    // 明天 MM-dd
    public static String getTomoMD() {
        return getXDayMD(2);
    }

    // 后天 MM-dd
    public static String getTheDayMD() {
        return getXDayMD(3);
    }

    // 第 xDay 天的 MM-dd
    public static String getXDayMD(int xDay) {
        return date2StrMD(getXDay(xDay).getTime());
    }

    // 第 xDay 天是周几，如 "周四"
    public static String getXWeekStr(int xDay) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKS;
        // Sunday gives "周日".
        return WEEKS[getXDay(xDay).get(Calendar.DAY_OF_WEEK) - 1];
    }

    // 第 xDay 天（1 为今天）
    static Calendar getXDay(int xDay) {
        Calendar c = Calendar.getInstance();
        // xDay 1 adds 0 days. add carries over month ends, so xDay 2 on a month's last day gives
        // the next month's first. Values of 0 or less reach into the past.
        c.add(Calendar.DAY_OF_MONTH, xDay - 1);
        return c;
    }

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Clearing every field below the day lets getGapCount compare whole calendar days.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}

/*
 * Tests the date helpers the app's screens and queries depend on. Days are numbered from 1 for
 * today, and the expected values are built independently from java.util.Calendar. The tests cover
 * several things: month-day and weekday labels, yyyyMMdd plan dates, parsing and formatting server
 * time strings, how bad input is handled, calendar-day gaps across a daylight-saving change, and
 * the minute-second payment count-down. Robolectric runs the class so any Android classes the
 * helpers touch are available.
 */
package cn.lanmevex.hipiaoclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The date rules the screens rest on: day numbers (1 = today) for the date tabs and plan
 * queries, server times, day gaps for "coming in n days", the payment count-down.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilTest {

    /**
     * Takes the current moment in the default time zone and shifts it by xDay - 1 days, so 1 is
     * today and 2 is tomorrow.
     */
    private static Calendar day(int xDay) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, xDay - 1);
        return c;
    }

    /**
     * GregorianCalendar takes a zero-based month, so a 1-based month is shifted here. The date is
     * built in the default time zone at the moment of the call.
     */
    private static Date at(int year, int month, int day, int hour, int minute, int second) {
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
    }

    // ---- day numbering: 1 today, 2 tomorrow ... (date tabs of CinemaInfoActivity, days 1 to 10)

    @Test
    public void dayLabelsAreMonthDashDayCountingTodayAsOne() {
        // Covers days 1 to 10 so that the crossing of a month or year end, when it falls in that
        // range, is checked against Calendar's own rollover.
        for (int x = 1; x <= 10; x++) {
            Calendar c = day(x);
            String md = String.format("%02d-%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            assertEquals("day " + x, md, DateTimeUtil.getXDayMD(x));
        }
        // The named helpers for today, tomorrow and the day after must match days 1, 2 and 3.
        assertEquals(DateTimeUtil.getXDayMD(1), DateTimeUtil.getTodayMD());
        assertEquals(DateTimeUtil.getXDayMD(2), DateTimeUtil.getTomoMD());
        assertEquals(DateTimeUtil.getXDayMD(3), DateTimeUtil.getTheDayMD());
    }

    @Test
    public void weekLabelsNameTheWeekdayOfThatDay() {
        String names = "日一二三四五六";
        for (int x = 1; x <= 7; x++) {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1
            // therefore indexes the string starting at 日.
            assertEquals("day " + x, "周" + names.charAt(day(x).get(Calendar.DAY_OF_WEEK) - 1),
                    DateTimeUtil.getXWeekStr(x));
        }
    }

    @Test
    public void planDatesAreYearMonthDayOfThatDay() {
        for (int x = 1; x <= 10; x++) {
            Calendar c = day(x);
            String ymd = String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH));
            // Plan queries use eight digits without separators. For example, day 1 on 2014-08-01
            // gives "20140801".
            assertEquals("day " + x, ymd, DateMillisConvert.getXDAYData(x));
        }
    }

    // ---- server times "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", show times "HH:mm"

    @Test
    public void serverTimesParseWithOrWithoutTheClockPart() throws ParseException {
        assertEquals(at(2014, 8, 1, 10, 30, 15), DateTimeUtil.ConverToDate("2014-08-01 10:30:15"));
        // A date with no clock part parses to local midnight.
        assertEquals(at(2014, 8, 1, 0, 0, 0), DateTimeUtil.ConverToDate("2014-08-01"));
        assertEquals(at(2014, 8, 1, 10, 30, 15), DateTimeUtil.String2Date("2014-08-01 10:30:15"));
        // String2DateYMD keeps only the date and drops the clock.
        assertEquals(at(2014, 8, 1, 0, 0, 0), DateTimeUtil.String2DateYMD("2014-08-01 10:30:15"));
        assertEquals("11:30", DateTimeUtil.fromatStringTime2HM("2014-11-11 11:30:00"));
        Calendar show = Calendar.getInstance();
        // Only the hour and minute are checked. The date part of the parsed value is not asserted.
        show.setTime(DateTimeUtil.String2DateHM("20:05"));
        assertEquals(20, show.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, show.get(Calendar.MINUTE));
        // the formats the screens show
        Date d = at(2014, 8, 1, 9, 5, 0);
        assertEquals("2014-08-01", DateTimeUtil.ConverToString(d));
        assertEquals("2014年08月01日", DateTimeUtil.ConverToStringCN(d));
        assertEquals("2014.08.01", DateTimeUtil.ConverToStringPoint(d));
        assertEquals("2014-08-01 09:05", DateTimeUtil.ConverToString_yMdHmLine(d));
        assertEquals("08-01", DateTimeUtil.date2StrMD(d));
    }

    @Test
    public void badServerTimesGiveNullOrEmptyOrThrow() {
        // Three parsers return null on unparsable text, the HM formatter returns an empty string,
        // and ConverToDate throws the checked ParseException.
        assertNull(DateTimeUtil.String2Date("soon"));
        assertNull(DateTimeUtil.String2DateYMD(""));
        assertNull(DateTimeUtil.String2DateHM("8 pm"));
        assertEquals("", DateTimeUtil.fromatStringTime2HM("2014/11/11"));
        try {
            DateTimeUtil.ConverToDate("2014/08/01");
            fail("ConverToDate must throw on a bad time");
        } catch (ParseException expected) {
        }
    }

    // ---- day gaps: calendar days from start to end, negative when end is earlier

    @Test
    public void gapCountsCalendarDaysNotHours() {
        // Counts calendar dates, not elapsed hours. From 00:01 to 23:59 on the same day is 0,
        // while 23:59 to 00:01 the next day is only two minutes but counts as 1.
        assertEquals(0, DateTimeUtil.getGapCount(at(2014, 8, 1, 0, 1, 0), at(2014, 8, 1, 23, 59, 0)));
        assertEquals(1, DateTimeUtil.getGapCount(at(2014, 8, 1, 23, 59, 0), at(2014, 8, 2, 0, 1, 0)));
        assertEquals(-1, DateTimeUtil.getGapCount(at(2014, 8, 2, 0, 1, 0), at(2014, 8, 1, 23, 59, 0)));
        assertEquals(1, DateTimeUtil.getGapCount(at(2014, 12, 31, 12, 0, 0), at(2015, 1, 1, 12, 0, 0)));
        // From Aug 1 20:00 to Oct 1 08:00 is 60.5 days of elapsed time, yet the result is 31
        // August days + 30 September days = 61.
        assertEquals(31 + 30, DateTimeUtil.getGapCount(at(2014, 8, 1, 20, 0, 0), at(2014, 10, 1, 8, 0, 0)));
        // a day of 23 hours (summer time) is still one day
        TimeZone zone = TimeZone.getDefault();
        // Changing the JVM-wide default zone affects every later test, so the finally block always
        // restores it.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            // Berlin moved to summer time on 2014-03-30, so noon on the 29th to noon on the 31st
            // is 47 hours. It must still count as 2 days. at() runs after the zone change, so it
            // builds these dates in Berlin time.
            assertEquals(2, DateTimeUtil.getGapCount(at(2014, 3, 29, 12, 0, 0), at(2014, 3, 31, 12, 0, 0)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // ---- payment count-down

    @Test
    public void countDownShowsWholeMinutesAndSeconds() {
        // Seconds are truncated, not rounded, and both fields are padded to two digits. For
        // example, 899999 ms gives 14分59秒, 65999 ms gives 01分05秒, and 999 ms gives 00分00秒.
        assertEquals("15分00秒", DateTimeUtil.Millisecond2MS(15 * 60 * 1000));
        assertEquals("14分59秒", DateTimeUtil.Millisecond2MS(15 * 60 * 1000 - 1));
        assertEquals("01分05秒", DateTimeUtil.Millisecond2MS(65 * 1000 + 999));
        assertEquals("00分00秒", DateTimeUtil.Millisecond2MS(999));
    }
}

/*
 * Formats and parses dates for display and keeps a clock corrected by the server's clock. Most
 * formatters take timestamps in seconds and multiply them by 1000, while the relative-time and
 * day-boundary helpers work in milliseconds. getServerTime adds the device time elapsed since the
 * last sync to the server date that syncNetworkTime captured. It reads that pair of fields under
 * the class lock, which the sync thread also uses when it writes them. The SimpleDateFormat fields
 * are static and shared by every caller and by the methods here.
 */
package com.gm88.v2.util;

import android.text.format.DateUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtil extends DateUtils {
    
    
    public static final SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat chineseDate = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat chineseYearMonth = new SimpleDateFormat("yyyy年MM月");
    public static final SimpleDateFormat chineseMonthDay = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat dateMinute = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static final SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat compactDate = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat yearMonth = new SimpleDateFormat("yyyy-MM");
    public static final SimpleDateFormat monthDay = new SimpleDateFormat("MM.dd");
    public static final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

    public static final SimpleDateFormat minuteSecond = new SimpleDateFormat("mm:ss");
    public static final SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat dayOfMonth = new SimpleDateFormat("d");

    /**
     * syncBaseTime holds the server time in ms at the last sync, and syncElapsedBase holds the
     * device time at that moment. Both start as the device time when the class loads, so until a
     * sync succeeds getServerTime follows the device clock.
     */
    private static long syncBaseTime = System.currentTimeMillis();
    private static long syncElapsedBase = System.currentTimeMillis();

    /**
     * 格式化时间戳
     *
     * @param timestamp second
     */
    public static String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp * 1000);

        // A timestamp of 0 gives an empty string instead of the epoch date.
        if (date.getTime() == 0) {
            return "";
        }
        return dateTime.format(date.getTime());
    }

    /**
     * 格式化时间戳字符串形式
     */
    public static String formatTimestampString(String timestampStr) {
        try {
            // Null or non-numeric text throws NumberFormatException, which gives an empty string.
            long timestamp = Long.parseLong(timestampStr);
            Date date = new Date(timestamp * 1000);

            if (date.getTime() == 0) {
                return "";
            }
            return dateTime.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The caller's format decides the output; for example, passing date gives yyyy-MM-dd.
     */
    public static String formatTimestampWith(long timestamp, SimpleDateFormat simpleDateFormat) {
        Date date = new Date(timestamp * 1000);

        if (date.getTime() == 0) {
            return "";
        }
        return simpleDateFormat.format(date);
    }

    public static String formatTimestampStringWith(String timestampStr, SimpleDateFormat simpleDateFormat) {
        try {
            long timestamp = Long.parseLong(timestampStr);
            Date date = new Date(timestamp * 1000);

            if (date.getTime() == 0) {
                return "";
            }
            return simpleDateFormat.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前时间星期
     */
    public static String getWeekdayNow() {
        // getServerTime returns ms, but getWeekday expects seconds.
        long time = getServerTime() / 1000;
        return getWeekday(time);
    }

    /**
     * 传入时间戳获取时间星期
     */
    public static String getWeekday(long time) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(time * 1000);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 becomes 日 and 2 becomes 一.
        // The result keeps a leading space, as in " 星期一".
        String weekday = String.valueOf(cl.get(Calendar.DAY_OF_WEEK));

        if ("1".equals(weekday)) {
            weekday = "日";
        } else if ("2".equals(weekday)) {
            weekday = "一";
        } else if ("3".equals(weekday)) {
            weekday = "二";
        } else if ("4".equals(weekday)) {
            weekday = "三";
        } else if ("5".equals(weekday)) {
            weekday = "四";
        } else if ("6".equals(weekday)) {
            weekday = "五";
        } else if ("7".equals(weekday)) {
            weekday = "六";
        }

        return " 星期" + weekday;
    }

    /**
     * 返回当前日期，格式为 yyyy-MM-dd
     */
    public static String getTodayDate() {
        // Uses the device clock, not getServerTime. The first ten characters of yyyy-MM-dd
        // HH:mm:ss are the yyyy-MM-dd date.
        return formatTimestamp((int) (new Date().getTime() / 1000)).substring(0, 10);
    }

    public static long getServerTime() {
        synchronized (DateTimeUtil.class) {
            if (syncBaseTime == 0) {
                return System.currentTimeMillis();
            }
            // Example: a sync that reads server date S, checked 10 s later on the device, returns
            // S + 10000.
            return syncBaseTime + (System.currentTimeMillis() - syncElapsedBase);
        }
    }

    /**
     * 同步网络时间
     * 获取服务器的响应头中的date
     */
    public static void syncNetworkTime() {
        // Runs on its own thread because the connection blocks. A missing date retries by
        // recursion, and retryCount allows at most six attempts. An exception ends the attempts.
        new Thread() {
            int retryCount = 0;
            @Override
            public void run() {
                requestNetworkTime();
            }

            private void requestNetworkTime() {
                if (retryCount > 5) {
                    return;
                }
                retryCount++;
                try {
                    // A system property can override the base URL. Only the Date header of the
                    // response is used.
                    URL connURL = new URL(System.getProperty("kate4.server", "https://m.gamecenter.example/") + "gateway/v1/");
                    URLConnection connection = connURL.openConnection();
                    connection.connect();
                    // getDate returns 0 when the response has no Date header, which takes the
                    // retry branch below.
                    long dateL = connection.getDate();
                    // Only the header matters, so the response stream is just closed.
                    if (connection.getInputStream() != null) {
                        connection.getInputStream().close();
                    }
                    LogUtil.debugMessage("网络时间:" + dateL);
                    if (dateL > 0L) {
                        // Both fields are updated inside one lock, so getServerTime never pairs a
                        // new server base with an old device reference.
                        synchronized (DateTimeUtil.class) {
                            syncBaseTime = dateL;
                            syncElapsedBase = System.currentTimeMillis();
                        }
                    } else {
                        requestNetworkTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Fields 11, 12, 13 and 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. The
     * result is today's midnight in ms, in the device time zone and by the device clock.
     */
    public static long getTodayStart(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(11,0);
        calendar.set(13,0);
        calendar.set(12,0);
        calendar.set(14,0);
        return calendar.getTimeInMillis();
    }
    /**
     * Same steps as getTodayStart with the hour set to 7, giving 07:00 today.
     */
    public static long getSevenAmTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(11,7);
        calendar.set(13,0);
        calendar.set(12,0);
        calendar.set(14,0);
        return calendar.getTimeInMillis();
    }
    /**
     * Same steps with the hour set to 21, giving 21:00 today.
     */
    public static long getNinePmTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(11,21);
        calendar.set(13,0);
        calendar.set(12,0);
        calendar.set(14,0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns midnight, in ms, of the local day that contains timeInMillis.
     */
    public static long getDayStart(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        c.set(Calendar.DATE, c.get(Calendar.DATE));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
    /**
     * Midnight of January 1 of the current year, by the device clock.
     */
    private static long getYearStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 格式化相对与当前时间的时间差
     * @param timeInMillis 毫秒
     * @return ex:
     刚刚
     10分钟前
     1小时前
     2018.03.10 02:04
     */
    public static String formatRelativeTime(long timeInMillis) {
        // Only times since today's device-clock midnight get relative text; anything earlier is
        // formatted as yyyy.MM.dd HH:mm. The elapsed time is measured against server time.
        if (timeInMillis >= getTodayStart()) {
            long passed = getServerTime() - timeInMillis;
            // Integer division: 150 min passed gives 2小时前, and exactly 60 min fails this test and
            // gives 60分钟前. Five minutes or less, including a negative passed for a future time,
            // gives 刚刚.
            if (passed > MINUTE_IN_MILLIS * 60) {
                return (passed / (MINUTE_IN_MILLIS * 60)) + "小时前";
            }
            if (passed > MINUTE_IN_MILLIS * 5) {
                return (passed / (MINUTE_IN_MILLIS)) + "分钟前";
            }
            return "刚刚";
        }
        return dateMinute.format(timeInMillis);
    }
    public static String formatShortTime(long time) {
        // An hour or more is formatted as HH:mm:ss on a UTC clone, so the zone offset doesn't
        // shift the hours and the shared formatter stays unchanged. For example, 3,725,000 ms
        // gives 01:02:05. Shorter durations use mm:ss.
        if (time >= HOUR_IN_MILLIS) {
            SimpleDateFormat utcTime = (SimpleDateFormat) DateTimeUtil.time.clone();
            utcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utcTime.format(new Date(time));
        }
        return minuteSecond.format(new Date(time));
    }
    /**
     * Returns seconds. Null or unparseable text gives 0.
     */
    public static long parseToTimestamp(String dateTime,SimpleDateFormat simpleDateFormat) {
        if (dateTime == null) {
            return 0;
        }
        try {
            return simpleDateFormat.parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Despite the Ms names, both arguments are seconds: formatTimestampWith multiplies by 1000,
     * and so does the comparison below. A preTimeMs of -1 marks the first item, which gets 今日 if
     * it falls after today's start and otherwise its yyyy-MM-dd date. After that, null means the
     * same date as the previous item, so a date label appears only when the day changes.
     */
    public static String formatDateChange(long currentMs, long preTimeMs) {
        if (preTimeMs == -1) {
            if (currentMs * 1000 > getTodayStart()) {
                return "今日";
            }
            return formatTimestampWith(currentMs, date);
        }
        String currentTimeF = formatTimestampWith(currentMs, date);
        String preTimeF = formatTimestampWith(preTimeMs, date);
        if (currentTimeF.equals(preTimeF)) {
            return null;
        }
        return currentTimeF;
    }
    /**
     * Today's date as yyyy-MM-dd, taken from server time.
     */
    public static String getCurrentDateString() {
        long timestamp = getServerTime();
        return DateTimeUtil.date.format(timestamp);
    }

    public static String formatDateString(String text) {
        return null;
    }

}

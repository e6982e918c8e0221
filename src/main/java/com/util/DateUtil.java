/*
 * Static helpers that format and parse dates with SimpleDateFormat, split second and millisecond
 * counts into hour, minute and second parts, and turn Calendar fields into Chinese labels. The
 * parsing methods catch failures and return null, 0 or -1 instead of throwing, so callers must
 * check the returned value. Formatting and parsing use the device's default time zone and locale.
 */
package com.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 默认日期格式
     * 年月日时分秒(无下划线)
     */
    public final static SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 默认日期格式
     * 年月日时分(无下划线)
     */
    public final static SimpleDateFormat DATE_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * 默认日期格式
     * 年月日(无下划线)
     */
    public final static SimpleDateFormat DEFAULT_DATE_SDF = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 将当前时间转换为有前缀的中文时间
     *
     * @return
     */
    public static String convertNowHour2CN(Date date) {
        // Only the hour of day (00 to 23) is formatted and then sorted into a bucket: 0-5 凌晨, 6-11
        // 早上, 12 中午, 13-18 下午, 19-23 晚上. Every hour in that range is covered, so the final empty
        // return is not reached.
        SimpleDateFormat simpleDateFromat = new SimpleDateFormat("HH");
        String hour = simpleDateFromat.format(date);
        int hourValue = Integer.parseInt(hour);

        if (hourValue < 6) {
            return "凌晨";
        }
        if (hourValue >= 6 && hourValue < 12) {
            return "早上";
        }
        if (hourValue == 12) {
            return "中午";
        }
        if (hourValue > 12 && hourValue <= 18) {
            return "下午";
        } else if (hourValue >= 19) {
            return "晚上";
        }
        return "";
    }

    /**
     * Splits a count of seconds into whole days, hours and minutes; for example, 90061 seconds
     * gives 1 day, then 3661 left gives 1 hour, then 61 left gives 1 minute.
     */
    public static String convertSecond2Day(long time) {
        long day = time / 3600 / 24;
        long hour = (time - 3600 * 24 * day) / 3600;
        long min = (time - 3600 * 24 * day - 3600 * hour) / 60;
        long sec = time - 3600 * 24 * day - 3600 * hour - 60 * min;
        return "剩" + day + "天" + +hour + "小时" + min + "分钟自动关闭";
    }

    /**
     * Formats a millisecond count as HH:mm:ss, each part zero-padded to two digits; 3723000 ms
     * gives 1 h, 2 min, 3 s, so "01:02:03". Hours are not wrapped at 24, so 90000000 ms gives
     * "25:00:00". A null argument throws NullPointerException when it is unboxed.
     */
    public static String senCond2Time(Long millisUntilFinished) {
        long hour = (millisUntilFinished) / (60 * 60 * 1000);
        long minute = (millisUntilFinished - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (millisUntilFinished - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        if (second >= 60) {
            second = second % 60;
            minute += (second / 60);
        }
        if (minute >= 60) {
            minute = minute % 60;
            hour += (minute / 60);
        }
        String shour;
        if (hour < 10) {
            shour = "0" + String.valueOf(hour);
        } else {
            shour = String.valueOf(hour);
        }

        String sminute;
        if (minute < 10) {
            sminute = "0" + String.valueOf(minute);
        } else {
            sminute = String.valueOf(minute);
        }

        String ssecond;
        if (second < 10) {
            ssecond = "0" + String.valueOf(second);
        } else {
            ssecond = String.valueOf(second);
        }
        return shour+":"+sminute+":"+ssecond;
    }

    /**
     * getHour, getMin and getSec repeat the day, hour and minute split used by convertSecond2Day
     * and each return one part; for 90061 seconds each of them returns 1.
     */
    public static int getHour(long time) {
        long day = time / 3600 / 24;
        long hour = (time - 3600 * 24 * day) / 3600;
        return (int) hour;
    }

    public static int getMin(long time) {
        long day = time / 3600 / 24;
        long hour = (time - 3600 * 24 * day) / 3600;
        long min = (time - 3600 * 24 * day - 3600 * hour) / 60;
        return (int) min;
    }

    public static int getSec(long time) {
        long day = time / 3600 / 24;
        long hour = (time - 3600 * 24 * day) / 3600;
        long min = (time - 3600 * 24 * day - 3600 * hour) / 60;
        long sec = time - 3600 * 24 * day - 3600 * hour - 60 * min;
        return (int) sec;
    }

    /**
     * Returns false for null, for the empty string and for the literal strings "null" and "NaV";
     * any other string, including one made only of spaces, counts as present.
     */
    public static boolean isNoNull(String value) {
        if (value == null || value.equals("") || value.equals("null") || value.equals(
            "NaV") || value.length() <= 0) {
            return false;
        }
        return true;
    }
    /**
     * 功能描述：格式化输出日期
     */
    public static String getDataTime()
    {
        // The date part and the time part are separated by four spaces.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate=new Date(System.currentTimeMillis());
        // 获取当前时间
        String str=formatter.format(curDate);
        return str;
    }
    /**
     * 获得系统时间
     * @return
     */
    public static String getSysDateTime()
    {
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate=new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 获得时间戳
     * @return
     */
    public static String getUTCTime(){
        // Current time as whole seconds since the epoch, truncated. getUTCNoTime returns the same
        // moment in milliseconds. Both values are independent of the time zone.
        Calendar cal=Calendar.getInstance();
        return cal.getTimeInMillis()/1000+"";
    }
    public static String getUTCNoTime(){
        Calendar cal=Calendar.getInstance();
        return cal.getTimeInMillis()+"";
    }

    /**
     * 从Calendar中得到星期几字符串
     *
     * @param calendar
     * @return
     */
    public static String getWeekString(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The number is turned into a string and
        // compared as text, so 1 maps to 周日.
        String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "周日";
        } else if ("2".equals(mWay)) {
            mWay = "周一";
        } else if ("3".equals(mWay)) {
            mWay = "周二";
        } else if ("4".equals(mWay)) {
            mWay = "周三";
        } else if ("5".equals(mWay)) {
            mWay = "周四";
        } else if ("6".equals(mWay)) {
            mWay = "周五";
        } else if ("7".equals(mWay)) {
            mWay = "周六";
        }

        return mWay;
    }


    /**
     * Moves the given calendar forward one day in place and returns the same object, so the
     * caller's calendar changes too. A null input returns null.
     */
    public static Calendar getNextDate(Calendar calendar) {
        if (calendar != null) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            calendar = null;
        }
        return calendar;
    }
    public static String getDataForCalendar(Calendar calendar) {
        if (calendar != null) {
            // MONTH is zero-based, hence the +1. Neither the month nor the day is zero-padded.
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取当前月份
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));// 获取日期
            return month + "月" + day + "日";
        } else {
            return "";
        }
    }

    /**
     * 通过字符串获取date
     */
    public static Date getDateByStr(String dateStr) {
        // Parses only a year and a month in yyyy-MM form, which gives midnight on the first day of
        // that month. Text after the month is ignored, and a failed parse returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date today = null;
        try {
            today = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today;
    }

    /**
     * 通过字符串获取毫秒时间戳
     */
    public static long getTimeLong(String dateStr) {
        // On a ParseException the stack trace is printed and 0 is returned, which callers cannot
        // tell apart from the epoch itself.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = null;
        long lo = 0;
        try {
            today = sdf.parse(dateStr);
            lo=today.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lo;
    }

    /**
     * 将默认格式的时间字符串转为指定格式的时间字符串
     *
     * @param time   字符串时间
     * @param format 目标模式
     * @return 格式化后的时间字符串
     */
    public static String string2formatString(final String time, final SimpleDateFormat format) {
        // The input must be in DEFAULT_SDF's yyyy-MM-dd HH:mm:ss form. If parsing fails, -1 ms is
        // formatted, giving a moment just before the epoch instead of an error.
        long milliseconds = string2Milliseconds(time, DEFAULT_SDF);
        return milliseconds2String(milliseconds, format);
    }
    /**
     * 将时间字符串转为时间戳
     *
     * @param time 字符串时间
     * @return 毫秒值
     */
    public static long string2Milliseconds(final String time) {
        return string2Milliseconds(time, DEFAULT_SDF);
    }

    /**
     * 将时间字符串转为时间戳
     *
     * @param time   字符串时间
     * @param format 模式
     * @return 毫秒值
     */
    public static long string2Milliseconds(final String time, final SimpleDateFormat format) {
        try {
            // A ParseException gives -1. A null time or a null format throws NullPointerException
            // instead.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

 /**
     * 将时间戳转化为时间字符串
     */
    public static String milliseconds2String(final long milliseconds, final SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /**
     * String类型转成date类型
     *
     * @param strDate 要转换的string类型的时间，格式必须为yyyy-MM-dd HH:mm:ss
     * @return strDate
     */
    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match, and ignores any text after the seconds.
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * 判断当前时间在时间段内
     *
     * @param nowTime
     * @param beginTime
     * @param endTime
     * @return
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        //设置当前时间
        Calendar date = Calendar.getInstance();
        // Both bounds are exclusive: a nowTime equal to beginTime or to endTime gives false.
        date.setTime(nowTime);
        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        //处于开始时间之后，和结束时间之前的判断
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }
}

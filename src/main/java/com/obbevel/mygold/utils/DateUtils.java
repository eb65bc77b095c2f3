/*
 * Computes calendar-day differences between two timestamp strings in the "yyyy-MM-dd HH:mm:ss"
 * pattern. It uses that to tell whether an epoch-millisecond time falls on the current local day.
 * Parsing goes through the one static formatter, and isNotAfterToday formats its inputs in the
 * same pattern so they round-trip through daysBetween.
 */
package com.obbevel.mygold.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Counts calendar days from early to late, ignoring time of day. Returns -1 for empty input or
     * a ParseException, and a negative count when late falls before early.
     */
    public static int daysBetween(String early, String late) {
        if (TextUtils.isEmpty(early) || TextUtils.isEmpty(late) || early == "" || late == "") {
            return -1;
        }
        int days = -1;  // To store the result
        int earlyYear, lateYear;
        int earlyDay, lateDay;

        Date date1;
        Date date2;

        try {
            date1 = dateFormat.parse(early);
            date2 = dateFormat.parse(late);

            // Create two calendar instances
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();

            // Set the date for both of the calendar instance
            calendar1.setTime(date1);
            calendar2.setTime(date2);

            // Get the day of year of both dates
            earlyDay = calendar1.get(Calendar.DAY_OF_YEAR);
            lateDay = calendar2.get(Calendar.DAY_OF_YEAR);

            earlyYear = calendar1.get(Calendar.YEAR);
            lateYear = calendar2.get(Calendar.YEAR);

            // For different years, adds the length of every year from earlyYear up to but not
            // including lateYear, then corrects by day-of-year; e.g. 2023-12-31 (day 365) to
            // 2024-01-01 (day 1) gives 365 + 1 - 365 = 1.
            if (earlyYear != lateYear) {
                // 表示不在同一年
                int earlyYear_days = 0;
                // 计算早的年份中的天数
                for (int i = earlyYear; i < lateYear; i++) {
                    if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
                        earlyYear_days += 366;
                    } else {
                        earlyYear_days += 365;
                    }
                }

                // 计算两个时间差
                days = earlyYear_days + lateDay - earlyDay;
            } else {
                // 表示在同一年

                days = lateDay - earlyDay;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }

    public static boolean isNotAfterToday(long lastTime) {
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastDate = simpleDateFormat.format(new Date(lastTime)); //上次的时间
        String nowDate = simpleDateFormat.format(new Date(nowTime));

        int diff = DateUtils.daysBetween(lastDate, nowDate);
        // Zero means the same day. A negative value means lastTime is later than now or
        // daysBetween returned -1, and both of those also count as true.
        if (diff <= 0) {
            //是今天
            return true;
        }
        return false;
    }
}

/*
 * Formats a list row's time relative to now, from unix seconds given as text.
 */
package com.evvenix.support.component.util;

import com.evvenix.support.component.html.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A list row's time from unix seconds: "刚刚" under a minute, "N分钟前", "N小时前" within a
     * day, then the date ("MM-dd" this year, else "yyyy-MM-dd"). Empty or unreadable input gives "".
     */
    public static String newFriendlyTime(String unixSeconds) {
        if (TextUtils.isEmpty(unixSeconds)) {
            return "";
        }
        long time;
        try {
            // Parsed as a double, so fractional seconds such as "1500000000.5" are accepted;
            // multiplying by 1000 gives milliseconds.
            time = (long) (Double.parseDouble(unixSeconds) * 1000);
        } catch (NumberFormatException e) {
            return "";
        }
        // Integer division truncates, so 119 seconds ago is 1 minute and 7200 seconds ago is 120
        // minutes, shown as "2小时前"; a time ahead of the clock gives a negative count and "刚刚".
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}

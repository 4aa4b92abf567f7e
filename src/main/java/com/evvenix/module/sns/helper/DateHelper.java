/*
 * Formats news publish times through one shared instance.
 */
package com.evvenix.module.sns.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the news module's pages.
 */
public class DateHelper {
    private static final DateHelper sInstance = new DateHelper();

    public static DateHelper getInstance() {
        return sInstance;
    }

    /** A detail page's publish time, "yyyy-MM-dd HH:mm", from unix seconds. */
    public String dateWithNewsDetail(String unixSeconds) {
        // Makes a new formatter on every call, in the device's locale and time zone. The seconds
        // are multiplied by 1000 because Date takes milliseconds, and a non-numeric string throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(Long.parseLong(unixSeconds) * 1000));
    }
}

/*
 * Formats times with a new SimpleDateFormat per call, in the default locale and time zone, and
 * pulls the millisecond count out of the feed's date strings.
 */
package com.lorrivio.utility.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    public static String getFormattedDate(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    public static String getFormattedDate(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(milliseconds));
    }

    /**
     * Turns the feed's "/Date(1500000000000+0000)/" into "dd MMM yyyy"; anything else, such as
     * "null", gives "".
     */
    public static String getDateValue(String date) {
        try {
            // Parses the digits between '(' and '+'. A missing '+' makes substring throw; a
            // missing '(' leaves the text before it in the slice, which fails to parse. A null
            // input also throws. Every one of these falls to the catch.
            return getFormattedDate(Long.parseLong(date.substring(date.indexOf('(') + 1, date.indexOf('+'))), "dd MMM yyyy");
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Holds shared constants and small static helpers: result codes, string keys, a connectivity check
 * and four formatters that reparse server date and time strings for display, each returning null
 * when its input does not match its pattern.
 */
package com.zalnodor.scanner.Utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    public static final String ENCRYPT_STRING = "encrypt";
    public static final String DECRYPT_STRING = "decrypt";
    public static final String IS_FROM_DETAIL = "is_from_detail";
    /**
     * Scan result codes. The meal codes below reuse the values 0 to 5, so a code only has meaning
     * within its own group.
     */
    public static final int VERIFY = 0;
    public static final int ALERADY_VERIFY = 1;
    public static final int BOOKING_CANCELD = 2;
    public static final int SUPPLYER_NOT_MAP = 4;
    public static final int BOOKING_STATUS_OHERTHAN_VOUCHER = 3;
    public static final int DATENOT_MATCH = 5;
    public static final int TOUR_SLOT_TIME = 7;
    public static final int INVALID_FUTURE_DATE = 8;
    public static final int EXCEED_SCAN = 9;
    public static final int VOUCHER_NOTVALID = 6;
    public static final int MEAL_VERIFY = 0;
    public static final int MEAL_ALREDY_VERIFIED = 1;
    public static final int MEAL_CANCELLED = 2;
    public static final int MEAL_EXPIRED = 3;
    public static final int MEAL_SUPPLIER_NOT_MAPPED = 4;
    public static final int MEAL_FUTURE_DATE = 5;

    public static boolean isInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network; otherwise it reports whether that network
        // is connected or still connecting.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    /**
     * Drops the seconds, so 14:05:30 becomes 14:05. The parser is lenient, so 25:00:00 rolls over
     * to 01:00, and a parse failure prints the stack trace and returns null.
     */
    public static String getTime(String time){

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String time1 = null;
        try {
            Date date = sdf.parse(time);
            sdf = new SimpleDateFormat("HH:mm");
            time1= sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;

    }
    public static String getTravelDate(String time){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time1 = null;
        try {
            Date date = sdf.parse(time);
            // MMM uses the device's default locale, so the month abbreviation changes with the
            // device language.
            sdf = new SimpleDateFormat("dd - MMM - yyyy");
            time1= sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;

    }
    public static String getServerDateTime(String time){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time1 = null;
        try {
            Date date = sdf.parse(time);
            // Switches to a 12-hour clock with an AM/PM marker, so in an English locale 13:45:00
            // shows as 01:45 PM and 00:30:00 shows as 12:30 AM.
            sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            time1= sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;

    }
    /**
     * Same reparsing as getTravelDate but with spaces as separators; it also returns null on a
     * parse failure.
     */
    public static String getFutureDateMessage(String futureDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time1 = null;
        try {
            Date date = sdf.parse(futureDate);
            sdf = new SimpleDateFormat("dd MMM yyyy");
            time1= sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;
    }
}

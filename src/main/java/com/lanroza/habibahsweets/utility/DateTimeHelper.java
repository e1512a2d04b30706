/*
 * Reformats date strings between the patterns in the public constants, using java.text for
 * string-to-string conversion and Joda-Time for parsing into a DateTime. Both methods print and
 * swallow their exceptions and return a fallback value.
 */
package com.lanroza.habibahsweets.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeHelper {


    public static String DDMMYYYY = "dd/MM/yyyy";
    public static String DDMMYYHHMM = "dd/MM/yyyy 'at' hh H mm";
    public static String hhmm = "HH:mm";
    public static String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd hh:mm:ss";
    public static String MMMDDYYYYHHMMSSA = "MMM dd, yyyy, hh:mm:ss a";
    public static String DDMMYYYY_ = "yyyy-MM-dd";
    public static String DDMMYYYY__ = "dd-MM-yyyy";
    public static String HHMM = "HH:mm";
    public static String HH = "HH";
    public static String mm = "mm";

    /**
     * Parses oldDate with format and writes it with convertFormat in the default locale. If
     * parsing fails, formatting the null date throws, the outer catch absorbs it, and oldDate is
     * returned unchanged.
     */
    public static String convertDateTime(String oldDate, String format, String convertFormat) {

        String formattedDate = oldDate;
        try {
            DateFormat dateFormat = new SimpleDateFormat(format, new Locale(""));
            DateFormat dateFormat2 = new SimpleDateFormat(convertFormat);
            Date oldDate1 = null;
            try {
                oldDate1 = dateFormat.parse(oldDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            formattedDate = dateFormat2.format(oldDate1);
            // In an English default locale, "14:05" read with HHMM and written as "hh:mm a" gives
            // "02:05 PM", and these lines turn it into "02:05 pm".
            formattedDate = formattedDate.replace("PM", "pm");
            formattedDate = formattedDate.replace("AM", "am");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return formattedDate;
    }

    public static DateTime getDateTime(String date, String pattern) {
        // This is the current time, and it is overwritten only on a successful parse, so a bad
        // date or pattern returns now.
        DateTime dateTime = new DateTime();
        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(pattern);
            dateTime = dateTimeFormatter.parseDateTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateTime;
    }
}

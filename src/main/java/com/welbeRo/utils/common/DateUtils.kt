/*
 * Collects date pattern constants and stateless helpers that build a fresh SimpleDateFormat in the
 * default locale on every call. The helpers reformat date strings between patterns and time zones,
 * turn strings into epoch milliseconds, and build day lists at midnight through addDays and
 * setCalendarTo0. String helpers return "" on a ParseException, and the milliseconds helper
 * returns 0.
 */
package com.welbeRo.utils.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {
    const val DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"

    const val DATE_FORMAT_YYYY_MM_DD_OSP = "yyyy-MM-dd"

    const val DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"

    const val DATE_FORMAT_DD_MM_HH_MM = "dd MMM, HH:mm a"

    const val DATE_FORMAT_HH_MM_A = "HH:mm a"

    const val DATE_FORMAT_EEE_MMM_DD_HH_MM_SS_ZZZZ_YYYY = "EEE MMM dd HH:mm:ss zzzz yyyy"

    const val DATE_FORMAT_YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"

    const val DATE_FORMAT_DD_MMM_YYYY_AT_HH_MM_a = "dd MMM yyyy 'at' hh:mm a"

    const val DATE_FORMAT_MM_DD_YYYY_HH_MM_A = "MM/dd/yyyy hh:mm a"

    const val DATE_FORMAT_DD_MMM_YY_HH_MM_SS = "dd MMM, yyyy hh:mm aa"

    const val DATE_FORMAT_MM_DD_YYYY_HH_MM_AA = "MM/dd/yyyy hh:mm aa"

    const val DATE_FORMAT_DD_MM_YYYY = "dd MMM, yyyy"

    const val DATE_FORMAT_DD_MMM_YYYY_HH_MM_a = "dd MMM yyyy hh:mm a"

    const val DATE_FORMAT_DD_MMM_YY = "dd MMM, yyyy"

    const val DATE_FORMAT_DD_MMM = "dd MMM"

    const val DATE_FORMAT_DD_MM = "dd MMM"

    const val DATE_FORMAT_DD_MM_YYYY_HH_MM_A = "dd/MM/yyyy hh:mm a"

    const val DATE_FORMAT_YYYY_MM_DD_T_HH_MM_SS_ZZZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    const val TIME_FORMAT_HH_MM_a = "hh:mm a"

    const val TIME_FORMAT_H_a = "h a"

    const val DATE_FORMAT_MMM_dd_YYYY = "MMM dd yyyy"

    const val DATE_FORMAT_DD_MM_YYYY_CAL = "dd-MM-yyyy"

    const val DATE_FORMAT_MMMM_YYYY_CAL = "MMMM yyyy"

    /**
     * Moves the date to local midnight before adding, so the time of day is dropped. For example,
     * 15:30 plus 2 days gives 00:00 two days later. A negative count moves backwards.
     */
    fun addDays(date: Date, days: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        setCalendarTo0(cal)
        cal.add(Calendar.DATE, days) //minus number would decrement the days
        return cal.time
    }

    /**
     * convert Java calendar to specified date format
     * @param calendar   [Calendar] instance
     * @param dateFormat Date format
     * @return formatted date
     */
    fun convertCalToDate(dateFormat: String, calendar: Calendar, isUTC: Boolean = false): String {
        // Without isUTC the calendar's instant is formatted in the device default zone.
        val dateSDF = SimpleDateFormat(dateFormat, Locale.getDefault())
        if (isUTC) {
            dateSDF.timeZone = TimeZone.getTimeZone("UTC")
        }
        return dateSDF.format(calendar.time)
    }

    /**
     * Mutates the given calendar to the last millisecond of its day and returns the same instance
     * so calls can be chained.
     */
    fun setCalendarTo24(cal: Calendar): Calendar {
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        cal[Calendar.MILLISECOND] = 999
        return cal
    }

    /**
     * Mutates the given calendar to the first millisecond of its day and returns the same
     * instance.
     */
    fun setCalendarTo0(cal: Calendar): Calendar {
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal
    }

    /**
     * Parses and formats in the default zone, so only the pattern changes and the wall-clock time
     * does not.
     */
    fun convertDate(strSourceFormat: String, strDestinationFormat: String, sourceDate: String): String {
        val sdf = SimpleDateFormat(strSourceFormat, Locale.getDefault())
        val sdf2 = SimpleDateFormat(strDestinationFormat, Locale.getDefault())
        return try {
            val date = sdf.parse(sourceDate)
            sdf2.timeZone = TimeZone.getDefault()
            sdf2.format(date.time)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * @param strSourceFormat   input Date format
     * @param sourceDate        date string
     * @return  mili seconds since 1970
     */
    fun convertDateToMiliSeconds(strSourceFormat: String, sourceDate: String): Long {
        val sdf = SimpleDateFormat(strSourceFormat, Locale.getDefault())
        // The source string is read as UTC wall-clock time, so the result does not depend on the
        // device zone.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val date = sdf.parse(sourceDate)
            date.time
        } catch (e: ParseException) {
            e.printStackTrace()
            // Returns 0L on failure, the same value as the epoch itself.
            0L
        }
    }

    fun convertLocalDate(strSourceFormat: String, strDestinationFormat: String, sourceDate: String?): String {
        val sdf = SimpleDateFormat(strSourceFormat, Locale.getDefault())
        val sdf2 = SimpleDateFormat(strDestinationFormat, Locale.getDefault())
        return try {
            // A null source throws a NullPointerException, which the ParseException catch does not
            // handle, so it reaches the caller.
            val date = sdf.parse(sourceDate ?: throw NullPointerException())
            sdf2.timeZone = TimeZone.getDefault()
            sdf2.format(date.time)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reads the source in the default zone and writes it in UTC. On a UTC+5:30 device, 10:00
     * becomes 04:30.
     */
    fun converttoUtcDate(strSourceFormat: String, strDestinationFormat: String, sourceDate: String): String {
        val sdf = SimpleDateFormat(strSourceFormat, Locale.getDefault())
        val sdf2 = SimpleDateFormat(strDestinationFormat, Locale.getDefault())
        return try {
            val date = sdf.parse(sourceDate)
            sdf2.timeZone = TimeZone.getTimeZone("UTC")
            sdf2.format(date.time) } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Returns days+1 midnight dates, starting at startDate's day. TimeUnit.convert truncates
     * toward zero. For example, 09:00 on one day to 08:00 two days later is 47h, which gives 1, so
     * the list holds two dates. A negative difference under a day gives 0 and one entry, and one
     * of a day or more gives an empty list.
     */
    fun getAllDaysAfterSomeDate(startDate: Date, endDate: Date): ArrayList<Date> {
        val diff = (endDate.time - startDate.time)
        val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
        val calendar = Calendar.getInstance()
        calendar.time= startDate
        val dates = ArrayList<Date>()

        for (i in 0..days) {
            // addDays resets each entry to midnight.
            dates.add(addDays(calendar.time,i))
        }
        return dates
    }

}

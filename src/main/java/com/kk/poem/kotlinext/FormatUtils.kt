/*
 * Formats dates, counts, file sizes and decimals into display strings, and parses birth-date
 * strings into a decade digit or a nominal age. Each method is independent: it builds a fresh
 * Calendar, SimpleDateFormat or DecimalFormat on every call, so no formatter is shared between
 * calls. Date formatting uses the device's default time zone, except in the GMT+8 and UTC
 * variants, which set the zone explicitly. Every pattern and String.format call uses
 * Locale.ENGLISH, so digits and separators do not change with the device locale. The
 * relative-date, smart-time, day-count and age methods compare against the current clock, so their
 * output depends on when they are called.
 */
package com.kk.poem.kotlinext

import android.annotation.SuppressLint
import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object FormatUtils {

    /**
     * 根据出生日期得到生人出生年代
     * @param birth 2017/11/12
     * @return 出生年代
     */
    @SuppressLint("SimpleDateFormat")
    fun parseBirthDecade(birth: String): Int {
       // A string that does not match "yyyy/MM/dd", such as "2017-11-12", throws a ParseException,
       // which is caught and turned into 0. The year % 100 / 10 step gives the tens digit of the
       // two-digit year, so 2017 gives 1 and 1995 gives 9.
       return try {
           val cal=Calendar.getInstance()
           val sdf= SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
           val date=sdf.parse(birth)
           cal.time=date!!
           (cal[Calendar.YEAR]%100/10 )
        }catch (e:Exception){
           e.printStackTrace()
           0
       }
    }

   @SuppressLint("SimpleDateFormat")
    fun calcNominalAge(birth: String):Int{
       return  try {
           val cal=Calendar.getInstance()
           // This pattern expects dashes, unlike the slashes in parseBirthDecade, so a
           // slash-separated date fails here and returns 0.
           val sdf= SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
           val date=sdf.parse(birth)
           cal.time=date!!
           // The birth year counts as age 1, so a birth year ten years before the current year
           // gives 11. The month and day are ignored.
           Calendar.getInstance()[Calendar.YEAR] - cal[Calendar.YEAR]+1
       }catch (e:Exception){
           e.printStackTrace()
           0
       }

    }

    fun daysSince(day: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = day
        // Both calendars are truncated to local midnight, so the difference is a whole number of
        // days whatever the time of day.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val newCal = Calendar.getInstance()
        newCal[Calendar.HOUR_OF_DAY] = 0
        newCal[Calendar.MINUTE] = 0
        newCal[Calendar.SECOND] = 0
        newCal[Calendar.MILLISECOND] = 0
        // The +1 makes today count as day 1: a timestamp from earlier today gives 1, and one from
        // yesterday gives 2.
        return (newCal.timeInMillis - cal.timeInMillis) / (24 * 60 * 60 * 1000) + 1
    }


    /**
     * 如果当年时间，则形如“今天”“昨日”“07-13”；如果不是今年那一天，则形如“16-06-13”
     */
    @SuppressLint("SimpleDateFormat")
    fun formatRelativeDate(context: Context, time: Long): String {
        val now = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        return if (cal[Calendar.YEAR] == now[Calendar.YEAR]) {
            // Days are compared only within the same calendar year. A time on the last day of the
            // previous year therefore takes the yy-MM-dd branch, not "昨日". Later days of this year
            // also fall to MM-dd.
            val dateAgo = cal[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR]
            when (dateAgo) {
                0 -> "今天"
                -1 -> "昨日"
                else -> {
                    val sdf = SimpleDateFormat("MM-dd", Locale.ENGLISH)
                    sdf.format(Date(time))
                }
            }
        } else {
            val sdf = SimpleDateFormat("yy-MM-dd", Locale.ENGLISH)
            sdf.format(Date(time))
        }

    }

    /**
     * 返回紧凑的int类型数据 1234 - 1.2K
     */
    fun formatCompactInt(number: Int): String {
        // The thresholds are checked from largest to smallest, so the first match wins. The value
        // is divided as a Float and rounded by %.1f, so 1234 gives "1.2K" and 1_500_000 gives
        // "1.5M". Negative numbers are returned unchanged.
        return when {
            number >= 1_000_000_000 -> String.format(
                Locale.ENGLISH,
                "%.1fB",
                number.toFloat() / 1_000_000_000
            )
            number >= 1_000_000 -> String.format(
                Locale.ENGLISH,
                "%.1fM",
                number.toFloat() / 1_000_000
            )
            number >= 1_000 -> String.format(Locale.ENGLISH, "%.1fK", number.toFloat() / 1_000)
            else -> number.toString()
        }
    }

    /**
     * 返回紧凑的long类型数据 1234 - 1.2K
     */
    fun formatCompactLong(number: Long): String {
        // There is no unit above B, so very large values stay in billions, for example
        // 5_000_000_000_000 gives "5000.0B".
        return when {
            number >= 1_000_000_000L -> String.format(
                Locale.ENGLISH,
                "%.1fB",
                number.toFloat() / 1_000_000_000
            )
            number >= 1_000_000L -> String.format(
                Locale.ENGLISH,
                "%.1fM",
                number.toFloat() / 1_000_000
            )
            number >= 1_000L -> String.format(Locale.ENGLISH, "%.1fK", number.toFloat() / 1_000)
            else -> number.toString()
        }
    }

    fun formatDateSlash(day: Long): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
        return sdf.format(Date(day))
    }

    fun formatShortDateTime(day: Long): String {
        val sdf = SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH)
        return sdf.format(Date(day))
    }

    fun formatDateTimeMinute(day: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        return sdf.format(Date(day))
    }

    fun formatDateTimeSecond(day: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        return sdf.format(Date(day))
    }

    fun sanitizeFileName(original: String): String {
        // Each of / \ : * ? " < > | is replaced by an underscore before trimming. For example,
        // "a/b:c" gives "a_b_c", and an all-blank name becomes "default_filename".
        val invalidChars = Regex("[/\\\\:*?\"<>|]")
        val sanitized = original.replace(invalidChars, "_").trim()
        return sanitized.ifEmpty { "default_filename" }
    }


    fun formatWanCount(count: Int): String {
        return if (count >= 10000) {
            // 12345 gives "1.23w", and anything below 10000 is returned as plain digits.
            String.format(Locale.ENGLISH, "%.2fw", count.toFloat() / 10000)
        } else {
            count.toString()
        }
    }
    @SuppressLint("SimpleDateFormat")
    fun formatSmartTime(day: Long): String {
        val now = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal.timeInMillis = day
        // The full yy-MM-dd HH:mm form is the default for other years. Within the current year it
        // is replaced by HH:mm for today or by MM-dd HH:mm for other days.
        var ret: String = SimpleDateFormat("yy-MM-dd HH:mm", Locale.ENGLISH).format(Date(day))
        if (cal[Calendar.YEAR] == now[Calendar.YEAR]) {
            ret = if ((cal[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR]) == 0)
                SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(day)) else
                SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH).format(
                    Date(day)
                )
        }
        return ret
    }

    fun formatTwoDecimals(num: BigDecimal): String {
        val decimalFormat = DecimalFormat("###.00", DecimalFormatSymbols(Locale.ENGLISH))
        // DOWN truncates toward zero, so 1.239 gives "1.23". The minimumIntegerDigits of 1 makes
        // 0.5 give "0.50" rather than ".50".
        decimalFormat.roundingMode = RoundingMode.DOWN
        // All integer digits are kept, so 1234.5 becomes "1234.50".
        decimalFormat.maximumIntegerDigits = Int.MAX_VALUE
        decimalFormat.minimumIntegerDigits = 1
        return decimalFormat.format(num)
    }
    fun formatFileSize(fileS: Long): String {
        val fileSizeString: String = when {
            // The thresholds are powers of 1024, so 500 gives "500Bytes" and 1536 gives "1.50KB".
            fileS < 1024 -> {
                "${fileS}Bytes"
            }
            fileS < 1048576 -> {
                String.format(Locale.ENGLISH, "%.2fKB", fileS / 1024.0f)

            }
            fileS < 1073741824 -> {
                String.format(Locale.ENGLISH, "%.2fMB", fileS / 1048576.0f)
            }
            else -> {
                String.format(Locale.ENGLISH, "%.2fGB", fileS / 1073741824.0f)
            }
        }
        return fileSizeString
    }

    /**
     * 格式化时间成分钟秒,显示方式：05:00
     */
    fun formatMinutesSeconds(milliSecond: Long): String {
        // The milliseconds are formatted as a Date, so values of an hour or more wrap, for example
        // 300000 gives "05:00" and 3_660_000 gives "01:00".
        val sdf = SimpleDateFormat("mm:ss", Locale.ENGLISH)
        return sdf.format(Date(milliSecond))
    }

    /**
     * 格式化时间成小时分钟,显示方式：05:00
     */
    fun formatHourMinute(milliSecond: Long): String {
        // The result is the hour and minute of the timestamp in the default time zone. For
        // example, 0 gives "08:00" on a device set to GMT+8.
        val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        return sdf.format(Date(milliSecond))
    }

    fun formatDateGmt8(day: Long): String {
        val date = Date(day)
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // The fixed zone makes the date independent of the device setting. For example, 16:00 UTC
        // already falls on the next day in GMT+8.
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        return sdf.format(date)
    }

    fun formatDateTimeGmt8(day: Long): String {
        val date = Date(day)
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        return sdf.format(date)
    }

    fun formatDateUtc(day: Long): String {
        val date = Date(day)
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // The date is computed in UTC, so it can differ by a day from the local date near
        // midnight.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(date)
    }

    fun formatDateTimeUtc(day: Long): String {
        val date = Date(day)
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(date)
    }

    fun formatThousandsCount(num: Int): String {
        // Below 10000 the number is returned as-is, so 9999 gives "9999" while 10000 gives "10k".
        return if (num >= 10000) {
            // Integer division drops the remainder, so 25500 gives "25k".
            String.format(Locale.ENGLISH, "%dk", num / 1000)
        } else {
            num.toString()
        }
    }

}

package com.ixneren.dxkt.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Date text to milliseconds and back. */
object TimeUtils {

    private val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")

    /** Milliseconds of a date text in the given pattern; 0 when it does not parse. */
    @JvmStatic
    fun transToTimeStamp(date: String, format: String): Long {
        return try {
            SimpleDateFormat(format, Locale.CHINA).parse(date)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /** Milliseconds formatted with the given pattern. */
    @JvmStatic
    fun transToString(milliseconds: Long, format: String): String {
        return SimpleDateFormat(format, Locale.CHINA).format(milliseconds)
    }

    /** Weekday character of the time ("一" for Monday ... "日" for Sunday). */
    @JvmStatic
    fun getWeek(milliseconds: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliseconds
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}

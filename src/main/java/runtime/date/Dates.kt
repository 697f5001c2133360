/*
 * Turns epoch milliseconds, Joda-Time values and kotlinx-datetime values into short display
 * strings for dates, times, date-times and date ranges. The epoch-millisecond entry points build
 * Joda values in the default zone and hand off to typed overloads. Those overloads pick a
 * DateFormat pattern by comparing the value with a reference "now", such as its year, its day or
 * the time elapsed. Paired Joda and kotlinx overloads apply the same rules through each DateFormat
 * entry's Joda or java.time formatter. Small helpers set the default time zone and convert
 * TimeOfDay values, where hour 24 means the start of the next day.
 */
package runtime.date

import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import runtime.stringUtils.Symbols

val DATE_LOCALE: Locale = Locale.ENGLISH

/**
 * A null nowMillis means the current time. Both instants are reduced to calendar dates in the
 * default zone, so only their years reach the comparison.
 */
fun formatDate(epochMillis: Long, nowMillis: Long? = null): String {
    val now = nowMillis?.let { DateTime(it) } ?: DateTime()
    val date = DateTime(epochMillis).toLocalDate()
    val dateNow = now.toLocalDate()
    return formatDate(date, dateNow)
}

fun formatTime(epochMillis: Long): String =
    DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(DateTime(epochMillis).toLocalTime())

/**
 * The year is left out only when both dates share a calendar year. Any other pair, even one day
 * apart across New Year, gets the full date.
 */
fun formatDate(date: LocalDate, now: LocalDate): String {
    return if (date.year == now.year) {
        DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter.print(date)
    } else {
        formatFullDate(date)
    }
}

/**
 * Keeps the same year rule as the Joda overload, but prints with the java.time formatter of the
 * same DateFormat entry.
 */
fun formatDate(date: kotlinx.datetime.LocalDate, now: kotlinx.datetime.LocalDate): String {
    return if (date.year == now.year) {
        date.toJavaLocalDate().format(DateFormat.NO_YEAR_DATE_NON_BREAKING.javaFormatter)
    } else {
        formatFullDate(date)
    }
}

fun formatFullDate(dateTime: LocalDate): String {
    return DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(dateTime)
}

fun formatFullDate(date: kotlinx.datetime.LocalDate): String {
    return date.toJavaLocalDate().format(DateFormat.DATE_NON_BREAKING.javaFormatter)
}

/**
 * A null nowMillis means the current time. Both values are Joda DateTimes in the default zone
 * before the mode-based choice.
 */
fun formatDateTime(epochMillis: Long, mode: DateTimeMode = DateTimeMode.DEFAULT, nowMillis: Long? = null): String {
    val now = nowMillis?.let { DateTime(it) } ?: DateTime()
    val dateTime = DateTime(epochMillis)
    return formatDateTime(dateTime, mode, now)
}

/**
 * Branches are tried in order and the first match wins. A future value never gets relative text. A
 * past value in DEFAULT mode goes from "just now", to "Nm ago", to the clock time for today, to a
 * date without the year. Any other year falls through to the final full date-time, because no
 * later branch matches DEFAULT.
 */
fun formatDateTime(dateTime: DateTime, mode: DateTimeMode, now: DateTime): String {
    // This is positive when dateTime is earlier than now. Its standard minutes, hours and days are
    // truncated, so 90 seconds ago gives 1 minute and "1m ago".
    val diffDuration = Duration(dateTime, now)

    return if (now.isBefore(dateTime)) {
        // Comparing start-of-day DateTimes also compares zone and chronology, so two values in
        // different zones never count as the same day.
        if ((mode.isDefault() || mode.isCompact()) && dateTime.withTimeAtStartOfDay() == now.withTimeAtStartOfDay()) {
            DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(dateTime)
        } else {
            DateFormat.DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
        }
    } else if (mode.isDefault() && diffDuration.standardMinutes < 1L) {
        "just now"
    } else if (mode.isDefault() && diffDuration.standardHours < 1L) {
        "${diffDuration.standardMinutes}m${Symbols.Nbsp}ago"
    } else if (mode.isDefault() && dateTime.withTimeAtStartOfDay() == now.withTimeAtStartOfDay()) {
        DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(dateTime)
    } else if (mode.isDefault() && dateTime.year == now.year) {
        DateFormat.NO_YEAR_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
    } else if (mode.isAbsolute() && dateTime.year == now.year) {
        DateFormat.NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
    } else if (mode.isAbsolute()) {
        DateFormat.ABSOLUTE_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
    } else if (mode.isCompact() && dateTime.dayOfYear() == now.dayOfYear() && dateTime.year() == now.year()) {
        DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(dateTime)
    } else if (mode.isCompact() && dateTime.weekOfWeekyear() == now.weekOfWeekyear() && dateTime.weekyear() == now.weekyear()) {
        DateFormat.WEEKDAY.jodaTimeFormatter.print(dateTime)
    } else if (mode.isCompact() && (dateTime.year() == now.year() || diffDuration.standardDays < 120L)) {
        DateFormat.MONTH_DAY.jodaTimeFormatter.print(dateTime)
    } else if (mode.isCompact()) {
        DateFormat.YEAR.jodaTimeFormatter.print(dateTime)
    } else if (mode.isTable()) {
        DateFormat.DASHED_DATE_TIME.jodaTimeFormatter.print(dateTime)
    } else {
        DateFormat.DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
    }
}

/**
 * The elapsed time is measured between instants in the given zone, so a clock change between the
 * two values is counted. Day, year and week checks use the local fields directly.
 */
fun formatDateTime(dateTime: LocalDateTime, mode: DateTimeMode, now: LocalDateTime, zone: TimeZone): String {
    val diffDuration = now.toInstant(zone) - dateTime.toInstant(zone)
    val diffMinutes = diffDuration.inWholeMinutes
    // This compares local fields rather than instants, so the zone does not affect which values
    // count as future.
    return if (now < dateTime) {
        if ((mode.isDefault() || mode.isCompact()) && dateTime.date == now.date) {
            DateFormat.HOURS_AND_MINUTES.javaFormatter.format(dateTime.toJavaLocalDateTime())
        } else {
            DateFormat.DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
        }
    } else if (mode.isDefault() && diffMinutes < 1) {
        "just now"
    } else if (mode.isDefault() && diffDuration.inWholeHours < 1) {
        "${diffMinutes}m${Symbols.Nbsp}ago"
    } else if (mode.isDefault() && dateTime.date == now.date) {
        DateFormat.HOURS_AND_MINUTES.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isDefault() && dateTime.year == now.year) {
        DateFormat.NO_YEAR_DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isAbsolute() && dateTime.year == now.year) {
        DateFormat.NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isAbsolute()) {
        DateFormat.ABSOLUTE_DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isCompact() && dateTime.dayOfYear == now.dayOfYear && dateTime.year == now.year) {
        DateFormat.HOURS_AND_MINUTES.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isCompact() && dateTime.toJavaLocalDateTime()[WeekFields.ISO.weekOfYear()] == now.toJavaLocalDateTime()[WeekFields.ISO.weekOfYear()] && dateTime.year == now.year) {
        DateFormat.WEEKDAY.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isCompact() && (dateTime.year == now.year || diffDuration.inWholeDays < 120)) {
        DateFormat.MONTH_DAY.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isCompact()) {
        DateFormat.YEAR.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else {
        DateFormat.DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
    }
}

/**
 * Joda prints a raw instant in the formatter's own zone, or in the default zone when the formatter
 * sets none.
 */
fun formatFullDateTime(epochMillis: Long): String = DateFormat.DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(epochMillis)

fun formatFullDateTime(dateTime: DateTime): String = formatFullDateTime(dateTime.millis)

fun formatFullDateTime(dateTime: LocalDateTime): String = DateFormat.DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())

/**
 * java.util.TimeZone maps an unrecognised name to GMT rather than failing. The change applies to
 * the whole JVM.
 */
fun setDefaultTimeZone(name: String) {
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(name))
}

fun setDefaultLocale(name: String) {
    // No-op.
}

/**
 * Returns null rather than throwing for an unknown or malformed id. runCatching also turns any
 * other exception into null.
 */
fun dateTimeZoneForIdOrNull(id: String): DateTimeZone? {
    return runCatching { DateTimeZone.forID(id) }.getOrNull()
}

/**
 * Whether the year is shown depends only on whether from falls in the current year. The end date
 * carries the year if that is needed. When the months differ within one year, the start is always
 * printed without its year.
 */
fun formatTimeSpan(from: Long, to: Long): String {
    val nowDate = LocalDate()
    val fromDate = LocalDate(from)
    val toDate = LocalDate(to)

    val mainFormat = if (nowDate.year != fromDate.year) {
        DateFormat.DATE_NON_BREAKING.jodaTimeFormatter
    } else {
        DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter
    }

    // Ranges are joined by an en dash, padded with thin spaces unless only the day differs
    return when {
        fromDate.year != toDate.year ->
            mainFormat.print(fromDate) + "\u2009\u2013\u2009" + mainFormat.print(toDate)
        fromDate.monthOfYear() != toDate.monthOfYear() ->
            DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter.print(fromDate) + "\u2009\u2013\u2009" + mainFormat.print(toDate)
        // For the same month and year with different days, the start shows only its day, joined by
        // a bare en dash.
        fromDate.dayOfMonth != toDate.dayOfMonth ->
            DateFormat.DAY.jodaTimeFormatter.print(fromDate) + "\u2013" + mainFormat.print(toDate)
        else ->
            mainFormat.print(fromDate)
    }
}

/**
 * Unlike formatTimeSpan, this ignores the current date. The end always carries its full year, and
 * the start drops only what it shares with the end.
 */
fun formatDateSpan(from: Long, to: Long): String {
    val start = LocalDate(from)
    val end = LocalDate(to)

    return when {
        start.year == end.year && start.dayOfYear == end.dayOfYear ->
            DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(start)
        start.year == end.year && start.monthOfYear == end.monthOfYear ->
            DateFormat.DAY.jodaTimeFormatter.print(start) + "\u2009\u2013\u2009" +
                DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(end)
        start.year == end.year ->
            DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter.print(start) + "\u2009\u2013\u2009" +
                DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(end)
        else ->
            DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(start) + "\u2009\u2013\u2009" +
                DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(end)
    }
}

/**
 * Hour 24 is taken as the start of the following day, and null seconds count as zero. With a null
 * timezone, Joda uses the default zone.
 */
fun LocalDate.toDateTime(timeOfDay: TimeOfDay, timezone: DateTimeZone? = null): DateTime = when (timeOfDay.hours) {
    24 -> this.plusDays(1).toDateTimeAtStartOfDay(timezone)
    else -> this.toDateTime(LocalTime(timeOfDay.hours, timeOfDay.minutes, timeOfDay.seconds ?: 0), timezone)
}

/**
 * Keeps the receiver's zone. Hour 24 moves to the start of the next day in that zone.
 */
fun DateTime.withTime(timeOfDay: TimeOfDay): DateTime = when (timeOfDay.hours) {
    24 -> this.plusDays(1).withTimeAtStartOfDay()
    else -> this.withTime(LocalTime(timeOfDay.hours, timeOfDay.minutes, timeOfDay.seconds ?: 0))
}

/**
 * Only hour and minute are passed, so seconds are not carried over.
 */
fun DateTime.timeOfDay() = TimeOfDay(this.hourOfDay, this.minuteOfHour)

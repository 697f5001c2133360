package circlet.platform.api

import kotlinx.datetime.Clock
import kotlinx.datetime.IllegalTimeZoneException
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime

import libraries.klogging.KLoggers

import runtime.date.DateFormat
import runtime.featureFlags.FeatureFlagDate

import kotlin.math.abs

val utcTimeZone: ATimeZone = ATimeZone("UTC")

val ATimeZone.kotlin: TimeZone
    get() = try {
        TimeZone.of(id)
    } catch (e: IllegalTimeZoneException) {
        // An unknown zone id is logged and replaced by the system default zone instead of failing.
        KLoggers.logger(ATimeZone::class).error(e)
        TimeZone.currentSystemDefault()
    }

val KotlinXDate.numberOfDaysInMonth: Int
    get() = getLastMonthDay()

/** returns null if day is out of bounds, i.e. 31-feb */
fun KotlinXDate.withDayIfExist(day: Int): KotlinXDate? = if (day <= getLastMonthDay()) {
    withDay(day)
} else {
    null
}

fun KotlinXDate.startOfWeek(firstDayOfWeek: Weekday): KotlinXDate {
    val currentWeekday = weekday
    return if (weekday == firstDayOfWeek) this
    else minusDays((currentWeekday.orderNumber + Weekday.values().size - firstDayOfWeek.orderNumber) % Weekday.values().size)
}

fun KotlinXDate.endOfWeek(firstDayOfWeek: Weekday): KotlinXDate {
    // Steps forward to the day before the next week start; Wednesday (2) with a Monday start gives
    // (7 + 0 - 2 - 1) % 7 = 4 days, landing on Sunday.
    return plusDays((Weekday.values().size + firstDayOfWeek.orderNumber - weekday.orderNumber - 1) % Weekday.values().size)
}

val KotlinXDate.startOfMonth: KotlinXDate
    get() {
        val day = dayOfMonth
        return if (day == 1) this
        else minusDays(day - 1)
    }

val KotlinXDate.endOfMonth: KotlinXDate
    get() {
        val diffDays = numberOfDaysInMonth - dayOfMonth
        return if (diffDays == 0) this
        else plusDays(diffDays)
    }

/**
 * One second before the next day's start, so the result is 23:59:59 and stays correct on days that
 * are not 24 hours long.
 */
fun KotlinXDate.toDateTimeAtEndOfDay(zone: ATimeZone): KotlinXDateTime = plusDays(1).toDateTimeAtStartOfDay(zone).plusSeconds(-1)
fun KotlinXDate.toDateTimeAtEndOfDay(): KotlinXDateTime = plusDays(1).toDateTimeAtStartOfDay().plusSeconds(-1)


fun ATimeZone.offsetToString(instant: Instant): String = kotlin.offsetAt(instant).toString()
/**
 * Freezes the zone's current offset; later daylight-saving changes are not followed.
 */
fun ATimeZone.asOffset(): ATimeZone = ATimeZone(kotlin.offsetAt(Clock.System.now()).toString())
val String.aTimeZone: ATimeZone
    get() = ATimeZone(this)


val aTomorrow: KotlinXDate
    get() = today.plusDays(1)

fun KotlinXDate.isSame(other: KotlinXDate): Boolean = year == other.year && month == other.month && dayOfMonth == other.dayOfMonth

fun KotlinXDate.isToday() : Boolean = this.isSame(today)

fun KotlinXDate.isTomorrow() : Boolean = this.isSame(aTomorrow)

/**
 * Whole minutes, truncated toward zero, so 119 seconds counts as 1.
 */
fun KotlinXDateTime.minutesDifferenceAbs(other: KotlinXDateTime): Int = (differenceInMs(other, true) / 1000 / 60).toInt()
fun KotlinXDateTime.minutesDifference(other: KotlinXDateTime): Int = (differenceInMs(other, false) / 1000 / 60).toInt()
fun KotlinXDateTime.differenceInMs(other: KotlinXDateTime, abs: Boolean = true): Long {
    val diff = other.millis - millis
    return if (abs)
        abs(diff)
    else
        diff
}

fun KotlinXDateTime.toLocalMinutesOnDate(timezone: ATimeZone, targetDate: KotlinXDate? = this.toDate(), clientZone: ATimeZone? = null): Int {
    val thisInTimezone: KotlinXDateTime = this.withZone(timezone)
    val thisDateInTimezone: KotlinXDate = thisInTimezone.toDate()
    val targetDateInTimezone: KotlinXDate = targetDate ?: aNow.withZone(timezone).toDate()
    // Moves the time onto the target date in the given zone before converting, so the result is
    // minutes since midnight in the client zone for that day.
    val daySinceStart = daysBetween(thisDateInTimezone, targetDateInTimezone)
    var time = thisInTimezone.plusDays(daySinceStart)
    val zone = clientZone ?: clientTimeZone
    time = time.withZone(zone)
    return time.hour * 60 + time.minute
}

fun KotlinXDateTime.toLocalTimeOnDate(timezone: ATimeZone, targetDate: KotlinXDate? = null, clientZone: ATimeZone? = null): KotlinXDateTime {
    val thisInTimezone: KotlinXDateTime = this.withZone(timezone)
    val thisDateInTimezone: KotlinXDate = thisInTimezone.toDate()
    val targetDateInTimezone: KotlinXDate = targetDate ?: aNow.withZone(timezone).toDate()
    val daySinceStart = daysBetween(thisDateInTimezone, targetDateInTimezone)
    var time = thisInTimezone.plusDays(daySinceStart)
    val zone = clientZone ?: clientTimeZone
    time = time.withZone(zone)
    return time
}

fun KotlinXDate.toDateTimeFromClientLocalMinutes(minutes: Int,timezone: ATimeZone, targetDate: KotlinXDate? = null, clientZone: ATimeZone? = null): KotlinXDateTime {
    val date = targetDate ?: today
    val zone = clientZone ?: clientTimeZone
    // Builds the client-local time on the target date, then shifts it by whole days so that its
    // date in the given zone matches this date.
    val todayInTimezone = date.toDateTimeAtStartOfDay(zone).withTime(minutes / 60, minutes % 60, 0, 0).withZone(timezone)
    val dateInTimezone: KotlinXDate = todayInTimezone.toDate()
    val days = daysBetween(this, dateInTimezone)
    return todayInTimezone.plusDays(-days)
}

fun formatDateSpan(from: KotlinXDate, to: KotlinXDate): String {
    if (from == to) {
        return from.format(DateFormat.DAY_MONTH_AND_YEAR)
    }
    return when {
        // Thin spaces around an en dash; the shared month and year are printed only once.
        from.month == to.month && from.year == to.year -> from.dayOfMonth.toString() + "\u2009\u2013\u2009" + to.format(DateFormat.DAY_MONTH_AND_YEAR)
        from.year == to.year                           -> from.format(DateFormat.MONTH_AND_DAY) + "\u2009\u2013\u2009" + to.format(DateFormat.DAY_MONTH_AND_YEAR)
        else                                           -> from.format(DateFormat.DAY_MONTH_AND_YEAR) + "\u2009\u2013\u2009" + to.format(DateFormat.DAY_MONTH_AND_YEAR)
    }
}

fun FeatureFlagDate.toADate(): KotlinXDate = aDate(year, month, day)

fun min(date1: KotlinXDate, date2: KotlinXDate): KotlinXDate {
    // On equal dates, date2 is returned.
    return if (date1 < date2)
        date1
    else
        date2
}

fun max(date1: KotlinXDate, date2: KotlinXDate): KotlinXDate {
    return if (date1 > date2)
        date1
    else
        date2
}

fun KotlinXDate.format(format: DateFormat): String = format.javaFormatter.format(date.toJavaLocalDate())

fun KotlinXDateTime.format(format: DateFormat): String = format.javaFormatter.format(dateTime.toJavaLocalDateTime())

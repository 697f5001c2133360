package circlet.platform.api

import java.time.DayOfWeek
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import runtime.date.format
import runtime.date.validate

fun Weekday.title(format: WeekdayFormat): String =
    when (format) {
        WeekdayFormat.LONG -> title
        // substring throws if the title is shorter than 3 characters, and first() throws on an
        // empty title.
        WeekdayFormat.MEDIUM -> title.substring(0, 3)
        WeekdayFormat.ICAL -> weekdayToICal(this)
        WeekdayFormat.SHORT -> title.first().toString()
    }

fun Int.weekday(): Weekday {
    // floorMod keeps negative inputs in 0..6 with 0 as Sunday, so -1 gives SATURDAY and 7 gives
    // SUNDAY.
    return when (runtime.Math.floorMod(this, 7)) {
        0 -> Weekday.SUNDAY
        1 -> Weekday.MONDAY
        2 -> Weekday.TUESDAY
        3 -> Weekday.WEDNESDAY
        4 -> Weekday.THURSDAY
        5 -> Weekday.FRIDAY
        6 -> Weekday.SATURDAY
        else -> error("can't calculate a weekday number $this")
    }
}

fun String.weekday(): Weekday? {
    // This matches the full title, ignoring case, and returns null when nothing matches.
    return Weekday.values().firstOrNull { it.title.equals(this, ignoreCase = true) }
}

fun DayOfWeek.weekday(): Weekday {
    // This relies on the enum names matching java.time names; valueOf throws on any mismatch.
    return Weekday.valueOf(name)
}

fun weekdayToICal(weekday: Weekday): String {
    return when (weekday) {
        Weekday.SUNDAY -> "SU"
        Weekday.MONDAY -> "MO"
        Weekday.TUESDAY -> "TU"
        Weekday.WEDNESDAY -> "WE"
        Weekday.THURSDAY -> "TH"
        Weekday.FRIDAY -> "FR"
        Weekday.SATURDAY -> "SA"
    }
}

fun iCalToWeekday(it: String): Weekday? {
    // This is case-sensitive, so lowercase codes return null.
    return when (it) {
        "SU" -> Weekday.SUNDAY
        "MO" -> Weekday.MONDAY
        "TU" -> Weekday.TUESDAY
        "WE" -> Weekday.WEDNESDAY
        "TH" -> Weekday.THURSDAY
        "FR" -> Weekday.FRIDAY
        "SA" -> Weekday.SATURDAY
        else -> null
    }
}

val DefaultWorkingHoursInterval: TimeInterval = TimeInterval(TimeOfDay(9), TimeOfDay(18))

val DefaultWorkingWeekHours: List<WeekDayTimeInterval> = listOf(
    WeekDayTimeInterval(Weekday.MONDAY.orderNumber, true, DefaultWorkingHoursInterval),
    WeekDayTimeInterval(Weekday.TUESDAY.orderNumber, true, DefaultWorkingHoursInterval),
    WeekDayTimeInterval(Weekday.WEDNESDAY.orderNumber, true, DefaultWorkingHoursInterval),
    WeekDayTimeInterval(Weekday.THURSDAY.orderNumber, true, DefaultWorkingHoursInterval),
    WeekDayTimeInterval(Weekday.FRIDAY.orderNumber, true, DefaultWorkingHoursInterval),
    WeekDayTimeInterval(Weekday.SATURDAY.orderNumber, false, DefaultWorkingHoursInterval),
    WeekDayTimeInterval(Weekday.SUNDAY.orderNumber, false, DefaultWorkingHoursInterval)
)

/**
 * This yields the order numbers of Monday through Friday.
 */
val DefaultWorkingDays: Set<Int> =
    DefaultWorkingWeekHours
        .filter { it.checked }
        .map { it.day }
        .toSet()

val DefaultWeekends: Set<Weekday> =
    setOf(Weekday.SATURDAY, Weekday.SUNDAY)

val DefaultNotificationHoursInterval: TimeInterval =
    TimeInterval(TimeOfDay(8), TimeOfDay(20))

val DefaultNotificationWeekHours: List<WeekDayTimeInterval> = listOf(
    WeekDayTimeInterval(Weekday.MONDAY.orderNumber, true, DefaultNotificationHoursInterval),
    WeekDayTimeInterval(Weekday.TUESDAY.orderNumber, true, DefaultNotificationHoursInterval),
    WeekDayTimeInterval(Weekday.WEDNESDAY.orderNumber, true, DefaultNotificationHoursInterval),
    WeekDayTimeInterval(Weekday.THURSDAY.orderNumber, true, DefaultNotificationHoursInterval),
    WeekDayTimeInterval(Weekday.FRIDAY.orderNumber, true, DefaultNotificationHoursInterval),
    WeekDayTimeInterval(Weekday.SATURDAY.orderNumber, true, DefaultNotificationHoursInterval),
    WeekDayTimeInterval(Weekday.SUNDAY.orderNumber, true, DefaultNotificationHoursInterval)
)

val DefaultNotificationDays: Set<Int> =
    DefaultNotificationWeekHours
        .filter { it.checked }
        .map { it.day }
        .toSet()

fun convertWorkingDaysToHours(days: Array<Workday>, timeInterval: TimeInterval): Map<Int, TimeInterval> =
    days.filter { it.working }
        .mapNotNull {
            // Days whose weekday doesn't resolve are skipped. If a weekday repeats, toMap keeps
            // the last entry.
            it.weekday.weekday()?.let { weekDay ->
                val since = timeInterval.since
                // For example, a 9:00 start with 8 hours gives 18:00, and with 15 hours gives 25,
                // which is capped at 23:59. The minutes of since are dropped from till.
                val hoursTill = since.hours + it.hours + 1
                // past the end of the day the interval is capped at 23:59
                val till = if (hoursTill > 23) TimeOfDay(23, 59) else TimeOfDay(hoursTill)
                weekDay.orderNumber to TimeInterval(since, till)
            }
        }.toMap()

fun WeekDayTimeInterval.validate(intervalName: String): String? {
    // Unchecked days are never validated, even with a malformed interval.
    if (!checked) {
        return null
    }

    val error = interval.since.validate()
    if (error != null) {
        return "$intervalName interval start ${interval.since} is invalid: $error"
    }
    val error1 = interval.till.validate()
    if (error1 != null) {
        return "$intervalName interval end ${interval.till} is invalid: $error1"
    }
    // An empty interval (since == till) is rejected, as is a reversed one.
    return if (interval.since >= interval.till) "$intervalName period ${interval.format()} is invalid" else null
}

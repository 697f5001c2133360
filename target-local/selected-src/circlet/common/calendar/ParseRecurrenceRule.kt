package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDate
import circlet.platform.api.iCalToWeekday
import circlet.platform.api.toDate
import circlet.platform.api.weekday
import circlet.platform.api.withZone

/**
 * Reads an iCalendar RRULE ("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;UNTIL=20241231", with or without
 * the "RRULE:" prefix) of an event that starts at [start] in [timezone]; null or blank gives null.
 * A weekly rule without BYDAY repeats on the start's weekday; a monthly one without BYDAY or
 * BYMONTHDAY on the start's day of month; BYDAY=2TU is the second Tuesday, BYDAY=-1TU the last.
 */
fun parseRecurrenceRule(text: String?, start: KotlinXDateTime, timezone: ATimeZone): RecurrenceRule? {
    if (text.isNullOrBlank()) return null
    val parts = text.trim().removePrefix("RRULE:").split(';').filter { it.isNotBlank() }.associate {
        it.substringBefore('=').trim().uppercase() to it.substringAfter('=', "").trim()
    }
    val interval = parts["INTERVAL"]?.toInt() ?: 1
    require(interval > 0) { "INTERVAL must be positive in \"$text\"" }
    val startDate = start.withZone(timezone).toDate()
    val byDay = parts["BYDAY"]?.split(',')?.filter { it.isNotBlank() }.orEmpty()
    val freq = when (val f = parts["FREQ"]) {
        "DAILY" -> RecurrenceRuleFreq.Daily(interval)
        "WEEKLY" -> RecurrenceRuleFreq.Weekly(
            byDay.map { iCalToWeekday(it) ?: throw IllegalArgumentException("Unknown weekday \"$it\" in \"$text\"") }
                .ifEmpty { listOf(startDate.weekday) }
                .distinct().sortedBy { it.orderNumber },
            interval
        )
        "MONTHLY" -> {
            val monthDay = parts["BYMONTHDAY"]?.toInt()
            val ordinal = byDay.singleOrNull()
            when {
                monthDay != null -> RecurrenceRuleFreq.MonthlyOnDate(monthDay, interval)
                ordinal != null -> {
                    val weekday = iCalToWeekday(ordinal.takeLast(2)) ?: throw IllegalArgumentException("Unknown weekday \"$ordinal\" in \"$text\"")
                    when (val n = ordinal.dropLast(2).ifEmpty { "1" }.toInt()) {
                        -1 -> RecurrenceRuleFreq.MonthlyOnLastWeekday(weekday, interval)
                        in 1..5 -> RecurrenceRuleFreq.MonthlyOnFirstWeekday(weekday, n - 1, interval)
                        else -> throw IllegalArgumentException("Unsupported weekday position $n in \"$text\"")
                    }
                }
                else -> RecurrenceRuleFreq.MonthlyOnStartDate(interval)
            }
        }
        "YEARLY" -> RecurrenceRuleFreq.Yearly(interval)
        else -> throw IllegalArgumentException("Unsupported FREQ \"$f\" in \"$text\"")
    }
    val until = parts["UNTIL"]?.let { aDate(it.substring(0, 4).toInt(), it.substring(4, 6).toInt(), it.substring(6, 8).toInt()) }
    val ends = when {
        until != null -> RecurrenceRuleEnds.Until(until)
        parts["COUNT"] != null -> RecurrenceRuleEnds.Count(parts.getValue("COUNT").toInt())
        else -> null
    }
    return RecurrenceRule(freq, ends)
}

package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Weekday
import circlet.platform.api.WeekdayFormat
import circlet.platform.api.DefaultWorkingDays
import circlet.platform.api.dayOfMonth
import circlet.platform.api.title

/**
 * No wrapping at midnight: 90 gives "01:30" and 1500 gives "25:00".
 */
fun formatMinutesAsTime(minutesOfDay: Int): String {
    val hours = minutesOfDay / 60
    val minutes = minutesOfDay % 60
    return "${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}"
}

fun formatMinutesAsDuration(minutes: Int, precise: Boolean): String {
    // The precise form never rolls up to days: 1500 gives "25 h".
    if (precise) {
        return if (minutes < 60) {
            "$minutes min"
        } else if (minutes % 60 == 0) {
            "${minutes/60} h"
        } else {
            "${minutes/60} h ${minutes % 60} min"
        }
    } else {
        // The coarse form keeps only the largest unit from a day up: 1500 gives "1 d" and 20160
        // gives "2 w".
        return if (minutes < 60) {
            "$minutes min"
        } else if (minutes < 60*24 && minutes % 60 == 0) {
            "${minutes/60} h"
        } else if (minutes < 60*24) {
            "${minutes/60} h ${minutes % 60} min"
        } else if (minutes < 60*24*7) {
            "${minutes/(60*24)} d"
        } else {
            "${minutes/(60*24*7)} w"
        }
    }
}

fun RecurrenceRule.format(start: KotlinXDateTime, weekdayFormat: WeekdayFormat = WeekdayFormat.LONG): String {
    val res = ArrayList<String>()

    when (val frequency = freq) {
        is RecurrenceRuleFreq.Daily -> {
            res.add(if (frequency.interval == 1) "daily" else "every ${frequency.interval} days")
        }
        is RecurrenceRuleFreq.Weekly -> {
            res.add(if (frequency.interval == 1) "weekly" else "every ${frequency.interval} weeks")
            res.add(when (frequency.weekdays.size) {
                0 -> ""
                1 -> "on ${frequency.weekdays.single().title(weekdayFormat)}"
                // Checked before the 7 branch. A set of this size reads "on weekdays" only when
                // every day is a default working day; otherwise it is listed.
                DefaultWorkingDays.size -> if (DefaultWorkingDays.containsAll(frequency.weekdays.map { it.orderNumber }))
                                               "on weekdays"
                                           else
                                               weekdaysText(frequency.weekdays, weekdayFormat)
                7 -> "on all days"
                else -> weekdaysText(frequency.weekdays, weekdayFormat)
            })
        }
        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
            res.add(if (frequency.interval == 1) "monthly" else "every ${frequency.interval} months")
            res.add("on day ${start.dayOfMonth}")
        }
        is RecurrenceRuleFreq.MonthlyOnDate -> {
            res.add(if (frequency.interval == 1) "monthly" else "every ${frequency.interval} months")
            res.add("on day ${frequency.day}")
        }
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
            res.add(if (frequency.interval == 1) "monthly" else "every ${frequency.interval} months")
            res.add("on ${frequency.order()} ${frequency.weekday.title(weekdayFormat)}")
        }
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
            res.add(if (frequency.interval == 1) "monthly" else "every ${frequency.interval} months")
            res.add("on last ${frequency.weekday.title(weekdayFormat)}")
        }
        is RecurrenceRuleFreq.Yearly -> {
            res.add(if (frequency.interval == 1) "yearly" else "every ${frequency.interval} years")
        }
    }

    // Blank parts, such as the empty text for no weekdays, are dropped. The rest is joined with ",
    // ", e.g. "every 2 months, on day 15".
    return res.filterNot(String::isBlank).joinToString()
}

private fun RecurrenceRuleFreq.MonthlyOnFirstWeekday.order(): String {
    // shift is zero-based, so 0 reads "the first".
    return when (shift + 1) {
        1 -> "the first"
        2 -> "the second"
        3 -> "the third"
        4 -> "the fourth"
        5 -> "the fifth"
        else -> "the ${shift + 1}th"
    }
}

private fun weekdaysText(weekdays: List<Weekday>, format: WeekdayFormat): String {
    // Needs at least two days, which holds here because the caller handles sizes 0 and 1 first.
    // Three days give "on A, B and C".
    return "on ${weekdays.dropLast(1).joinToString { it.title(format) }} and ${weekdays.last().title(format)}"
}

package circlet.app

import circlet.client.api.CalendarEventKind
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aNow
import circlet.platform.api.clientTimeZone
import circlet.platform.api.millis
import circlet.platform.api.weekday
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDate
import circlet.platform.api.withTime
import circlet.platform.api.withZone
import runtime.stringUtils.pluralize
import kotlin.math.max

fun userStatusTillOption(clearAt: KotlinXDateTime, firstDayOfWeek: Int, systemStatusClearAt: KotlinXDateTime? = null): StatusTillOption {
    val now = aNow

    return when {
        clearAt == nextMidnight(now) -> StatusTillOption.TillMidnight()

        clearAt == nextWeek(now, firstDayOfWeek) -> StatusTillOption.TillNextWeek(firstDayOfWeek)

        // A later clear time that lands on the same calendar day as the system status end is shown
        // as that day, not as a minute count.
        clearAt > nextMidnight(now) && systemStatusClearAt != null &&
                nextMidnight(clearAt) == nextMidnight(systemStatusClearAt) ->
            StatusTillOption.TillDay(systemStatusClearAt.withZone(clientTimeZone).toDate())

        else -> {
            val text = tillText(now, clearAt)
            // A clear time already in the past is shown as zero minutes, never a negative count.
            val minutes = max(minutesDifferenceRoundUp(now, clearAt), 0)
            StatusTillOption.TillMinutesPass(now, minutes, text)
        }
    }
}

fun userStatusTillOptions(firstDayOfWeek: Int, systemStatusDuration: UserStatusDuration? = null): List<StatusTillOption> {
    val now = aNow
    // The last entry of minuteIntervals must stay the longest (240 minutes).
    val lastMinuteInterval = now.plusMinutes(minuteIntervals.last().second)
    val midnight = nextMidnight(now)
    // The midnight option is dropped when the system status ends on an earlier day.
    val atMidnightOption = if (systemStatusDuration != null && nextMidnight(systemStatusDuration.tillDateTime) < midnight) null else StatusTillOption.TillMidnight()

    val nextWeek = nextWeek(now, firstDayOfWeek)
    // The week option is offered only when it is later than the longest minute interval and does
    // not end after the system status.
    val tillWeekOption = if (lastMinuteInterval < nextWeek && (systemStatusDuration == null || nextMidnight(systemStatusDuration.tillDateTime) >= nextWeek)) {
        StatusTillOption.TillNextWeek(firstDayOfWeek)
    } else {
        null
    }

    val systemStatusOption = systemStatusDuration?.let {
        // No separate day option when the system status ends at the same boundary as the midnight
        // or week option, so that boundary is never listed twice.
        if (nextMidnight(it.tillDateTime) == midnight || nextMidnight(it.tillDateTime) == nextWeek) {
            null
        } else {
            StatusTillOption.TillDay(it.tillDateTime.withZone(clientTimeZone).toDate())
        }
    }

    // Minute intervals keep their fixed order and come first; the other options are ordered by
    // clear time after them.
    return minuteIntervals.map { StatusTillOption.TillMinutesPass(now, it.second, it.first) } +
            listOfNotNull(atMidnightOption, tillWeekOption, systemStatusOption).sortedBy { it.clearAt() }
}

fun defaultStatusTillOption(systemStatus: UserStatusData? = null): StatusTillOption {
    val eventKind = if (systemStatus == null || systemStatus.available) null else systemStatus.eventKind
    return when (eventKind) {
        CalendarEventKind.Absence, CalendarEventKind.PublicHoliday -> StatusTillOption.TillMidnight()
        else -> StatusTillOption.TillMinutesPass(aNow, 60, "1 hour")
    }
}

private val minuteIntervals = listOf("15 minutes" to 15, "30 minutes" to 30, "1 hour" to 60, "2 hours" to 120, "4 hours" to 240)

private fun tillText(now: KotlinXDateTime, clearAt: KotlinXDateTime): String {
    val minutesRaw = minutesDifferenceRoundUp(now, clearAt)
    val minutes = max(minutesRaw, 0)

    val hours = minutes / 60
    val remainingMinutes = minutes % 60

    return when {
        hours > 0 && remainingMinutes > 0 -> "${durationText(hours, "hour")} ${durationText(remainingMinutes, "minute")}"
        hours > 0 -> durationText(hours, "hour")
        // Zero minutes yields an empty label.
        remainingMinutes > 0 -> durationText(remainingMinutes, "minute")
        else -> ""
    }
}

private fun durationText(count: Int, unit: String) = "$count ${unit.pluralize(count)}"

internal fun nextMidnight(date: KotlinXDateTime): KotlinXDateTime =
    date.withTime(0, 0, 0, 0).plusDays(1)

// Start of the next week that begins on firstDayOfWeek, counted from the next midnight
internal fun nextWeek(date: KotlinXDateTime, firstDayOfWeek: Int): KotlinXDateTime {
    val midnight = nextMidnight(date)
    // orderNumber is taken as 1..7 with Monday as 1; adding 7 keeps the sum non-negative before
    // the modulo. Example: midnight on Wednesday (3) with firstDayOfWeek 1 gives (7-3+1)%7 = 5
    // days; if midnight already falls on that day the result is 0.
    val daysTillMonday = (7 - midnight.weekday.orderNumber + firstDayOfWeek) % 7
    return midnight.plusDays(daysTillMonday)
}

// Whole minutes between the two moments, a started minute counts as a full one
private fun minutesDifferenceRoundUp(from: KotlinXDateTime, to: KotlinXDateTime): Int {
    val onlyMinutesDiff = (to.millis - from.millis)
    val remainder = onlyMinutesDiff % (1000 * 60)
    val minutes = onlyMinutesDiff / (1000 * 60)
    // Example: 61 001 ms is 1 minute with remainder 1 001, so the result is 2.
    return (if (remainder == 0L) minutes else minutes + 1).toInt()
}

package circlet.common.calendar

import circlet.platform.api.*
import kotlin.math.abs

val timeComparator = Comparator<KotlinXDateTime> { o1, o2 -> o1.millis.compareTo(o2.millis) }


fun CalendarEventSpec.nextStartDate(fromDateTime: KotlinXDateTime? = null, countAlreadyStarted: Boolean = false): KotlinXDate? {
    val from = fromDateTime ?: aNow
    return nextStartTime(from, countAlreadyStarted)?.withZone(timezone)?.toDate()
}

fun CalendarEventSpec.nextStartTime(fromDateTime: KotlinXDateTime? = null, countAlreadyStarted: Boolean = false): KotlinXDateTime? {
    val from = fromDateTime ?: aNow
    if (recurrenceRule == null) {
        // Comparing the end instead of the start keeps an event that is still running as "next".
        val checkedTime = if (countAlreadyStarted) end else start
        return if (checkedTime > from) start else null
    } else {
        return nextOccurrenceTime(this, from, countAlreadyStarted)
    }
}

fun nextOccurrence(event: CalendarEventSpec, fromDateTime: KotlinXDateTime, countAlreadyStarted: Boolean = false): KotlinXDate? {
    val countStart = when {
        // When already started occurrences count, the search starts one event duration earlier, so
        // an occurrence still in progress at fromDateTime is found.
        countAlreadyStarted && event.allDay -> fromDateTime.plusDays(-event.durationInDays())
        countAlreadyStarted && !event.allDay -> fromDateTime.plusMinutes(-event.durationInMinutes())
        else -> fromDateTime
    }
    val counter = event.createCounter(countStart) ?: return null
    val next = counter.currentDate
    val last = event.lastStartDate()
    // An occurrence after the rule's last start date is dropped, so null means there is no next
    // occurrence.
    return if (last == null || !next.isAfter(last)) next else null
}

fun nextOccurrenceTime(event: CalendarEventSpec, fromDateTime: KotlinXDateTime, countAlreadyStarted: Boolean = false) =
    nextOccurrence(event, fromDateTime, countAlreadyStarted)?.let { startTimeAtDay(event, it) }

fun CalendarEventSpec.lastStartDate(): KotlinXDate? = recurrenceRule.let { r -> if (r == null) start.withZone(timezone).toDate() else lastOccurrenceStartLocalDate(r.ends, r.freq, start.withZone(timezone)) }

fun CalendarEventSpec.createCounter(since: KotlinXDateTime): RegularEventCounter? {
    val rr = recurrenceRule ?: return null
    if (!canHappen(this)) return null


    val sinceDate = since.withZone(timezone).toDate()
    // When the event's time of day on sinceDate has already passed, counting starts from the next
    // day so that the started occurrence is skipped. All-day events keep sinceDate.
    var fromDate = shiftedSpec(sinceDate, timezone).start.let { eventStartInZone ->
        if (eventStartInZone < since && !allDay)
            sinceDate.plusDays(1)
        else
            sinceDate
    }

    val freq = if (allDay) rr.freq else rr.freq.fix(start, timezone)
    val startLocalDate = start.withZone(timezone).toDate()
    val counter = RegularEventCounter(freq, startLocalDate)
    counter.toNextEventAfterDate(fromDate)
    return counter
}

/**
 * A weekly or monthly-weekday rule is stored relative to the weekday of eventStart in its own
 * zone. When the event zone puts the start on another calendar day, the weekdays move by the same
 * number of days.
 */
fun RecurrenceRuleFreq.fix(eventStart: KotlinXDateTime, timezone: ATimeZone): RecurrenceRuleFreq {
    val eventStartInOwnZone = eventStart.toDate()
    val eventStartInEventZone = eventStart.withZone(timezone).toDate()
    // The difference in weekday order numbers between the two zones' views of the same instant. It
    // is 0 when both see the same day.
    val shift = eventStartInEventZone.weekday.orderNumber - eventStartInOwnZone.weekday.orderNumber

    if (shift == 0)
        return this

    return when (this) {
        is RecurrenceRuleFreq.Weekly -> {
            val newDays = weekdays.map { day ->
                shiftWeekday(day, shift)
            }
            // The shifted set is used only if it contains the start's weekday in the event zone.
            // Otherwise the original rule is kept.
            if (newDays.any { it == eventStartInEventZone.weekday }) {
                RecurrenceRuleFreq.Weekly(newDays, interval)
            } else
                this
        }
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
            RecurrenceRuleFreq.MonthlyOnFirstWeekday(shiftWeekday(weekday, shift), this.shift, interval)
        }
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
            RecurrenceRuleFreq.MonthlyOnLastWeekday(shiftWeekday(weekday, shift), interval)
        }
        else -> this
    }
}

private fun shiftWeekday(weekday: Weekday, shift: Int): Weekday {
    // Wraps the result into 0..6. Example: orderNumber 0 with shift -1 gives -1, then 6.
    var day = weekday.orderNumber + shift
    if (day < 0) day += 7
    return Weekday.values().first { it.orderNumber == day % 7 }
}

fun createEventCounterRelativeToTimezone(
    event: CalendarEventSpec,
    timezone: ATimeZone,
    intervalToIntersect: ClosedTimeInterval
): EventCounter? {
    if (!canHappen(event)) {
        return null
    }
    val frequency = event.recurrenceRule!!.freq

    val startTime = event.start.withZone(timezone)
    val endTime = startTime.plusMinutes(event.durationInMinutes()).withZone(timezone)

    val startDate = startTime.toDate()
    val endDate = endTime.toDate()
    val splitTime = endDate.toDateTimeAtStartOfDay(timezone).withZone(timezone)
    val originStartDate = startTime.withZone(event.timezone).toDate()

    val mainDateInterval: ClosedTimeInterval
    val additionalDateInterval: ClosedTimeInterval?
    val additionalDateRelation: RelativeDate?
    if (startDate != endDate && startTime != splitTime && splitTime != endTime) {
        // event period intersects two dates:
        val nextDayAdded = startDate == originStartDate

        additionalDateRelation = if (nextDayAdded) RelativeDate.Next else RelativeDate.Prev

        val firstPart = ClosedTimeInterval(startTime, splitTime)
        val secondPart = ClosedTimeInterval(splitTime, endTime)

        mainDateInterval = if (nextDayAdded) firstPart else secondPart
        additionalDateInterval = if (nextDayAdded) secondPart else firstPart
    } else {
        mainDateInterval = ClosedTimeInterval(startTime, endTime)
        additionalDateInterval = null
        additionalDateRelation = null
    }

    val mainDate = mainDateInterval.start.withZone(timezone).toDate()
    val mainMinutesInterval = intervalToIntersect.toMinutesRangeInZone(timezone)
    val eventMainMinutesInterval = mainDateInterval.toMinutesRangeInZone(timezone)

    // The main part takes priority. The relative counter is built only when the main part misses
    // the interval but the other part hits it.
    return if (eventMainMinutesInterval.intersects(mainMinutesInterval) || additionalDateInterval == null) {
        val regularEventCounter = RegularEventCounter(frequency, mainDate)
        regularEventCounter
    } else {
        val additionalEventMinutesInterval = additionalDateInterval.toMinutesRangeInZone(timezone)

        if (additionalEventMinutesInterval.intersects(mainMinutesInterval)) {
            val regularEventCounter = RegularEventCounter(frequency, mainDate)
            RelativeEventCounter(regularEventCounter, additionalDateRelation!!)
        } else {
            // event intersects the given interval on neither date
            null
        }
    }
}

fun canIntersect(event1: EventCounter, event2: EventCounter) =
    when (event1.frequency) {
        is RecurrenceRuleFreq.Daily -> canDailyIntersect(event1, event2)
        is RecurrenceRuleFreq.Weekly -> canWeeklyIntersect(event1, event2)
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> canMonthlyOnWeekdayIntersect(
            event1,
            event2
        )
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> canMonthlyOnLastWeekdayIntersect(
            event1,
            event2
        )
        is RecurrenceRuleFreq.MonthlyOnDate -> canMonthlyOnDateIntersect(event1, event2)
        is RecurrenceRuleFreq.MonthlyOnStartDate -> canMonthlyOnStartDateIntersect(event1, event2)
        is RecurrenceRuleFreq.Yearly -> canYearlyIntersect(event1, event2)
    }

private fun canDailyIntersect(event1: EventCounter, event2: EventCounter): Boolean {
    val frequency1 = event1.frequency
    val frequency2 = event2.frequency
    val date1 = event1.currentDate
    val date2 = event2.currentDate
    require(frequency1 is RecurrenceRuleFreq.Daily)
    return when (frequency2) {
        is RecurrenceRuleFreq.Daily -> canIntersect(
            abs(daysBetween(date1, date2)),
            frequency1.interval,
            frequency2.interval
        )
        is RecurrenceRuleFreq.Weekly -> {
            // A daily rule with an interval that is a multiple of 7 always hits the same weekday.
            // It then behaves like a weekly rule with interval/7 and must also hit one of event2's
            // weekdays. Any other daily interval cycles through every weekday, so the result is
            // true.
            if (frequency1.interval % 7 == 0) {
                event2.weekdays.contains(date1.weekday) &&
                        canIntersect(
                            abs(daysBetween(date1.weekStart(), date2.weekStart())) / 7,
                            frequency1.interval / 7,
                            frequency2.interval
                        )
            } else true
        }
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> true
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> true
        is RecurrenceRuleFreq.MonthlyOnDate -> true
        is RecurrenceRuleFreq.MonthlyOnStartDate -> true
        is RecurrenceRuleFreq.Yearly -> true
    }
}

private fun canWeeklyIntersect(event1: EventCounter, event2: EventCounter): Boolean {
    val frequency1 = event1.frequency
    val frequency2 = event2.frequency
    val date1 = event1.currentDate
    val date2 = event2.currentDate
    require(frequency1 is RecurrenceRuleFreq.Weekly)
    return when (frequency2) {
        is RecurrenceRuleFreq.Daily -> canDailyIntersect(event2, event1)
        is RecurrenceRuleFreq.Weekly -> {
            event1.haveCommonWeekdays(event2) && canIntersect(
                abs(daysBetween(date1.weekStart(), date2.weekStart())) / 7,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> event1.haveCommonWeekdays(event2)
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> event1.haveCommonWeekdays(event2)
        is RecurrenceRuleFreq.MonthlyOnDate -> true
        is RecurrenceRuleFreq.MonthlyOnStartDate -> true
        is RecurrenceRuleFreq.Yearly -> true
    }
}

private fun canMonthlyOnWeekdayIntersect(event1: EventCounter, event2: EventCounter): Boolean {
    val frequency1 = event1.frequency
    val frequency2 = event2.frequency
    val date1 = event1.currentDate
    val date2 = event2.currentDate
    require(frequency1 is RecurrenceRuleFreq.MonthlyOnFirstWeekday)
    // A relative event can land in a different week of the month, so only the weekdays are
    // compared. An empty weekday set on event2 is treated as matching.
    val relativeEvent = event1.relativity != RelativeDate.Same
    val haveCommonWeekdays = event1.haveCommonWeekdays(event2)

    if (relativeEvent) {
        // event starts every *-th week of a month so it can shift to any number of weekdays even if common weekdays set is empty
        return haveCommonWeekdays || event2.weekdays.isEmpty()
    }

    return when (frequency2) {
        is RecurrenceRuleFreq.Daily -> canDailyIntersect(event2, event1)
        is RecurrenceRuleFreq.Weekly -> canWeeklyIntersect(event2, event1)
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
            val monthsDiff = abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            frequency1.shift == frequency2.shift && haveCommonWeekdays && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
            val monthsDiff = abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            // A first-weekday rule can fall in the last week of the month only for shift values
            // above 2, so a lower shift never meets a last-weekday rule.
            frequency1.shift > 2 && haveCommonWeekdays && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.MonthlyOnDate -> {
            val monthsDiff = abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            // Maps a day of month to its week within the month, so that it can be compared with
            // the shift. Example: day 15 gives (15 - 1) / 7 = 2.
            frequency1.shift == (frequency2.day - 1) / 7 && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
            val monthsDiff = abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            frequency1.shift == (date2.dayOfMonth - 1) / 7 && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.Yearly -> {
            val monthsDiff = runtime.Math.abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            frequency1.shift == (date2.dayOfMonth - 1) / 7 && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
    }
}

private fun canMonthlyOnLastWeekdayIntersect(event1: EventCounter, event2: EventCounter): Boolean {
    val frequency1 = event1.frequency
    val frequency2 = event2.frequency
    val date1 = event1.currentDate
    val date2 = event2.currentDate
    require(frequency1 is RecurrenceRuleFreq.MonthlyOnLastWeekday)

    val relativeEvent = event1.relativity != RelativeDate.Same
    val haveCommonWeekdays = event1.haveCommonWeekdays(event2)

    if (relativeEvent) {
        // event starts every *-th week of a month so it can shift to any number of weekdays even if common weekdays set is empty
        return haveCommonWeekdays || event2.weekdays.isEmpty()
    }

    return when (frequency2) {
        is RecurrenceRuleFreq.Daily -> canDailyIntersect(event2, event1)
        is RecurrenceRuleFreq.Weekly -> canWeeklyIntersect(event2, event1)
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> canMonthlyOnWeekdayIntersect(event2, event1)
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
            val monthsDiff = abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            frequency1.weekday == frequency2.weekday && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.MonthlyOnDate -> {
            val monthsDiff = abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            // Only days 22 and later can fall in the last seven days of a month of any length, so
            // earlier days never meet a last-weekday rule.
            frequency2.day >= 22 && canIntersect(monthsDiff, frequency1.interval, frequency2.interval)
        }
        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
            val monthsDiff = abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            date2.dayOfMonth >= 22 && canIntersect(monthsDiff, frequency1.interval, frequency2.interval)
        }
        is RecurrenceRuleFreq.Yearly -> {
            val monthsDiff = abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            date2.dayOfMonth >= 22 && canIntersect(monthsDiff, frequency1.interval, frequency2.interval)
        }
    }
}

private fun canMonthlyOnDateIntersect(event1: EventCounter, event2: EventCounter): Boolean {
    val frequency1 = event1.frequency
    val frequency2 = event2.frequency
    val date1 = event1.currentDate
    val date2 = event2.currentDate
    require(frequency1 is RecurrenceRuleFreq.MonthlyOnDate)


    // Relative events keep their stored day only when the shift could cross a month boundary. For
    // Next on day 28 or later, or Prev on day 1, the shifted day is not a fixed date, so the pair
    // is treated as possibly intersecting.
    val canNotShiftFrequency =
        (event1.relativity == RelativeDate.Next && frequency1.day >= 28) ||
                (event1.relativity == RelativeDate.Prev && frequency1.day == 1)

    if (canNotShiftFrequency) {
        // this day could never be shifted (28+ and 1 days can't be shifted due to month can be less than 28 days or more than 1 days)
        return true
    }

    // Moves the day by the relativity shift so the comparisons below use the day the event falls
    // on in the target zone. Example: day 10 with Next becomes day 11.
    val currentFreq1 = RecurrenceRuleFreq.MonthlyOnDate(
        frequency1.day + event1.relativity.dateShift,
        frequency1.interval
    )

    val counter = RegularEventCounter(currentFreq1, date1)

    return when (frequency2) {
        is RecurrenceRuleFreq.Daily -> canDailyIntersect(event2, counter)
        is RecurrenceRuleFreq.Weekly -> canWeeklyIntersect(event2, counter)
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> canMonthlyOnWeekdayIntersect(
            event2,
            counter
        )
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> canMonthlyOnLastWeekdayIntersect(
            event2,
            counter
        )
        is RecurrenceRuleFreq.MonthlyOnDate -> {
            val monthsDiff = runtime.Math.abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            currentFreq1.day == frequency2.day && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
            val monthsDiff = runtime.Math.abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            currentFreq1.day == date2.dayOfMonth && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.Yearly -> currentFreq1.day == date2.dayOfMonth
    }
}

private fun canMonthlyOnStartDateIntersect(event1: EventCounter, event2: EventCounter): Boolean {
    val frequency1 = event1.frequency
    val frequency2 = event2.frequency
    val date1 = event1.currentDate
    val date2 = event2.currentDate
    require(frequency1 is RecurrenceRuleFreq.MonthlyOnStartDate)

    val dayOfMonth = date1.plusDays(event1.relativity.dateShift).dayOfMonth

    val canNotShiftFrequency =
        (event1.relativity == RelativeDate.Next && dayOfMonth >= 28) ||
                (event1.relativity == RelativeDate.Prev && dayOfMonth == 1)

    if (canNotShiftFrequency) {
        // this day could never be shifted (28+ and 1 days can't be shifted due to month can be less than 28 days or more than 1 days)
        return true
    }

    return when (frequency2) {
        is RecurrenceRuleFreq.Daily -> canDailyIntersect(event2, event1)
        is RecurrenceRuleFreq.Weekly -> canWeeklyIntersect(event2, event1)
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> canMonthlyOnWeekdayIntersect(
            event2,
            event1
        )
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> canMonthlyOnLastWeekdayIntersect(
            event2,
            event1
        )
        is RecurrenceRuleFreq.MonthlyOnDate -> canMonthlyOnDateIntersect(event2, event1)
        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
            val monthsDiff = runtime.Math.abs(monthsBetween(date1.startOfMonth, date2.startOfMonth))
            date1.dayOfMonth == date2.dayOfMonth && canIntersect(
                monthsDiff,
                frequency1.interval,
                frequency2.interval
            )
        }
        is RecurrenceRuleFreq.Yearly -> date1.dayOfMonth == date2.dayOfMonth
    }
}

private fun canYearlyIntersect(event1: EventCounter, event2: EventCounter): Boolean {
    val frequency1 = event1.frequency
    val frequency2 = event2.frequency
    val currentDate1 = event1.currentDate
    val currentDate2 = event2.currentDate
    require(frequency1 is RecurrenceRuleFreq.Yearly)

    val date1 = currentDate1.plusDays(event1.relativity.dateShift)

    // The Feb 28 with Next, Mar 1 with Prev and Feb 29 with Prev cases straddle a day that exists
    // only in leap years, so the shifted date is not fixed and the answer is true.
    val canNotShiftFrequency =
        ((event1.relativity == RelativeDate.Next && date1.dayOfMonth == 28 && date1.month == 2)
                || (event1.relativity == RelativeDate.Prev && date1.dayOfMonth == 1 && date1.month == 3)
                || (event1.relativity == RelativeDate.Prev && date1.dayOfMonth == 29 && date1.month == 2))

    if (canNotShiftFrequency) {
        // this day could never be shifted (28+ and 1 days can't be shifted due to month can be less than 28 days or more than 1 days)
        return true
    }

    return when (frequency2) {
        is RecurrenceRuleFreq.Daily -> canDailyIntersect(event2, event1)
        is RecurrenceRuleFreq.Weekly -> canWeeklyIntersect(event2, event1)
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> canMonthlyOnWeekdayIntersect(
            event2,
            event1
        )
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> canMonthlyOnLastWeekdayIntersect(
            event2,
            event1
        )
        is RecurrenceRuleFreq.MonthlyOnDate -> canMonthlyOnDateIntersect(event2, event1)
        is RecurrenceRuleFreq.MonthlyOnStartDate -> canMonthlyOnStartDateIntersect(
            event2,
            event1
        )
        is RecurrenceRuleFreq.Yearly -> currentDate1.dayOfMonth == currentDate2.dayOfMonth && currentDate1.month == currentDate2.month
    }
}

private fun canIntersect(diff: Int, interval1: Int, interval2: Int): Boolean {
    // Two repeating sequences whose starts are diff units apart can land on a common unit only
    // when diff is a multiple of gcd(interval1, interval2). Example: intervals 4 and 6 give gcd 2,
    // so diff 3 never meets and diff 2 can.
    return diff % runtime.Math.gcd(interval1, interval2) == 0
}

fun calcIntersectionDate(first: EventCounter, second: RegularEventCounter, datesInterval: DatesInterval): KotlinXDate? {
    if (!canIntersect(first, second)) {
        return null
    }

    val masterEvent: EventCounter
    val slaveEvent: EventCounter
    // The event with the higher frequencyOrder drives the loop and the other one chases it. The
    // search stops after 100 steps of the master event, so a common date further out than that
    // returns null.
    if (first.frequencyOrder > second.frequencyOrder) {
        masterEvent = first
        slaveEvent = second
    } else {
        masterEvent = second
        slaveEvent = first
    }

    masterEvent.toNextEventAfterDate(datesInterval.start)
    slaveEvent.toNextEventAfterDate(datesInterval.start)

    // calculations depend on to the least multiplier but no more than 100
    for (i in 1..100) {
        // Brings the slave event to the first date at or after the master's current date. If both
        // land on the same date, that date is the intersection.
        slaveEvent.toNextEventAfterDate(masterEvent.currentDate)

        val newSlaveDate = slaveEvent.currentDate
        if (masterEvent.currentDate == newSlaveDate) {
            // Only the first common date is checked against the interval. A later one is never
            // searched, because the dates only move forward.
            return if (datesInterval.contains(newSlaveDate)) {
                newSlaveDate
            } else {
                null
            }
        }

        masterEvent.toNextEvent()
    }

    return null
}

fun CalendarEventSpec.durationInMinutes() = end.minutesDifferenceAbs(start)


fun CalendarEventSpec.lastOccurrenceEnd(): KotlinXDateTime? {
    return lastOccurrenceStart(this)?.plusMinutes(durationInMinutes())
}

fun CalendarEventSpec.hasEnded(): Boolean {
    return lastOccurrenceEnd()?.let { it < aNow } ?: false
}

fun CalendarEventSpec.regularMeetingStart(startDate: KotlinXDate? = null) =
    MeetingStart(
        when (startDate) {
            null -> this.start
            else -> startTimeAtDay(this, startDate) ?: this.start
        },
        TimeInterval(this.start, lastOccurrenceEnd())
    )

fun <T : Comparable<T>> ClosedRange<T>.intersects(range: ClosedRange<T>): Boolean {
    val start = maxOf(start, range.start)
    val end = minOf(endInclusive, range.endInclusive)
    // The comparison is strict, so ranges that only touch at one end do not count as intersecting.
    return start < end
}

/**
 * Throws if it is called with no arguments.
 */
internal fun maxTime(vararg time: KotlinXDateTime): KotlinXDateTime = time.maxWithOrNull(timeComparator)!!

internal fun minTime(vararg time: KotlinXDateTime): KotlinXDateTime = time.minWithOrNull(timeComparator)!!

internal fun KotlinXDate.weekStart(): KotlinXDate {
    var date = this
    // Steps back to the day whose weekday orderNumber is 0, which takes at most six steps.
    while (date.weekday.orderNumber != 0) {
        date = date.plusDays(-1)
    }
    return date
}

/**
 * Whether a recurring event has any occurrence at all.
 */
fun canHappen(event: CalendarEventSpec): Boolean {
    val rule = event.recurrenceRule ?: return false
    return rule.ends == null || lastOccurrenceStartLocalDate(rule.ends, rule.freq, event.start.withZone(event.timezone)) != null
}

/**
 * How many days an event spans in its zone: 0 when it starts and ends on the same day.
 */
fun CalendarEventSpec.durationInDays(): Int = daysBetween(start.withZone(timezone).toDate(), end.withZone(timezone).toDate())

/**
 * When the last occurrence starts; null for a recurrence without end.
 */
fun lastOccurrenceStart(event: CalendarEventSpec): KotlinXDateTime? = event.lastStartDate()?.let { startTimeAtDay(event, it) }

/**
 * The date of the last occurrence of [freq] from [start] that [ends] allows; null when it never
 * ends, or when even the first occurrence is past the end.
 */
fun lastOccurrenceStartLocalDate(ends: RecurrenceRuleEnds?, freq: RecurrenceRuleFreq, start: KotlinXDateTime): KotlinXDate? {
    val counter = RegularEventCounter(freq, start.toDate())
    return when (ends) {
        null -> null
        is RecurrenceRuleEnds.Count -> if (ends.count < 1) null else counter.apply { repeat(ends.count - 1) { toNextEvent() } }.currentDate
        is RecurrenceRuleEnds.Until -> {
            if (counter.currentDate > ends.date) return null
            var last = counter.currentDate
            while (true) {
                counter.toNextEvent()
                if (counter.currentDate > ends.date) break
                last = counter.currentDate
            }
            last
        }
    }
}

/**
 * The start of the occurrence on [date]: the event's start time of day, in its zone.
 */
fun startTimeAtDay(event: CalendarEventSpec, date: KotlinXDate): KotlinXDateTime? {
    val local = event.start.withZone(event.timezone)
    return aDateTime(date.year, date.month, date.dayOfMonth, local.hour, local.minute, event.timezone)
}

/**
 * The event as if it happened on [date] (its time of day taken in [timezone]), as long as it lasts. By default the zone
 * its date is read in: its own for all-day events, the client's for the others.
 */
fun CalendarEventSpec.shiftedSpec(date: KotlinXDate, timezone: ATimeZone = if (allDay) this.timezone else clientTimeZone): CalendarEventSpec {
    val local = start.withZone(timezone)
    val shiftedStart = aDateTime(date.year, date.month, date.dayOfMonth, local.hour, local.minute, timezone)
    return copy(start = shiftedStart, end = shiftedStart.plusMinutes(durationInMinutes()))
}

/**
 * The days from [start] to [end], both included.
 */
fun iterateDays(start: KotlinXDate, end: KotlinXDate): List<KotlinXDate> =
    generateSequence(start) { it.plusDays(1) }.takeWhile { it <= end }.toList()

/**
 * How long the event lasts, in minutes.
 */
fun CalendarEventSpec.toDuration(): Int = durationInMinutes()

/**
 * An all-day event from the start of [since] to the end of [till] in [timezone].
 */
fun allDayEventSpec(since: KotlinXDate, till: KotlinXDate, timezone: ATimeZone, busyStatus: BusyStatus): CalendarEventSpec =
    CalendarEventSpec(since.toDateTimeAtStartOfDay(timezone), till.toDateTimeAtEndOfDay(timezone), null, allDay = true, timezone = timezone, busyStatus = busyStatus)

/**
 * The occurrences of the event that touch the days from [start] to [end]: a one-time event once
 * (if it does), a recurring one on each day of its rule.
 */
fun CalendarEventSpec.instancesForPeriod(start: KotlinXDate, end: KotlinXDate): List<CalendarSpecInstance> {
    val rule = recurrenceRule
    val duration = durationInMinutes()
    if (rule == null) {
        val first = this.start.withZone(timezone).toDate()
        val last = this.end.withZone(timezone).toDate()
        return if (last < start || first > end) emptyList() else listOf(CalendarSpecInstance(this.start, this.end, this))
    }
    if (!canHappen(this)) return emptyList()
    val counter = RegularEventCounter(if (allDay) rule.freq else rule.freq.fix(this.start, timezone), this.start.withZone(timezone).toDate())
    val last = lastStartDate()
    counter.toNextEventAfterDate(start.plusDays(-durationInDays()))
    val result = mutableListOf<CalendarSpecInstance>()
    while (counter.currentDate <= end && (last == null || counter.currentDate <= last)) {
        val shifted = shiftedSpec(counter.currentDate, timezone)
        result += CalendarSpecInstance(shifted.start, shifted.start.plusMinutes(duration), shifted)
        counter.toNextEvent()
    }
    return result
}

/*
 * Common cursor over a recurrence's dates, so regular and day-shifted counters can be compared and
 * advanced alike.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Weekday

/**
 * Walks the dates a recurrence happens on: [currentDate] is the occurrence it stands at.
 */
interface EventCounter {
    val frequency: RecurrenceRuleFreq
    val currentDate: KotlinXDate

    /**
     * Where the counted dates fall relative to the rule's own dates (another time zone can move
     * them a day).
     */
    val relativity: RelativeDate

    /**
     * The weekdays the occurrences fall on; empty when they fall on any.
     */
    val weekdays: List<Weekday>

    /**
     * Rarer frequencies are higher: daily 0, weekly 1, monthly 2, yearly 3.
     */
    val frequencyOrder: Int

    /**
     * Moves [currentDate] to the occurrence that follows it.
     */
    fun toNextEvent()

    /**
     * Moves to the first occurrence on or after [date] (stays when already there).
     */
    fun toNextEventAfterDate(date: KotlinXDate)

    /**
     * Empty weekdays stand for any day, so a counter without weekdays shares a day with every
     * other; otherwise one listed weekday in common suffices.
     */
    fun haveCommonWeekdays(other: EventCounter): Boolean =
        weekdays.isEmpty() || other.weekdays.isEmpty() || weekdays.any { it in other.weekdays }
}

package circlet.common.calendar

import circlet.platform.api.Weekday

/**
 * How often a recurring event happens; every kind repeats each [interval] periods.
 */
sealed class RecurrenceRuleFreq {
    abstract val interval: Int

    data class Daily(override val interval: Int = 1) : RecurrenceRuleFreq()

    /**
     * On [weekdays] of every [interval]-th week.
     */
    data class Weekly(val weekdays: List<Weekday>, override val interval: Int = 1) : RecurrenceRuleFreq()

    /**
     * On the day of month the event started on.
     */
    data class MonthlyOnStartDate(override val interval: Int = 1) : RecurrenceRuleFreq()

    data class MonthlyOnDate(val day: Int, override val interval: Int = 1) : RecurrenceRuleFreq()

    /**
     * On the ([shift] + 1)-th [weekday] of the month: shift 0 is the first.
     */
    data class MonthlyOnFirstWeekday(val weekday: Weekday, val shift: Int, override val interval: Int = 1) : RecurrenceRuleFreq()

    data class MonthlyOnLastWeekday(val weekday: Weekday, override val interval: Int = 1) : RecurrenceRuleFreq()

    data class Yearly(override val interval: Int = 1) : RecurrenceRuleFreq()
}

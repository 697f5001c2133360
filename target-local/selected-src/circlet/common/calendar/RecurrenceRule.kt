package circlet.common.calendar

import circlet.platform.api.KotlinXDate

/**
 * When a recurring event happens ([freq]) and when it stops ([ends]; null: never).
 */
data class RecurrenceRule(val freq: RecurrenceRuleFreq, val ends: RecurrenceRuleEnds? = null)

sealed class RecurrenceRuleEnds {
    /**
     * The last occurrence is on or before [date].
     */
    data class Until(val date: KotlinXDate) : RecurrenceRuleEnds()

    /**
     * The event happens [count] times.
     */
    data class Count(val count: Int) : RecurrenceRuleEnds()
}

package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Weekday
import circlet.platform.api.plusDays

/**
 * The occurrences of [counter] moved by [relativity] (a day earlier or later).
 */
class RelativeEventCounter(private val counter: RegularEventCounter, override val relativity: RelativeDate) : EventCounter {
    override val frequency: RecurrenceRuleFreq get() = counter.frequency
    override val currentDate: KotlinXDate get() = counter.currentDate.plusDays(relativity.dateShift)
    override val weekdays: List<Weekday> get() = counter.weekdays.map { (it.orderNumber + relativity.dateShift + 7).rem(7).let { n -> Weekday.values().first { w -> w.orderNumber == n } } }
    override val frequencyOrder: Int get() = counter.frequencyOrder

    override fun toNextEvent() = counter.toNextEvent()

    override fun toNextEventAfterDate(date: KotlinXDate) = counter.toNextEventAfterDate(date.plusDays(-relativity.dateShift))
}

package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Weekday
import circlet.platform.api.dayOfMonth
import circlet.platform.api.daysBetween
import circlet.platform.api.endOfMonth
import circlet.platform.api.monthsBetween
import circlet.platform.api.plusDays
import circlet.platform.api.plusMonths
import circlet.platform.api.plusYears
import circlet.platform.api.startOfMonth
import circlet.platform.api.weekday
import circlet.platform.api.withDayIfExist

/**
 * The occurrences of [frequency] counted from [startDate] (the first one is on or after it).
 * The rule repeats by periods (a day, a week, a month, a year) of which every interval-th is
 * counted; a period may hold several dates (weekly) or none (the 31st of a short month).
 */
class RegularEventCounter(override val frequency: RecurrenceRuleFreq, private val startDate: KotlinXDate) : EventCounter {
    private var period = 0
    private var dates: List<KotlinXDate> = emptyList()
    private var index = 0

    init {
        moveToPeriod(0)
    }

    override val currentDate: KotlinXDate get() = dates[index]

    override val relativity: RelativeDate get() = RelativeDate.Same

    override val weekdays: List<Weekday>
        get() = when (frequency) {
            is RecurrenceRuleFreq.Weekly -> frequency.weekdays
            is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> listOf(frequency.weekday)
            is RecurrenceRuleFreq.MonthlyOnLastWeekday -> listOf(frequency.weekday)
            else -> emptyList()
        }

    override val frequencyOrder: Int
        get() = when (frequency) {
            is RecurrenceRuleFreq.Daily -> 0
            is RecurrenceRuleFreq.Weekly -> 1
            is RecurrenceRuleFreq.Yearly -> 3
            else -> 2
        }

    override fun toNextEvent() {
        if (index + 1 < dates.size) index++ else moveToPeriod(period + 1)
    }

    override fun toNextEventAfterDate(date: KotlinXDate) {
        if (currentDate >= date) return
        val candidate = periodAround(date)
        if (candidate > period) moveToPeriod(candidate)
        while (currentDate < date) toNextEvent()
    }

    /**
     * The first non-empty period from [from] on; at most [MAX_EMPTY_PERIODS] empty ones are skipped.
     */
    private fun moveToPeriod(from: Int) {
        var p = from
        while (true) {
            val found = datesOf(p)
            if (found.isNotEmpty()) {
                period = p
                dates = found
                index = 0
                return
            }
            check(p - from < MAX_EMPTY_PERIODS) { "$frequency has no occurrence after $startDate" }
            p++
        }
    }

    /**
     * A period that starts no later than [date].
     */
    private fun periodAround(date: KotlinXDate): Int {
        val interval = frequency.interval
        val periods = when (frequency) {
            is RecurrenceRuleFreq.Daily -> daysBetween(startDate, date) / interval
            is RecurrenceRuleFreq.Weekly -> daysBetween(startDate.weekStart(), date.weekStart()) / 7 / interval
            is RecurrenceRuleFreq.Yearly -> monthsBetween(startDate.startOfMonth, date.startOfMonth) / 12 / interval
            else -> monthsBetween(startDate.startOfMonth, date.startOfMonth) / interval
        }
        return maxOf(0, periods - 1)
    }

    private fun datesOf(p: Int): List<KotlinXDate> {
        val step = p * frequency.interval
        val found: List<KotlinXDate> = when (frequency) {
            is RecurrenceRuleFreq.Daily -> listOf(startDate.plusDays(step))
            is RecurrenceRuleFreq.Weekly -> {
                val weekStart = startDate.weekStart().plusDays(step * 7)
                frequency.weekdays.map { weekStart.plusDays(it.orderNumber) }.sorted()
            }
            is RecurrenceRuleFreq.MonthlyOnStartDate -> listOfNotNull(startDate.startOfMonth.plusMonths(step).withDayIfExist(startDate.dayOfMonth))
            is RecurrenceRuleFreq.MonthlyOnDate -> listOfNotNull(startDate.startOfMonth.plusMonths(step).withDayIfExist(frequency.day))
            is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
                val monthStart = startDate.startOfMonth.plusMonths(step)
                val first = monthStart.plusDays((frequency.weekday.orderNumber - monthStart.weekday.orderNumber + 7) % 7)
                listOf(first.plusDays(frequency.shift * 7)).filter { it.startOfMonth == monthStart }
            }
            is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
                val monthEnd = startDate.startOfMonth.plusMonths(step).endOfMonth
                listOf(monthEnd.plusDays(-((monthEnd.weekday.orderNumber - frequency.weekday.orderNumber + 7) % 7)))
            }
            is RecurrenceRuleFreq.Yearly -> listOfNotNull(
                startDate.startOfMonth.plusYears(step).withDayIfExist(startDate.dayOfMonth)
            )
        }
        return found.filter { it >= startDate }
    }

    override fun toString(): String = "RegularEventCounter($frequency at $currentDate)"

    companion object {
        const val MAX_EMPTY_PERIODS = 1000
    }
}

/*
 * Exercises the recurrence code. RegularEventCounter steps through occurrence dates,
 * parseRecurrenceRule reads RRULE text, and CalendarEventSpec finds last and next occurrences. The
 * tests also cover the wording of rules and of minute counts. Date-times use the Berlin zone.
 * Counters are built from a frequency and a first date and advance in place.
 */
package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.Weekday
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull

class RecurrenceTest {
    private val zone = ATimeZone("Europe/Berlin")

    /**
     * Reads currentDate before each step. When the start date does not match the rule, the first
     * value is already the first matching date, as the monthly rows from 1 May show.
     */
    private fun dates(freq: RecurrenceRuleFreq, start: String, n: Int): List<String> {
        val (y, m, d) = start.split("-").map { it.toInt() }
        val counter = RegularEventCounter(freq, aDate(y, m, d))
        return (1..n).map { counter.currentDate.toString().also { counter.toNextEvent() } }
    }

    @Test
    fun `occurrences are counted for each kind of rule`() {
        // 2024-05-15 is a Wednesday
        assertEquals(listOf("2024-05-15", "2024-05-18", "2024-05-21"), dates(RecurrenceRuleFreq.Daily(3), "2024-05-15", 3))
        // Monday, Wednesday and Friday every second week: Wed 15 and Fri 17, then the next week is
        // skipped, then Mon 27 and Wed 29.
        assertEquals(listOf("2024-05-15", "2024-05-17", "2024-05-27", "2024-05-29"),
            dates(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY, Weekday.WEDNESDAY, Weekday.FRIDAY), 2), "2024-05-15", 4))
        // From 31 January, months without a 31st (February, April) are skipped.
        assertEquals(listOf("2024-01-31", "2024-03-31", "2024-05-31"), dates(RecurrenceRuleFreq.MonthlyOnStartDate(), "2024-01-31", 3))
        // Weekday index 1 is the second Tuesday: 14 May, 11 June, 9 July.
        assertEquals(listOf("2024-05-14", "2024-06-11", "2024-07-09"), dates(RecurrenceRuleFreq.MonthlyOnFirstWeekday(Weekday.TUESDAY, 1), "2024-05-01", 3))
        assertEquals(listOf("2024-05-31", "2024-06-28", "2024-07-26"), dates(RecurrenceRuleFreq.MonthlyOnLastWeekday(Weekday.FRIDAY), "2024-05-01", 3))
        // A yearly rule from 29 February lands only in leap years, so the next date is 2028.
        assertEquals(listOf("2024-02-29", "2028-02-29"), dates(RecurrenceRuleFreq.Yearly(), "2024-02-29", 2))

        val counter = RegularEventCounter(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY)), aDate(2024, 5, 6))
        // 1 January 2025 is not a Monday, so the counter moves to Monday 6 January. Asking again
        // with 6 January keeps that date, because a date that matches itself counts.
        counter.toNextEventAfterDate(aDate(2025, 1, 1))
        assertEquals(aDate(2025, 1, 6), counter.currentDate)
        counter.toNextEventAfterDate(aDate(2025, 1, 6))
        assertEquals(aDate(2025, 1, 6), counter.currentDate)
    }

    @Test
    fun `RRULE text is read into a rule, with its end`() {
        val start = aDateTime(2024, 5, 15, 10, 0, zone)
        // The optional RRULE: prefix is read. BYDAY "WE,MO" becomes the list Monday, Wednesday,
        // and UNTIL keeps only its date.
        assertEquals(RecurrenceRule(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY, Weekday.WEDNESDAY), 2), RecurrenceRuleEnds.Until(aDate(2024, 12, 31))),
            parseRecurrenceRule("RRULE:FREQ=WEEKLY;INTERVAL=2;BYDAY=WE,MO;UNTIL=20241231T235959Z", start, zone))
        // Without BYDAY, a weekly rule uses the weekday of the start, a Wednesday.
        assertEquals(RecurrenceRuleFreq.Weekly(listOf(Weekday.WEDNESDAY)), parseRecurrenceRule("FREQ=WEEKLY", start, zone)!!.freq)
        // "-1FR" means the last Friday, and "2TU" the second Tuesday, stored as index 1.
        assertEquals(RecurrenceRuleFreq.MonthlyOnLastWeekday(Weekday.FRIDAY), parseRecurrenceRule("FREQ=MONTHLY;BYDAY=-1FR", start, zone)!!.freq)
        assertEquals(RecurrenceRuleFreq.MonthlyOnFirstWeekday(Weekday.TUESDAY, 1), parseRecurrenceRule("FREQ=MONTHLY;BYDAY=2TU", start, zone)!!.freq)
        assertEquals(RecurrenceRule(RecurrenceRuleFreq.MonthlyOnDate(5), RecurrenceRuleEnds.Count(3)), parseRecurrenceRule("FREQ=MONTHLY;BYMONTHDAY=5;COUNT=3", start, zone))
        // Blank text gives no rule; an unsupported frequency or an unknown day code throws
        // IllegalArgumentException.
        assertNull(parseRecurrenceRule(" ", start, zone))
        assertFailsWith<IllegalArgumentException> { parseRecurrenceRule("FREQ=HOURLY", start, zone) }
        assertFailsWith<IllegalArgumentException> { parseRecurrenceRule("FREQ=WEEKLY;BYDAY=XX", start, zone) }
    }

    @Test
    fun `an event with an end knows its last occurrence, one without has none`() {
        // One-hour daily event with COUNT=3 from 15 May: the last start is 17 May and the last end
        // 17 May 11:00. After 15 May 12:00 the next start is the 16th, and after the 18th there is
        // none.
        val spec = CalendarEventSpec.parse(aDateTime(2024, 5, 15, 10, 0, zone), aDateTime(2024, 5, 15, 11, 0, zone), "FREQ=DAILY;COUNT=3", false, zone)
        assertEquals(aDate(2024, 5, 17), spec.lastStartDate())
        assertEquals(aDateTime(2024, 5, 17, 11, 0, zone), spec.lastOccurrenceEnd())
        assertEquals(aDate(2024, 5, 16), spec.nextStartDate(aDateTime(2024, 5, 15, 12, 0, zone)))
        assertNull(spec.nextStartDate(aDateTime(2024, 5, 18, 0, 0, zone)))

        val endless = CalendarEventSpec.parse(aDateTime(2024, 5, 15, 10, 0, zone), aDateTime(2024, 5, 15, 11, 0, zone), "FREQ=WEEKLY", false, zone)
        assertNull(endless.lastOccurrenceEnd())
        // An endless event has no last end, so the ENDLESS_EVENT_END constant is what gets stored.
        assertEquals(CalendarEventSpec.ENDLESS_EVENT_END, endless.lastEventEndToStore())
        // The UNTIL date of 1 May falls before the 15 May start, so no occurrence can happen.
        assertFalse(canHappen(CalendarEventSpec.parse(aDateTime(2024, 5, 15, 10, 0, zone), aDateTime(2024, 5, 15, 11, 0, zone), "FREQ=DAILY;UNTIL=20240501", false, zone)))
    }

    @Test
    fun `rules are described in words`() {
        val start = aDateTime(2024, 5, 15, 10, 0, zone)
        // Interval 2 reads "every 2 weeks", and Monday to Friday is written as "weekdays". The
        // monthly-on-start-date rule takes day 15 from the start, and the MEDIUM weekday format
        // gives "Tue".
        assertEquals("every 2 weeks, on Monday and Wednesday",
            RecurrenceRule(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY, Weekday.WEDNESDAY), 2)).format(start))
        assertEquals("weekly, on weekdays",
            RecurrenceRule(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY, Weekday.TUESDAY, Weekday.WEDNESDAY, Weekday.THURSDAY, Weekday.FRIDAY))).format(start))
        assertEquals("monthly, on day 15", RecurrenceRule(RecurrenceRuleFreq.MonthlyOnStartDate()).format(start))
        assertEquals("monthly, on the second Tue", RecurrenceRule(RecurrenceRuleFreq.MonthlyOnFirstWeekday(Weekday.TUESDAY, 1)).format(start, circlet.platform.api.WeekdayFormat.MEDIUM))
        // 90 minutes give 01:30, and 65 minutes precisely give "1 h 5 min". In 2885 minutes the
        // imprecise form drops the 5 minutes and gives "2 d".
        assertEquals("01:30", formatMinutesAsTime(90))
        assertEquals("1 h 5 min", formatMinutesAsDuration(65, precise = true))
        assertEquals("2 d", formatMinutesAsDuration(2 * 24 * 60 + 5, precise = false))
    }
}

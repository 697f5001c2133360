/*
 * Checks the date helpers. On plain dates it covers the weekday, week and month bounds, month
 * arithmetic and day counts. On date-times it covers arithmetic in a time zone. It also checks how
 * a list of workdays becomes working hours per weekday. Dates are built with aDate and date-times
 * with aDateTime in a given zone, and every assert compares one exact value.
 */
package circlet.platform.api

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import runtime.date.TimeInterval
import runtime.date.TimeOfDay

class DatesTest {
    @Test
    fun `week and month arithmetic on dates`() {
        val wednesday = aDate(2024, 5, 15)
        assertEquals(Weekday.WEDNESDAY, wednesday.weekday)
        // The week bounds depend on the first weekday given: from Wednesday the 15th, a Monday
        // start gives 13th to 19th and a Sunday start gives 12th to 18th.
        assertEquals(aDate(2024, 5, 13), wednesday.startOfWeek(Weekday.MONDAY))
        assertEquals(aDate(2024, 5, 19), wednesday.endOfWeek(Weekday.MONDAY))
        assertEquals(aDate(2024, 5, 12), wednesday.startOfWeek(Weekday.SUNDAY))
        assertEquals(aDate(2024, 5, 18), wednesday.endOfWeek(Weekday.SUNDAY))
        assertEquals(aDate(2024, 5, 1), wednesday.startOfMonth)
        assertEquals(aDate(2024, 5, 31), wednesday.endOfMonth)
        // Adding a month to January 31st clamps to the last day of February, the 29th in the leap
        // year 2024.
        assertEquals(aDate(2024, 2, 29), aDate(2024, 1, 31).plusMonths(1))
        assertEquals(29, aDate(2024, 2, 10).numberOfDaysInMonth)
        // February 2023 has no 29th, so withDayIfExist gives null while withDayOrLastMonthDay
        // falls back to the 28th.
        assertNull(aDate(2023, 2, 1).withDayIfExist(29))
        assertEquals(aDate(2023, 2, 28), aDate(2023, 2, 1).withDayOrLastMonthDay(31))
        // From February 20th to March 7th 2024: 9 days left in leap-year February plus 7 in March
        // make 16, and plusDays(16) walks back to the same date.
        assertEquals(16, daysBetween(aDate(2024, 2, 20), aDate(2024, 3, 7)))
        assertEquals(aDate(2024, 3, 7), aDate(2024, 2, 20).plusDays(16))
    }

    @Test
    fun `date-times keep their zone and move in it`() {
        val berlin = ATimeZone("Europe/Berlin")
        val t = aDateTime(2024, 3, 30, 12, 0, berlin)
        // the clocks go forward that night: the next day at 12:00 is 23 hours later
        assertEquals(23 * 60, t.plusDays(1).minutesDifferenceAbs(t))
        // Berlin is UTC+1 before the change, so 12:00 there is 11:00 UTC.
        assertEquals(aDateTime(2024, 3, 30, 11, 0, utcTimeZone).millis, t.millis)
        assertEquals(aDate(2024, 3, 30), t.toDate())
        // internal is the ISO year-month-day string.
        assertEquals("2024-03-30", t.toDate().internal)
        // Kolkata keeps a fixed offset of 5 hours 30 minutes, 330 minutes, so the current offset
        // can be asserted on any date.
        assertEquals(ATimeZoneWithOffset("Asia/Kolkata", 330), "Asia/Kolkata".aTimeZoneWithOffsetNow)
    }

    @Test
    fun `working days are Monday to Friday by default, working hours come from the days`() {
        assertEquals(setOf(1, 2, 3, 4, 5), DefaultWorkingDays)
        // Sunday is marked off and gets no entry; Monday and Friday get intervals starting at the
        // default 9:00.
        val hours = convertWorkingDaysToHours(
            arrayOf(Workday("Monday", true, 8), Workday("Sunday", false, 8), Workday("Friday", true, 20)),
            TimeInterval(TimeOfDay(9), TimeOfDay(17))
        )
        // Monday's interval differs from the default one: with 8 it runs from 9:00 to 18:00.
        assertEquals(TimeInterval(TimeOfDay(9), TimeOfDay(18)), hours[Weekday.MONDAY.orderNumber])
        // Friday's 20 would end past midnight, so the end is capped at 23:59.
        assertEquals(TimeInterval(TimeOfDay(9), TimeOfDay(23, 59)), hours[Weekday.FRIDAY.orderNumber])
        assertEquals(setOf(Weekday.MONDAY.orderNumber, Weekday.FRIDAY.orderNumber), hours.keys)
        // The number wraps around the week: 7 lands on Sunday and -1 on Saturday, while 1 to 5 are
        // Monday to Friday as in DefaultWorkingDays.
        assertEquals(Weekday.SUNDAY, 7.weekday())
        assertEquals(Weekday.SATURDAY, (-1).weekday())
    }
}

/*
 * Tests the date and duration formatters against a fixed noon moment. Both the JDK and Joda
 * default zones are set to UTC before each test and restored afterwards. Formatted text joins its
 * parts with no-break spaces and puts an en dash between range ends, with thin spaces around that
 * dash when both ends carry a month.
 */
package runtime.date

import java.util.TimeZone
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

class DatesTest {
    /**
     * Captured when the test object is built, before utc() runs, so restore() can put back the
     * zones that were set before.
     */
    private val savedZone = TimeZone.getDefault()
    private val savedJodaZone = DateTimeZone.getDefault()

    @BeforeTest
    fun utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        DateTimeZone.setDefault(DateTimeZone.UTC)
    }

    @AfterTest
    fun restore() {
        TimeZone.setDefault(savedZone)
        DateTimeZone.setDefault(savedJodaZone)
    }

    private val now = DateTime(2024, 3, 15, 12, 0).millis
    /**
     * Builds millis in the default zone at call time, which is UTC during a test, and uses the
     * same year as now unless one is given.
     */
    private fun at(month: Int, day: Int, hour: Int, minute: Int, year: Int = 2024) = DateTime(year, month, day, hour, minute).millis

    @Test
    fun `dates and times are formatted relative to now`() {
        // Thirty seconds ago counts as just now, and five minutes ago shows minutes followed by
        // ago.
        assertEquals("just now", formatDateTime(now - 30_000, nowMillis = now))
        assertEquals("5m\u00A0ago", formatDateTime(now - 5 * 60_000, nowMillis = now))
        assertEquals("09:30", formatDateTime(at(3, 15, 9, 30), nowMillis = now))
        // An earlier day in the same year shows day, month and time, and the same day a year
        // earlier adds the year.
        assertEquals("2\u00A0Mar,\u00A009:30", formatDateTime(at(3, 2, 9, 30), nowMillis = now))
        assertEquals("2\u00A0Mar\u00A02023,\u00A009:30", formatDateTime(at(3, 2, 9, 30, 2023), nowMillis = now))
        assertEquals("2\u00A0Mar", formatDate(at(3, 2, 9, 30), now))
        assertEquals("2\u00A0Mar\u00A02023", formatDate(at(3, 2, 9, 30, 2023), now))
    }

    @Test
    fun `modes choose the form`() {
        // Compact mode shows a weekday name for a day two days back and day and month for an
        // earlier date in the same year.
        assertEquals("Wed", formatDateTime(at(3, 13, 8, 0), DateTimeMode.COMPACT, now))
        assertEquals("2\u00A0Feb", formatDateTime(at(2, 2, 8, 0), DateTimeMode.COMPACT, now))
        assertEquals("2024-02-02 08:00", formatDateTime(at(2, 2, 8, 0), DateTimeMode.TABLE, now))
        // Absolute mode ignores how recent the moment is and prints the full day with seconds,
        // even for thirty seconds ago.
        assertEquals("15\u00A0Mar\u00A0at\u00A011:59:30", formatDateTime(now - 30_000, DateTimeMode.ABSOLUTE, now))
        // a time later today shows only the clock, a later day the whole moment
        assertEquals("13:00", formatDateTime(at(3, 15, 13, 0), nowMillis = now))
        assertEquals("16\u00A0Mar\u00A02024,\u00A013:00", formatDateTime(at(3, 16, 13, 0), nowMillis = now))
    }

    @Test
    fun `compact mode names a weekday only in this year's week`() {
        // Compact mode shows only the year for the same day one year back, both for the millis
        // overload and for the kotlinx.datetime overload with an explicit zone.
        assertEquals("2023", formatDateTime(at(3, 15, 8, 0, 2023), DateTimeMode.COMPACT, now))
        val utc = kotlinx.datetime.TimeZone.UTC
        assertEquals("2023", formatDateTime(kotlinx.datetime.LocalDateTime(2023, 3, 15, 8, 0), DateTimeMode.COMPACT, kotlinx.datetime.LocalDateTime(2024, 3, 15, 12, 0), utc))
    }

    @Test
    fun `spans drop what both ends share`() {
        // Using the current year keeps these spans in this year, so the year is left out; the
        // fixed years below keep it.
        val year = LocalDate().year
        val a = DateTime(year, 3, 2, 0, 0).millis
        assertEquals("2\u20135\u00A0Mar", formatTimeSpan(a, DateTime(year, 3, 5, 0, 0).millis))
        assertEquals("2\u00A0Mar\u2009\u2013\u20095\u00A0Apr", formatTimeSpan(a, DateTime(year, 4, 5, 0, 0).millis))
        assertEquals("2\u00A0Mar\u00A02020\u2009\u2013\u20095\u00A0Apr\u00A02021", formatTimeSpan(DateTime(2020, 3, 2, 0, 0).millis, DateTime(2021, 4, 5, 0, 0).millis))
        // Both ends fall on the same day, so the span collapses to a single date and the hours are
        // ignored.
        assertEquals("2\u00A0Mar\u00A02024", formatDateSpan(at(3, 2, 1, 0), at(3, 2, 5, 0)))
    }

    @Test
    fun `hour 24 is the start of the next day`() {
        val day = LocalDate(2024, 3, 15)
        assertEquals(DateTime(2024, 3, 16, 0, 0), day.toDateTime(TimeOfDay(24)))
        assertEquals(DateTime(2024, 3, 15, 9, 30), day.toDateTime(TimeOfDay(9, 30)))
        assertEquals(TimeOfDay(12, 0), DateTime(now).timeOfDay())
    }

    @Test
    fun `times of day and intervals`() {
        assertEquals("09:00\u201318:30", TimeInterval(TimeOfDay(9), TimeOfDay(18, 30)).format())
        assertTrue(TimeOfDay(9, 30) < TimeOfDay(10) && TimeOfDay(24) > TimeOfDay(23, 59, 59))
        // 9 × 3600 + 30 × 60 = 34200.
        assertEquals(34200, TimeOfDay(9, 30).toSeconds())
        // validate returns null for a valid time: 24:00 passes, but 24:01, hour 25 and minute 60
        // do not.
        assertNull(TimeOfDay(24).validate())
        assertNotNull(TimeOfDay(24, 1).validate())
        assertNotNull(TimeOfDay(25).validate())
        assertNotNull(TimeOfDay(9, 60).validate())
    }

    @Test
    fun `durations`() {
        // 5,400,000 ms is 1 h 30 min; the dominant form keeps only the hours, and the two-dominant
        // form keeps both parts.
        assertEquals("1h", DurationFormatters.dominantRepresentation(5_400_000))
        assertEquals("1h 30m", DurationFormatters.twoDominantsRepresentation(5_400_000))
        assertEquals("1m 45s", DurationFormatters.twoDominantsRepresentation(105_000))
        // 3,605,000 ms is 1 h 0 min 5 s; the short form leaves out the zero minutes and joins the
        // parts with a colon.
        assertEquals("1h:5s", DurationFormatters.shortRepresentation(3_605_000))
        assertEquals("500ms", DurationFormatters.shortRepresentation(500))
    }
}

/*
 * Checks the public holidays API against a registered PublicHolidaysStub. Two calendars are
 * created and holidays are added to each. Lists are filtered by calendar id, by location or by
 * date range. The short form must carry the calendar id and read a null halfDay back as false.
 */
package circlet.client.api

import circlet.client.api.impl.publicHolidays
import circlet.platform.api.aDate
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlinx.datetime.LocalDate
import runtime.RpcException
import runtime.batch.BatchInfo
import teamserver.PublicHolidaysStub

class PublicHolidaysTest {
    @Test
    fun `holidays added to a calendar are read back by date range, short and full, until deleted`() = onUi {
        ApiStubs().use { stubs ->
            PublicHolidaysStub(stubs.sc.server).register()
            stubs.connected()
            val api = stubs.api.publicHolidays()
            val calendar = api.createCalendar("Germany", "munich").id
            val christmas = api.createHoliday(calendar, "Christmas", LocalDate(2026, 12, 25).aDate, workingDay = false, halfDay = null)
            api.createHoliday(calendar, "New Year", LocalDate(2027, 1, 1).aDate, workingDay = false, halfDay = null)
            // A holiday in another calendar exists, so every filter below must exclude it.
            api.createHoliday(api.createCalendar("Netherlands", "amsterdam").id, "King's Day", LocalDate(2026, 4, 27).aDate, workingDay = false, halfDay = false)

            val december = api.holidaysShort(BatchInfo(null, 10), calendar, null, LocalDate(2026, 12, 1).aDate, LocalDate(2026, 12, 31).aDate).data
            // The range covers a single month, so the holiday in the following year falls outside
            // it. A halfDay created as null reads back as false.
            assertEquals(listOf(PublicHolidayShort(calendar, "Christmas", LocalDate(2026, 12, 25).aDate, workingDay = false, halfDay = false)), december)
            // Filtering by location instead of calendar id finds the same calendar's holidays, in
            // date order.
            assertEquals(listOf("Christmas", "New Year"), api.holidays(BatchInfo(null, 10), null, "munich", null, null).data.map { it.name })
            api.deleteHoliday(christmas.id)
            assertEquals(listOf("New Year"), api.holidays(BatchInfo(null, 10), calendar, null, null, null).data.map { it.name })

            assertTrue(assertFailsWith<RpcException> { api.createHoliday("nope", "X", LocalDate(2026, 1, 1).aDate, false, null) }.message!!.contains("not found"))
            // A second holiday on a day that already has one in the same calendar is refused.
            assertTrue(assertFailsWith<RpcException> { api.createHoliday(calendar, "Again", LocalDate(2027, 1, 1).aDate, false, null) }.message!!.contains("already"))
        }
    }
}

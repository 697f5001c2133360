/*
 * Declares the remote API for holiday calendars and their holidays. Calendars and holidays each
 * have create, update, alter and delete calls. The alter calls take every argument as nullable, id
 * included, while the update calls require an id. Queries return batches paged by BatchInfo and
 * filtered by optional calendar, location and date range. Per-profile queries instead return
 * arrays between two required dates.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface PublicHolidays : Api {
    suspend fun alterCalendar(id: String?, name: String?, location: String?): Ref<PublicHolidayCalendarRecord>

    suspend fun alterHoliday(id: String?, calendar: String?, name: String?, date: KotlinXDate?, workingDay: Boolean?, halfDay: Boolean?): PublicHoliday

    suspend fun calendars(batchInfo: BatchInfo): Batch<Ref<PublicHolidayCalendarRecord>>

    suspend fun createCalendar(name: String, location: String): Ref<PublicHolidayCalendarRecord>

    /**
     * halfDay is nullable here even though workingDay is not.
     */
    suspend fun createHoliday(calendar: String, name: String, date: KotlinXDate, workingDay: Boolean, halfDay: Boolean?): PublicHoliday

    suspend fun deleteCalendar(id: String)

    suspend fun deleteHoliday(id: String)

    suspend fun holidays(batchInfo: BatchInfo, calendar: String?, location: String?, startDate: KotlinXDate?, endDate: KotlinXDate?): Batch<PublicHoliday>

    /**
     * Uses the same filters as holidays but yields PublicHolidayShort items.
     */
    suspend fun holidaysShort(batchInfo: BatchInfo, calendar: String?, location: String?, startDate: KotlinXDate?, endDate: KotlinXDate?): Batch<PublicHolidayShort>

    suspend fun importHolidaysCalendar(calendar: String, attachmentId: String): String

    suspend fun profileHolidays(startDate: KotlinXDate, endDate: KotlinXDate, profile: String, workingDays: Boolean?): Array<PublicHoliday>

    /**
     * Runs the same query as profileHolidays but returns Refs to PublicHolidayRecord instead of
     * PublicHoliday values.
     */
    suspend fun profileHolidaysRefs(startDate: KotlinXDate, endDate: KotlinXDate, profile: String, workingDays: Boolean?): Array<Ref<PublicHolidayRecord>>

    suspend fun relatedHolidays(batchInfo: BatchInfo, startDate: KotlinXDate?, endDate: KotlinXDate?): Batch<PublicHoliday>

    suspend fun updateCalendar(id: String, name: String, location: String): Ref<PublicHolidayCalendarRecord>

    suspend fun updateHoliday(id: String, calendar: String?, name: String?, date: KotlinXDate?, workingDay: Boolean?, halfDay: Boolean?): PublicHoliday
}

/*
 * Suspending calendar queries keyed by id. A profile's own declared events come back as a plain
 * list, while a location's or a profile's events come back as batches paged by BatchInfo. Every
 * time window is a nullable startingAfter and endingBefore pair.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Api
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface CalendarEvents : Api {
    suspend fun customProfileEvents(profileId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): List<CalendarEventDeclaration>

    suspend fun locationCalendarEvents(batchInfo: BatchInfo, locationId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<out Ref<out ARecord>>

    suspend fun profileCalendarEvents(batchInfo: BatchInfo, profileId: String, kinds: Array<CalendarEventKind>, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<CalendarEventRef>
}

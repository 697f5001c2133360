@file:Suppress("UNCHECKED_CAST") // createRefFromSelector gives a Ref<*>; the tombstone selector is of the record type asked for

package circlet.client.api.impl.tombstones

import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.TD_Location
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

/**
 * Placeholder calendar flagged true, empty name, count 0; its location ref points at the
 * TD_Location tombstone selector.
 */
object PublicHolidayCalendarTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return PublicHolidayCalendarRecord(
            id, true, "", null, null, 0,
            cc.createRefFromSelector(cc.registry.arenasRegistry.tombstoneSelector(TD_Location::class)) as Ref<TD_Location>, schema
        )
    }
}

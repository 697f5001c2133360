package circlet.client.api.impl.tombstones

import circlet.client.api.ConnectionState
import circlet.client.api.ExternalCalendarStateRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder record keyed by schema only; the id argument is ignored, so every id yields
 * an identical record.
 */
object ExternalCalendarStateTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        // Takes the first declared ConnectionState, so reordering that enum changes the
        // placeholder's state.
        return ExternalCalendarStateRecord(schema, ConnectionState.values().first(), null)
    }
}

package circlet.client.api.impl.tombstones

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Enum

/**
 * Placeholder enum keeping the id, with an empty name, no values and both optional fields null.
 */
object HAEnumTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return HA_Enum(id, "", emptyList(), null, null)
    }
}

package circlet.client.api.impl.tombstones

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Path
import circlet.platform.api.httpApi.HA_Resource

/**
 * Placeholder resource whose path has no segments, empty strings for its two texts, and no
 * children.
 */
object HAResourceTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return HA_Resource(id, schema, HA_Path(emptyList()), "", "", null, emptyList())
    }
}

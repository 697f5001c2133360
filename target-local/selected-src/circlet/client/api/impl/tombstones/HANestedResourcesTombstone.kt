package circlet.client.api.impl.tombstones

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_NestedResourcesRecord

/**
 * Placeholder keeps id and schema but lists no nested resources, so traversal finds nothing
 * beneath it.
 */
object HANestedResourcesTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return HA_NestedResourcesRecord(id, schema, emptyList())
    }
}

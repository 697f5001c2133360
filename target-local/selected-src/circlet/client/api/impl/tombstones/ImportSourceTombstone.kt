package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ImportSource
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * Placeholder flagged true with an empty-named principal and empty text; keeps id and schema.
 */
object ImportSourceTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return ImportSource(id, true, CPrincipal("", null), "", schema)
    }
}

package circlet.client.api.impl.tombstones

import circlet.client.api.ExternalLinkPattern
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * Placeholder keeps the requested id, is flagged true, and uses empty strings for its two text
 * fields.
 */
object ExternalLinkPatternTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return ExternalLinkPattern(id, true, "", "")
    }
}

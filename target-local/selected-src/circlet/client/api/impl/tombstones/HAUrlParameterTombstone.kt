package circlet.client.api.impl.tombstones

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_UrlParameter

/**
 * Placeholder parameter keeping the id, with empty name, no entries and both optional fields null.
 */
object HAUrlParameterTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return HA_UrlParameter(id, "", emptyList(), null, null)
    }
}

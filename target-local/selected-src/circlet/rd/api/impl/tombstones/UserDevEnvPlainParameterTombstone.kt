package circlet.rd.api.impl.tombstones

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.rd.api.UserDevEnvPlainParameterRecord

/**
 * Stands for a deleted plain parameter: archived, with empty key and value.
 */
object UserDevEnvPlainParameterTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
        UserDevEnvPlainParameterRecord(id, "", "", archived = true, arenaId = arenaId)
}

package circlet.rd.api.impl.tombstones

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.rd.api.UserDevEnvSecretParameterRecord

/**
 * Stands for a deleted secret: archived, with an empty key.
 */
object UserDevEnvSecretParameterTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
        UserDevEnvSecretParameterRecord(id, "", archived = true, arenaId = arenaId)
}

package circlet.rd.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A secret: only its key is readable.
 */
@ApiSerializable
data class UserDevEnvSecretParameterRecord(
    override val id: String,
    val key: String,
    override val archived: Boolean = false,
    override val arenaId: String = UserDevEnvSecretParametersArena.prefix
) : ARecord {
    override val temporaryId: String? = null
}

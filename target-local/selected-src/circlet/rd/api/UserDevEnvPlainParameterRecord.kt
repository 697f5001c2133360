package circlet.rd.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UserDevEnvPlainParameterRecord(
    override val id: String,
    val key: String,
    val value: String,
    override val archived: Boolean = false,
    override val arenaId: String = UserDevEnvPlainParametersArena.prefix
) : ARecord {
    override val temporaryId: String? = null
}

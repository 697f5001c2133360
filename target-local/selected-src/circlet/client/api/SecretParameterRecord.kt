package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A secret's record shows its key only; the value never comes back to clients.
 */
@ApiSerializable
data class SecretParameterRecord(
    override val id: String,
    val key: String,
    override val archived: Boolean,
    override val arenaId: String = SecretParameterArena.prefix
) : ARecord

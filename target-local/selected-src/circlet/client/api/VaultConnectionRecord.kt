package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VaultConnectionRecord(
    override val id: String,
    val name: String,
    val url: String,
    val namespace: String?,
    val authMethod: String,
    override val archived: Boolean,
    override val arenaId: String = VaultConnectionArena.prefix
) : ARecord

package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ImportSource(
    override val id: String,
    override val archived: Boolean,
    val createdBy: CPrincipal,
    val name: String,
    override val arenaId: String
) : ARecord

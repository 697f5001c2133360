package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PlainParameterRecord(
    override val id: String,
    val key: String,
    val value: String,
    override val archived: Boolean,
    override val arenaId: String = PlainParameterArena.prefix
) : ARecord

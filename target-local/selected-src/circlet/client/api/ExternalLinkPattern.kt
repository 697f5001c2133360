package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ExternalLinkPattern(
    override val id: String,
    override val archived: Boolean,
    val pattern: String,
    val linkReplacement: String,
    override val arenaId: String = ExternalLinkPatternsArena.prefix
) : ARecord

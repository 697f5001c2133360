package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Topic(
    override val id: String,
    val name: String,
    override val archived: Boolean,
    val description: String,
    val parent: Ref<Topic>?,
    val channelId: String?,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}

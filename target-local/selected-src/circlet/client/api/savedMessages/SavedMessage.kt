package circlet.client.api.savedMessages

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SavedMessage(
    override val arenaId: String,
    override val id: String,
    val channel: Ref<M2ChannelRecord>,
    val message: Ref<ChannelItemRecord>,
    val created: KotlinXDateTime,
    override val archived: Boolean
) : ARecord {
    override val temporaryId: String? = null
}

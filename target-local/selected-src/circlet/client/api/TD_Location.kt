package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_Location(
    override val id: String,
    val name: String,
    val type: String,
    val parent: Ref<TD_Location>?,
    val timezone: String?,
    val address: String?,
    val mapId: String?,
    val channelId: String?,
    override val archived: Boolean,
    override val arenaId: String = LocationArena.prefix
) : ARecord {
    override val temporaryId: String? get() = null
}

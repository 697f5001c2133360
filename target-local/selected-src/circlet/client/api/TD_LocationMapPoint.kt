package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_LocationMapPoint(
    override val id: String,
    val mapId: String,
    val x: Int,
    val y: Int,
    val member: Ref<TD_MemberProfile>?,
    val location: Ref<TD_Location>?,
    override val archived: Boolean,
    override val arenaId: String = LocationMapPointArena.prefix
) : ARecord

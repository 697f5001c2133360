package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CalendarInfo(
    override val id: String,
    val name: String,
    val owner: Ref<TD_MemberProfile>?,
    val color: String?,
    override val archived: Boolean,
    override val arenaId: String = CalendarInfoArena.prefix
) : ARecord

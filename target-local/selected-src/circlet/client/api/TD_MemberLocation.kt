package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_MemberLocation(
    override val id: String,
    val member: Ref<TD_MemberProfile>,
    val location: Ref<TD_Location>,
    val since: KotlinXDate?,
    val till: KotlinXDate?,
    val previousLocation: Ref<TD_MemberLocation>?,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord

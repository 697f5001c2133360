package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_Membership(
    override val id: String,
    val member: Ref<TD_MemberProfile>,
    val team: Ref<TD_Team>,
    val role: Ref<TD_Role>,
    val lead: Boolean,
    val manager: Ref<TD_MemberProfile>?,
    val since: KotlinXDate?,
    val till: KotlinXDate?,
    val activeSince: KotlinXDateTime?,
    val activeTill: KotlinXDateTime?,
    val requiresApproval: Boolean?,
    override val archived: Boolean,
    override val arenaId: String = MembershipArea.prefix
) : ARecord {
    override val temporaryId: String? get() = null
}

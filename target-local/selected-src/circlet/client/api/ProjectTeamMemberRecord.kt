package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectTeamMemberRecord(
    override val id: String,
    val project: Ref<PR_Project>,
    val member: Ref<TD_MemberProfile>,
    val role: ProjectTeamRole,
    override val archived: Boolean,
    override val arenaId: String = ProjectTeamMemberArena.prefix
) : ARecord

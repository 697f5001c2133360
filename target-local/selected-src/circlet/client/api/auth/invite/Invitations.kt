package circlet.client.api.auth.invite

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface Invitations : Api {
    object Flags : ApiFlags("invitations") {
        object InvitationsByProjectAndTeam : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun createInvitation(inviteeEmail: String, inviteeFirstName: String?, inviteeLastName: String?, team: String?, role: String?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?, globalRole: GlobalRole?): Ref<Invitation>

    suspend fun deleteInvitation(id: String)

    suspend fun invitations(batchInfo: BatchInfo, withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?): Batch<Ref<Invitation>>

    suspend fun updateInvitation(id: String, inviteeEmail: String?, inviteeFirstName: String?, inviteeLastName: String?, team: KOption<String>, role: KOption<String>, project: KOption<ProjectIdentifier>, projectRole: ProjectTeamRole?)
}

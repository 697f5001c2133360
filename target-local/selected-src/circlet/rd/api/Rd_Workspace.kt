package circlet.rd.api

import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable

/**
 * Serializable workspace record; its arenaId defaults to an id built from RdWorkspaceArena and the
 * project's id, so every workspace of one project falls in the same arena unless a caller passes
 * another value.
 */
@ApiSerializable
data class Rd_Workspace(
    override val id: String,
    override val archived: Boolean,
    val ideType: IdeType,
    val name: String,
    val state: RdWorkspaceState,
    val project: Ref<PR_Project>,
    val number: Int,
    val externalId: String,
    val vcsData: RdWorkspaceVcsData?,
    val instanceTypeName: String?,
    val resources: RdWorkspaceResources,
    val ownerUser: Ref<TD_MemberProfile>?,
    val ownerPrincipal: String,
    val created: KDateTime,
    val updated: KDateTime,
    val computeTaskId: String,
    val channel: Ref<M2ChannelRecord>,
    val health: Ref<RdHealth>,
    val warmupSnapshot: String?,
    val ideVersionDetails: WorkspaceIdeVersionDetails,
    val creditsSpentOnActive: RdWorkspaceCreditsSpent?,
    val creditsSpentOnHibernated: RdWorkspaceCreditsSpent?,
    val shared: Boolean?,
    val devContainerImage:RdWorkspaceDevContainerImage,
    val configurationRevision: String,
    val devfilePath: String?,
    override val temporaryId: String?,
    override val arenaId: String = id(RdWorkspaceArena, project.id),
) : ARecord {
    /**
     * Computed once at construction from project, and as a body property it is left out of equals,
     * hashCode, copy and toString.
     */
    val projectId = project.id
}

/*
 * Declares the suspending API for invitation links: create, update and delete a link, list links,
 * and list the profiles that joined through one. Listing comes in two forms, whole InvitationLink
 * values or Refs to InvitationLinkRecord, both paged by BatchInfo with the same deleted, project
 * and team filters. Flags numbers three capabilities under the "invitationLinks" group, each tied
 * to an on-premise version constant.
 */
package circlet.client.api.auth.invite

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface InvitationLinks : Api {
    /**
     * Flag numbers 1 to 3 are distinct within this group; a new flag needs a number not yet used
     * here.
     */
    object Flags : ApiFlags("invitationLinks") {
        object AcceptedInvitationsByLinkId : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
        object InvitationLinkRefs : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
        object InvitationLinksByProjectAndTeam : ApiFlag(3, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    /**
     * The link id is optional; the answer is one page, chosen by batchInfo, of
     * AcceptedInvitationLink entries.
     */
    suspend fun acceptedInvitationLinks(batchInfo: BatchInfo, invitationLinkId: String?): Batch<AcceptedInvitationLink>

    /**
     * Every setting is a plain parameter here, with name, expiry and inviteeLimit required; the
     * answer pairs a String with the new InvitationLink.
     */
    suspend fun createInvitationLink(name: String, expiresAt: KotlinXDateTime, inviteeLimit: Int, team: String?, role: String?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?, globalRole: GlobalRole?): Pair<String, InvitationLink>

    /**
     * Takes the link's id, the same value InvitationLink.id and InvitationLinkRecord.id hold.
     */
    suspend fun deleteInvitationLink(invitationLinkId: String)

    /**
     * Same filters as invitationLinks, but answers Refs to the arena records instead of the links
     * themselves.
     */
    suspend fun invitationLinkRefs(batchInfo: BatchInfo, withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?): Batch<Ref<InvitationLinkRecord>>

    /**
     * withDeleted decides whether deleted links are included; projects and teams are optional
     * lists.
     */
    suspend fun invitationLinks(batchInfo: BatchInfo, withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?): Batch<InvitationLink>

    /**
     * name, expiresAt, inviteeLimit and projectRole are plain nullable values, while team,
     * position and project are wrapped in KOption; project's KOption may also hold null.
     */
    suspend fun updateInvitationLink(invitationLinkId: String, name: String?, expiresAt: KotlinXDateTime?, inviteeLimit: Int?, team: KOption<String>, position: KOption<String>, project: KOption<ProjectIdentifier?>, projectRole: ProjectTeamRole?)
}

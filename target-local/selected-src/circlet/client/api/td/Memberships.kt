package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface Memberships : Api {
    suspend fun approveMembershipRequests(membershipRequestIds: Array<String>, approved: Boolean)

    suspend fun createMembership(member: ProfileIdentifier, teamId: String, roleId: String, lead: Boolean, manager: ProfileIdentifier?, activeSince: KotlinXDateTime?, activeTill: KotlinXDateTime?, previousMembershipId: String?, requiresApproval: Boolean, customFieldValues: List<CustomFieldInputValue>?): Ref<TD_Membership>

    suspend fun deleteMembership(membershipId: String, delete: Boolean)

    suspend fun deleteMembershipRequest(membershipRequestId: String): Ref<TD_Membership>

    suspend fun managerCandidates(batchInfo: BatchInfo, term: String, teamId: String?, excludedMemberId: String?): Batch<Ref<TD_MemberProfile>>

    suspend fun membership(membershipId: TeamMembershipIdentifier): Ref<TD_Membership>

    suspend fun membershipRequests(batchInfo: BatchInfo, teamId: String?, direct: Boolean?): Batch<Pair<Ref<TD_MemberProfile>, Ref<TD_Membership>>>

    suspend fun memberships(batchInfo: BatchInfo, identifiers: List<TeamMembershipIdentifier>?, profiles: List<ProfileIdentifier>?, teams: List<String>?, directTeams: Boolean, roles: List<String>?, directRoles: Boolean, since: KotlinXDateTime?, till: KotlinXDateTime?, requiresApproval: Boolean?, withArchived: Boolean): Batch<Ref<TD_Membership>>

    suspend fun requestMembershipRevoke(membershipId: String, till: KotlinXDateTime)

    suspend fun revokeMembership(membershipId: String, till: KotlinXDateTime?)

    suspend fun updateMembership(membershipId: String, teamId: String?, roleId: String?, lead: Boolean?, manager: KOption<out ProfileIdentifier>, activeSince: KOption<out KotlinXDateTime>, activeTill: KOption<out KotlinXDateTime>, requiresApproval: Boolean, customFieldValues: List<CustomFieldInputValue>?): Ref<TD_Membership>

    suspend fun updateMembershipRequest(membershipRequestId: String, approved: Boolean)
}

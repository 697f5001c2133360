package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileHitDetails(
    val ref: Ref<TD_MemberProfile>,
    val locationsRef: Ref<ProfileLocationsRecord>?,
    val membershipRef: Ref<ProfileMembershipRecord>
) : EntityHitDetails

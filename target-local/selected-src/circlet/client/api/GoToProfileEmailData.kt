package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The address in email is carried alongside the profile it matched; location and currentAbsence
 * may be absent.
 */
@ApiSerializable
data class GoToProfileEmailData(
    val match: Int,
    val email: String,

    val profile: Ref<TD_MemberProfile>,
    val location: Ref<ProfileLocationsRecord>?,
    val currentAbsence: Ref<AbsenceRecord>?,

    val membership: Ref<ProfileMembershipRecord>,
    val starred: Boolean,
) : GoToEverythingItemDetails

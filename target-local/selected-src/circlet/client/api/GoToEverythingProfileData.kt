package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Only currentAbsence has a default, so callers must pass starred by name whenever they leave
 * currentAbsence out. The location reference is nullable, while profile and membership are always
 * set.
 */
@ApiSerializable
data class GoToEverythingProfileData(
        val match : Int,

        val profile : Ref<TD_MemberProfile>,
        val location : Ref<ProfileLocationsRecord>?,
        val membership : Ref<ProfileMembershipRecord>,

        val maxMatchedLanguageName : TD_ProfileLanguage?,
        val maxMatchedUsername : Boolean,

        val currentAbsence : Ref<AbsenceRecord>? = null,
        val starred : Boolean
) : GoToEverythingItemDetails

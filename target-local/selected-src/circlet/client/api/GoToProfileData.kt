package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Marked obsolete under the 2023.1 flag; the unreadCount field is gated separately by the
 * ProfilesFTS flag, so clients may receive it null when that flag is off.
 */
@ApiSerializable
@ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
data class GoToProfileData(
    val profile: Ref<TD_MemberProfile>,

    val location: Ref<ProfileLocationsRecord>?,
    val membership: Ref<ProfileMembershipRecord>,

    val maxMatchedLanguageName: TD_ProfileLanguage?,
    val maxMatchedUsername: Boolean,
    val starred: Boolean,
    val starredTeamMember: Boolean,
    val recent: Boolean,
    val unread: Boolean,

    @ApiFlagAnnotation(cls = FindEverything.Flags.ProfilesFTS::class)
    val unreadCount: Int?
) : GoToEverythingItemDetails

package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItemDetails

/**
 * A go-to item that is a member: the profile, whether the user starred it, and the member's local time
 * when known.
 */
open class GotoProfile(val profile: TD_MemberProfile, val starred: Boolean, val localTime: String? = null) : GotoItemDetails

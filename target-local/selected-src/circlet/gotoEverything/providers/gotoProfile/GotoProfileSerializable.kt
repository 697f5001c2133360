package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItemSerializableDetails

/**
 * A go-to profile item that also carries a key and server details, so it can be serialized with
 * them; localTime defaults to null when not given.
 */
internal class GotoProfileSerializable(
    override val key: String,
    profile: TD_MemberProfile,
    starred: Boolean,
    override val details: GoToEverythingItemDetails,
    localTime: String? = null
) : GotoProfile(profile, starred, localTime), GotoItemSerializableDetails<GoToEverythingItemDetails>

package circlet.profile

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName

/**
 * Entries a profile picker offers besides real profiles.
 */
object ProfilePicker {
    /**
     * "Not me": the choice of anyone but the signed-in member; no server record stands behind it.
     */
    val notMe: TD_MemberProfile = TD_MemberProfile(
        "not-me", "not-me", TD_ProfileName("Not", "me"), true, null, null, null, emptyList(),
        false, false, null, null, null, null, null, null, PeopleArena.prefix
    )
}

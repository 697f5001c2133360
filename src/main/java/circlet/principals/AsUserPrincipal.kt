package circlet.principals

import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrNull

/**
 * The profile as the author of something: a user principal named by the profile's username (empty while the
 * profile is not in the arena).
 */
val Ref<TD_MemberProfile>.asUserPrincipal: CPrincipal
    get() = CPrincipal(resolveOrNull()?.username.orEmpty(), CUserPrincipalDetails(this))

package circlet.principals

import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.client.resolveOrNull

/**
 * The profile of a user principal (null for applications and others, or while the profile is not loaded).
 */
val CPrincipal.asUser: TD_MemberProfile? get() = (details as? CUserPrincipalDetails)?.user?.resolveOrNull()

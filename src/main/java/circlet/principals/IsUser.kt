package circlet.principals

import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails

/**
 * Whether the principal is the user with the profile [profileId].
 */
fun CPrincipal.isUser(profileId: String): Boolean = (details as? CUserPrincipalDetails)?.user?.id == profileId

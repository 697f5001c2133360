package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

/**
 * A password a member issued for an application that cannot do two-factor sign-in; the password itself is only in
 * createApplicationPassword's answer.
 */
@ApiSerializable
data class ES_ApplicationPassword(val id: String, val name: String, val scope: String)

package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable

/** The remember-me lifetimes AuthModules.setConfig sets and getConfig/resetConfig answer. */
@ApiSerializable
data class AuthConfig(val dontRememberMeTtl: Int, val adminRememberMeTtl: Int, val userRememberMeTtl: Int)

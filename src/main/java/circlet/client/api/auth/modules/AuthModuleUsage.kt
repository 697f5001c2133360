package circlet.client.api.auth.modules

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** How many profile logins use an authentication module (AuthModules.usages). */
@ApiSerializable
data class AuthModuleUsage(val authModule: Ref<ES_AuthModule>, val profiles: Int)

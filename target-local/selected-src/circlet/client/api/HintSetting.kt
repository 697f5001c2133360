package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the hint named [name] is shown to the user.
 */
@ApiSerializable
data class HintSetting(val name: String, val enabled: Boolean)

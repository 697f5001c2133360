package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A Boolean setting of the old notification-settings API, under its own [selector].
 */
@ApiSerializable
data class SBoolean(override val selector: String, val value: Boolean) : ObsoleteSetting

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An Int setting of the old notification-settings API, under its own [selector].
 */
@ApiSerializable
data class SInt(override val selector: String, val value: Int) : ObsoleteSetting

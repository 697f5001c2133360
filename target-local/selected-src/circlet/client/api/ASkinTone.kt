package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A skin tone setting of the old notification-settings API, under its own [selector].
 */
@ApiSerializable
data class ASkinTone(override val selector: String, val value: Int) : ObsoleteSetting

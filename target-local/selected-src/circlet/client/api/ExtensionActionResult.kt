package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The outcome of an extension action run, with the message to show.
 */
@ApiSerializable
data class ExtensionActionResult(val success: Boolean, val message: String?)

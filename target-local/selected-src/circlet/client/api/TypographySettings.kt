package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The user's text size and font choice.
 */
@ApiSerializable
data class TypographySettings(val fontSize: Int, val fontFamily: String?)

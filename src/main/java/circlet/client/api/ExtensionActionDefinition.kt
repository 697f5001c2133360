package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action an extension offers on a branch or a code review.
 */
@ApiSerializable
data class ExtensionActionDefinition(val id: String, val title: String)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Pairs a string key with whether that toggle is on; it carries no other state.
 */
@ApiSerializable
data class ToggleState(val key: String, val isEnabled: Boolean)

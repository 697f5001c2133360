package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Organization-wide settings a client reads at start.
 */
@ApiSerializable
data class OrgSettings(val availableRightsCodes: List<String>?)

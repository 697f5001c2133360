package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A kind of equipment a location has.
 */
@ApiSerializable
data class TD_LocationEquipmentType(val id: String, val name: String, val archived: Boolean)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The uploaded floor plan of a location, members' points placed on it.
 */
@ApiSerializable
data class TD_LocationMap(val id: String, val locationId: String, val pictureId: String)

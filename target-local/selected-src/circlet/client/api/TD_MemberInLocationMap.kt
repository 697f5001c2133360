package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member of a location and, when placed on the location's map, its point there.
 */
@ApiSerializable
data class TD_MemberInLocationMap(val memberLocation: TD_MemberLocation, val locationMapPoint: TD_LocationMapPoint?)

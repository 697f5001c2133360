package circlet.client.api.impl

import circlet.client.api.td.LocationMapMemberPoints
import circlet.platform.client.ApiService

/**
 * Builds a new LocationMapMemberPoints proxy on each call, using its own decorators.
 */
fun ApiService.locationMapMemberPoints(): LocationMapMemberPoints = LocationMapMemberPointsProxy(this, LocationMapMemberPointsApiDecorators)

package circlet.client.api.impl

import circlet.client.api.td.MemberLocations
import circlet.platform.client.ApiService

/**
 * Builds a new MemberLocations proxy on each call, using its own decorators.
 */
fun ApiService.memberLocations(): MemberLocations = MemberLocationsProxy(this, MemberLocationsApiDecorators)

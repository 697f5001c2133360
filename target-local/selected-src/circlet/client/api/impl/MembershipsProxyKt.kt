package circlet.client.api.impl

import circlet.client.api.td.Memberships
import circlet.platform.client.ApiService

/**
 * Builds a new Memberships proxy on each call, using its own decorators.
 */
fun ApiService.memberships(): Memberships = MembershipsProxy(this, MembershipsApiDecorators)

package circlet.client.api.impl

import circlet.client.api.M2
import circlet.platform.client.ApiService

/**
 * Builds a new M2 proxy on each call, using its own decorators.
 */
fun ApiService.m2(): M2 = M2Proxy(this, M2ApiDecorators)

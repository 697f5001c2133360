@file:JvmName("FindEverythingProxyKt")

package circlet.client.api.impl

import circlet.client.api.FindEverything
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service and the shared decorators.
 */
fun ApiService.findEverything() : FindEverything = FindEverythingProxy(this, FindEverythingApiDecorators)

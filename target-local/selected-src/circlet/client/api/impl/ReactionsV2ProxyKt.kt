@file:JvmName("ReactionsV2ProxyKt")

package circlet.client.api.impl

import circlet.client.api.ReactionsV2
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the ReactionsV2 decorators.
 */
fun ApiService.reactionsV2(): ReactionsV2 = ReactionsV2Proxy(this, ReactionsV2ApiDecorators)

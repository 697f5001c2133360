@file:JvmName("HintsProxyKt")

package circlet.client.api.impl

import circlet.client.api.Hints
import circlet.platform.client.ApiService

/**
 * Every call creates a new proxy, so the version is registered again each time.
 */
fun ApiService.hints(): Hints = HintsProxy(this, HintsApiDecorators)

@file:JvmName("GpgKeysProxyKt")

package circlet.client.api.impl

import circlet.client.api.GpgKeys
import circlet.platform.client.ApiService

/**
 * Returns a new GPG keys proxy using its own shared decorators.
 */
fun ApiService.gpgKeys() : GpgKeys =
    GpgKeysProxy(this, GpgKeysApiDecorators)

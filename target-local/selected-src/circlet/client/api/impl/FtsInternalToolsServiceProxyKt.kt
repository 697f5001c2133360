@file:JvmName("FtsInternalToolsServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.FtsInternalToolsService
import circlet.platform.client.ApiService

/**
 * Builds a fresh proxy each call; it registers the service version when constructed.
 */
fun ApiService.ftsInternalToolsService() : FtsInternalToolsService =
    FtsInternalToolsServiceProxy(this, FtsInternalToolsServiceApiDecorators)

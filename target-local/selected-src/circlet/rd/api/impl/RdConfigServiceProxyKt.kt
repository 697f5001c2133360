@file:JvmName("RdConfigServiceProxyKt")

package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.RdConfigService

/**
 * Like fleetWorkspaceService, this returns a new proxy per call with the shared decorators object.
 */
fun ApiService.rdConfigService(): RdConfigService = RdConfigServiceProxy(this, circlet.rd.api.impl.RdConfigServiceApiDecorators)

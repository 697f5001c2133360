@file:JvmName("RdWorkspaceHttpServiceProxyKt")

package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceHttpService

/**
 * Each call returns a new proxy that shares this service and the fixed decorators.
 */
fun ApiService.rdWorkspaceHttpService(): RdWorkspaceHttpService {
    return RdWorkspaceHttpServiceProxy(this, RdWorkspaceHttpServiceApiDecorators)
}

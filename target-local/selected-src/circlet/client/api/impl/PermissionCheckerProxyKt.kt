@file:JvmName("PermissionCheckerProxyKt")

package circlet.client.api.impl

import circlet.client.api.PermissionChecker
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on every call, bound to this service.
 */
fun ApiService.permissionChecker(): PermissionChecker {
    return PermissionCheckerProxy(this, PermissionCheckerApiDecorators)
}

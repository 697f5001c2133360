@file:JvmName("PermissionLegacyProxyKt")

package circlet.client.api.impl

import circlet.client.api.PermissionLegacy
import circlet.platform.client.ApiService

/**
 * Each call returns a fresh proxy with the legacy decorators.
 */
fun ApiService.permissionLegacy(): PermissionLegacy {
    return PermissionLegacyProxy(this, PermissionLegacyApiDecorators)
}

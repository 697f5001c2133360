/*
 * Extension that wraps this ApiService in a VaultConnections proxy with its decorators.
 */
package circlet.client.api.impl

import circlet.client.api.VaultConnections
import circlet.platform.client.ApiService

fun ApiService.vaultConnections(): VaultConnections = VaultConnectionsProxy(this,
    VaultConnectionsApiDecorators)

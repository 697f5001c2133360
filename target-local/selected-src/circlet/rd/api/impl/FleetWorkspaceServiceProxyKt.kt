@file:JvmName("FleetWorkspaceServiceProxyKt")

package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.fleet.FleetWorkspaceService

/**
 * Each call creates a new proxy, which registers the service version again.
 */
fun ApiService.fleetWorkspaceService(): FleetWorkspaceService =
        FleetWorkspaceServiceProxy(this, circlet.rd.api.impl.FleetWorkspaceServiceApiDecorators)

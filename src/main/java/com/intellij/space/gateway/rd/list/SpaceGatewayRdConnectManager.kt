/*
 * Caches connection view models per dev environment as an application service.
 */
package com.intellij.space.gateway.rd.list

import circlet.rd.api.Rd_Workspace
import circlet.workspaces.Workspace
import com.intellij.openapi.components.service
import runtime.reactive.Property

/**
 * Keeps one connection per dev environment (by server and workspace id), so a list rebuilt
 * after filtering or an update shows the same connection.
 */
class SpaceGatewayRdConnectManager {
  companion object {
    fun getInstance(): SpaceGatewayRdConnectManager = service()
  }

  /**
   * Keyed by server address and workspace id, so equal ids on two servers stay apart.
   */
  private val connectVms = mutableMapOf<Pair<String, String>, SpaceGatewayRdConnectVm>()

  /**
   * Synchronized so two callers cannot create two view models for one key. The first one created
   * stays, and the rdWorkspace passed by later calls is ignored.
   */
  @Synchronized
  fun getConnectVm(workspace: Workspace, rdWorkspace: Property<Rd_Workspace>): SpaceGatewayRdConnectVm =
    connectVms.getOrPut(workspace.server to rdWorkspace.value.id) { SpaceGatewayRdConnectVm(workspace, rdWorkspace) }
}

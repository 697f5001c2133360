/*
 * Holds one dev environment's workspace and its live server record.
 */
package com.intellij.space.gateway.rd.list

import circlet.rd.api.Rd_Workspace
import circlet.workspaces.Workspace
import runtime.reactive.Property

/**
 * The connection to one dev environment of the signed-in server; the list keeps one per
 * workspace id (see [SpaceGatewayRdConnectManager]).
 */
class SpaceGatewayRdConnectVm(val workspace: Workspace, val rdWorkspace: Property<Rd_Workspace>) {
  /**
   * Read from the property on each access, so it follows the record's current value.
   */
  val workspaceId: String get() = rdWorkspace.value.id
}

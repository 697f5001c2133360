package com.intellij.space.gateway.rd.list

import circlet.rd.api.Rd_Workspace
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * One workspace of the gateway's list, as it changes, with the connection it opens.
 */
class SpaceGatewayRdWorkspaceComponentVm(
  override val lifetime: Lifetime,
  val workspace: Workspace,
  val rdWorkspace: Property<Rd_Workspace>,
  val connectVm: SpaceGatewayRdConnectVm
) : Lifetimed

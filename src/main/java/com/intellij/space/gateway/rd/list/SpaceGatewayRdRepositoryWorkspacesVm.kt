/*
 * Takes a repository's workspaces, reads the repository name once, and builds one component view
 * model per workspace, each with its connect view model.
 */
package com.intellij.space.gateway.rd.list

import circlet.rd.api.Rd_Workspace
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

class SpaceGatewayRdRepositoryWorkspacesVm(
  private val lifetime: Lifetime,
  private val workspace: Workspace,
  private val workspaces: List<Property<Rd_Workspace>>
) {
  val repositoryName: String
  val workspaceVms: List<SpaceGatewayRdWorkspaceComponentVm>

  init {
    // The list must be non-empty and its first workspace must have VCS data, or construction
    // throws; only the first entry's data sets the name.
    val data = workspaces.first().value.vcsData!!
    repositoryName = data.repoName
    workspaceVms = workspaces.map { rdWorkspace ->
      val connectVm = SpaceGatewayRdConnectManager.getInstance().getConnectVm(workspace, rdWorkspace)
      SpaceGatewayRdWorkspaceComponentVm(lifetime, workspace, rdWorkspace, connectVm)
    }
  }
}

/*
 * Holds the current user's own remote workspaces in one project and exposes them as reactive
 * properties for a list view. The companion create fetches them and hands them to the private
 * constructor, which stores them in one mutable list property. Emptiness, project name,
 * per-repository groups and a filtered view are derived from that list and recompute whenever it
 * or the filter changes. updateRdWorkspace keeps the list in step with workspace state changes.
 */
package com.intellij.space.gateway.rd.list

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.impl.rdWorkspaceService
import circlet.workspaces.Workspace

import com.intellij.space.gateway.rd.SpaceIdeTypeMapping

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.batch.batchAll
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class PersonalWorkspacesInProjectVM private constructor(
  override val lifetime: Lifetime,
  private val workspace: Workspace,
  val projectId: String,
  initialWorkspaces: List<Property<Rd_Workspace>>,
  private val filter: Property<SpaceGatewayRdListFilter>
) : Lifetimed {

  private val rdWorkspaces: MutableProperty<List<Property<Rd_Workspace>>> = mutableProperty(initialWorkspaces)

  /**
   * Read once from the first initial workspace, so the initial list must be non-empty or first()
   * throws; later list changes never update it.
   */
  val project: Ref<PR_Project> = initialWorkspaces.first().value.project

  val isEmpty: Property<Boolean> = map(rdWorkspaces) { batchElement ->
    batchElement.isEmpty()
  }

  /**
   * Follows the first workspace in the current list; once the list is empty it keeps the project's name.
   */
  val projectName: Property<String> = flatMap(rdWorkspaces) { workspaces ->
    workspaces.firstOrNull()?.let { first -> map(first) { it.project.resolve().name } } ?: property(project.resolve().name)
  }

  // Only workspaces whose IDE type maps to a known platform product are shown
  private fun checkIDE(workspace: Rd_Workspace) = SpaceIdeTypeMapping.getPlatformProduct(workspace.ideType) != null

  // Workspaces with VCS data, grouped by repository name
  private val allRdWorkspacesVmList: Property<List<SpaceGatewayRdRepositoryWorkspacesVm>> = lifetime.map(rdWorkspaces) { initialList ->
    initialList
      .filter { checkIDE(it.value) }
      .filter { it.value.vcsData != null }
      .groupBy { it.value.vcsData!!.repoName }
      .map { (_, rdWorkspaces) ->
        SpaceGatewayRdRepositoryWorkspacesVm(lifetime, workspace, rdWorkspaces)
      }
  }

  /**
   * Recomputes on any change to the grouped list or to the filter.
   */
  val rdRepositoryWorkspaceVmList: Property<List<SpaceGatewayRdRepositoryWorkspacesVm>> = lifetime.map(allRdWorkspacesVmList, filter) { repositoryWorkspacesList, currentFilter ->
    val filteredRepositoryWorkspaces: MutableList<SpaceGatewayRdRepositoryWorkspacesVm> = mutableListOf()
    for (repositoryWorkspaces in repositoryWorkspacesList) {
      // A group whose workspaces all pass is reused as is; otherwise a new group VM is built from
      // only the passing ones, e.g. a repository with three workspaces where one fails becomes a
      // new VM of two.
      if (repositoryWorkspaces.workspaceVms.all { currentFilter.check(it.rdWorkspace.value) }) {
        filteredRepositoryWorkspaces.add(repositoryWorkspaces)
      }
      else {
        val filteredWorkspaces = repositoryWorkspaces.workspaceVms
          .map { it.rdWorkspace }
          .filter { currentFilter.check(it.value) }
        // Groups with no passing workspace are dropped entirely.
        if (filteredWorkspaces.isNotEmpty()) {
          filteredRepositoryWorkspaces.add(
            SpaceGatewayRdRepositoryWorkspacesVm(lifetime, workspace, filteredWorkspaces)
          )
        }
      }
    }
    filteredRepositoryWorkspaces
  }

  private fun Rd_Workspace.isDeletingOrDeleted(): Boolean {
    return state == RdWorkspaceState.Deleting || state == RdWorkspaceState.Deleted
  }

  /**
   * Adds workspaces that are new and alive, removes known ones that are being deleted or are
   * deleted, and ignores the rest, so a known workspace changing to another live state leaves the
   * list untouched.
   */
  fun updateRdWorkspace(rdWorkspace: Property<Rd_Workspace>) {
    val rdWorkspaceId = rdWorkspace.value.id
    val current = rdWorkspaces.value
    if (current.any { it.value.id == rdWorkspaceId }) {
      if (rdWorkspace.value.isDeletingOrDeleted()) {
        rdWorkspaces.value = current.filter { it.value.id != rdWorkspaceId }
      }
    }
    else {
      if (!rdWorkspace.value.isDeletingOrDeleted()) {
        // New workspaces are prepended, so they become the first entry that projectName follows.
        rdWorkspaces.value = listOf(rdWorkspace) + rdWorkspaces.value
      }
    }
  }

  companion object {
    suspend fun create(
      lifetime: Lifetime,
      workspace: Workspace,
      projectId: String,
      filter: Property<SpaceGatewayRdListFilter>
    ): PersonalWorkspacesInProjectVM {
      val service = workspace.client.api.rdWorkspaceService()
      val identifier = ProjectIdentifier.Id(projectId)
      // Every state except the two deletion states, the same ones updateRdWorkspace treats as
      // gone.
      val states = RdWorkspaceState.values().toMutableList()
        .minus(listOf(RdWorkspaceState.Deleted, RdWorkspaceState.Deleting))
      // batchAll requests the whole result in one batch rather than paging; only workspaces owned
      // by the current user are returned.
      val batchElements = service.getProjectWorkspaces(identifier, states, batchInfo = batchAll, ownerFilter = RdWorkspaceOwnerFilter.OwnedByMe)
      val rdWorkspaces: List<Property<Rd_Workspace>> = batchElements.data.map { it.property() }

      return PersonalWorkspacesInProjectVM(lifetime, workspace, projectId, rdWorkspaces, filter)
    }
  }
}

/*
 * Links the Space integration to shared-index downloads for a project. When the project's Space
 * context finishes loading and the project is a Space project, the service asks the
 * application-level download service to rescan on the UI dispatcher. suggestRequests turns each
 * repository-to-project pair of the current context into a suggestion, after allowing downloads
 * for the workspace server when no consent decision exists. loadSharedIndex then fetches the index
 * info for one pair from the server, blocking on the IO dispatcher and logging what it finds. Both
 * return empty results when no workspace value is present.
 */
package com.intellij.space.index

import circlet.client.api.identifier
import circlet.client.pr
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfo
import circlet.intellij.indexing.shared.api.generated.intelliJSharedIndexes
import com.intellij.indexing.shared.download.IndexDownloadConsentDecision
import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.indexing.shared.download.SharedIndexDownloadConsentStore
import com.intellij.indexing.shared.download.SharedIndexDownloadService
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.space.components.SpaceWorkspaceComponent
import com.intellij.space.runtime.SpaceIODispatcher
import com.intellij.space.utils.LifetimedDisposable
import com.intellij.space.vcs.SpaceProjectContext
import com.intellij.space.vcs.SpaceProjectInfo
import com.intellij.space.vcs.SpaceRepoInfo
import com.intellij.space.vcs.currentSpaceContext
import com.intellij.space.vcs.isSpaceProject
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.runBlocking
import runtime.Ui
import runtime.reactive.LoadingValue

@Service
class SpaceSharedIndexService(project: Project) : Lifetimed by LifetimedDisposable() {
  companion object {
    private val LOG: Logger = Logger.getInstance(SpaceSharedIndexService::class.java)
    internal fun getInstance(project: Project): SpaceSharedIndexService = project.service()
  }

  init {
    val context = SpaceProjectContext.getInstance(project)
    // The callback runs for each emitted context value; only Loaded values can start a rescan, and
    // all other states are ignored.
    context.context.forEach(lifetime) { loadableContext ->
      when (loadableContext) {
        is LoadingValue.Loaded -> {
          if (!project.isSpaceProject) {
            return@forEach
          }
          launch(lifetime, Ui) {
            val spaceSharedIndexDownloadService = ApplicationManager.getApplication().service<SharedIndexDownloadService>()!!

            spaceSharedIndexDownloadService.rescanNow(project)
          }
        }
        else -> {}
      }
    }
  }

  /**
   * Returns an empty list when there is no workspace or the project is not a Space project;
   * otherwise it yields one suggestion per repoToProject entry, so two mapped repositories give
   * two suggestions. Consent is set as a side effect before the mapping.
   */
  internal fun suggestRequests(project: Project): List<SpaceSharedIndexSuggestion> {
    val spaceWorkspace = SpaceWorkspaceComponent.getInstance().workspace.value ?: return emptyList()
    val serverUrl = spaceWorkspace.server
    if (!project.isSpaceProject) {
      return emptyList()
    }
    enableSpaceSharedIndexDownloadByDefault(serverUrl)
    val context = project.currentSpaceContext
    return context.repoToProject.map { (spaceRepoInfo, spaceProjectInfo) ->
      SpaceSharedIndexSuggestion(project, serverUrl, spaceProjectInfo, spaceRepoInfo)
    }
  }

  /**
   * Returns null when there is no workspace, when completeProject finds no project, or when any
   * exception is thrown, including one from logging, so callers cannot tell these cases apart.
   */
  internal fun loadSharedIndex(spaceProjectInfo: SpaceProjectInfo, spaceRepoInfo: SpaceRepoInfo): IntelliJSharedIndexesInfo? {
    val workspace = SpaceWorkspaceComponent.getInstance().workspace.value ?: return null
    val client = workspace.client
    val ijIndexesService = client.api.intelliJSharedIndexes()

    return try {
      // The calling thread waits here until the request completes on SpaceIODispatcher.
      runBlocking(lifetime, SpaceIODispatcher) {
        val spaceProject = client.pr.completeProject(spaceProjectInfo.key.identifier) ?: return@runBlocking null
        ijIndexesService.getSharedIndexesInfoForRepo(spaceProject.identifier, spaceRepoInfo.name)
          .also {
            logSharedIndexesInfos(spaceProjectInfo, spaceRepoInfo, it)
          }
      }
    }
    catch (e: Throwable) {
      null
    }
  }

  internal fun enableSpaceSharedIndexDownloadByDefault(serverUrl: String) {
    // The key includes the server URL, so each server gets its own consent decision.
    val decisionKey = IndexDownloadConsentDecisionKey("SPACE-SHARED-INDEX", serverUrl)
    val downloadConsentStore = ApplicationManager.getApplication().service<SharedIndexDownloadConsentStore>()!!
    // ALLOWED is written only when nothing is stored yet, so an earlier user choice, including a
    // denial, is kept.
    if (!downloadConsentStore.isDecisionExists(decisionKey)) {
      // we have to be sure that it isn't a conscious user's decision.
      // if empty or 'allowed' - ok, otherwise - don't change anything
      downloadConsentStore.setDecisionFor(decisionKey, IndexDownloadConsentDecision.ALLOWED)
    }
  }

  private fun logSharedIndexesInfos(
    spaceProjectInfo: SpaceProjectInfo,
    spaceRepoInfo: SpaceRepoInfo,
    intelliJSharedIndexesInfo: IntelliJSharedIndexesInfo
  ) {
    val spaceProjectKey = spaceProjectInfo.key.key
    val spaceRepoName = spaceRepoInfo.name

    val projects = intelliJSharedIndexesInfo.projects

    // An empty projects list produces only a not-found log line.
    if (projects.isEmpty()) {
      LOG.info("Shared index infos for  $spaceProjectKey/$spaceRepoName not found")
      return
    }

    buildString {
      appendLine("Shared index infos found for $spaceProjectKey/$spaceRepoName")

      // Each project is written on its own line, prefixed with its zero-based index.
      projects.forEachIndexed { i, it ->
        appendLine("$i - $it")
      }
    }.also {
      LOG.info(it)
    }
  }
}

/*
 * Each project has one of these, and it watches the signed-in workspace. On each change it resets
 * context to Loading, then on the UI dispatcher reads the project's git remote URLs and asks the
 * server which repository each one names. It then publishes Loaded, or Failure if the load threw.
 * Readers go through context, or through currentSpaceContext, which treats anything but Loaded as
 * empty.
 */
package com.intellij.space.vcs

import circlet.client.api.impl.repositoryService
import circlet.workspaces.Workspace
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.space.components.SpaceWorkspaceComponent
import com.intellij.space.utils.LifetimedDisposable
import libraries.coroutines.extra.launch
import runtime.RpcException
import runtime.Ui
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.reactive.view
import java.nio.file.Files
import java.nio.file.Path
import kotlin.coroutines.cancellation.CancellationException

/**
 * The project's git remotes matched to the repositories of the signed-in team server; [context] loads again each time
 * the signed-in workspace changes (an empty context when signed out).
 */
@Service(Service.Level.PROJECT)
class SpaceProjectContext(private val project: Project) : LifetimedDisposable() {
  val context: MutableProperty<LoadingValue<SpaceContext>> = mutableProperty(LoadingValue.Loading)

  init {
    // The block runs for each workspace value and gets a lifetime for that value; the load below
    // is launched on that lifetime, not on the service's own.
    SpaceWorkspaceComponent.getInstance().workspace.view(lifetime) { workspaceLifetime, workspace ->
      context.value = LoadingValue.Loading
      launch(workspaceLifetime, Ui) {
        context.value = try {
          LoadingValue.Loaded(load(workspace))
        }
        catch (e: Throwable) {
          // Cancellation is rethrown so a cancelled load ends quietly instead of being published
          // as a Failure.
          if (e is CancellationException) throw e
          LoadingValue.Failure(e)
        }
      }
    }
  }

  private suspend fun load(workspace: Workspace?): SpaceContext {
    if (workspace == null) return SpaceContext.EMPTY
    val repositories = workspace.client.api.repositoryService()
    // a remote the server refuses is none of its repositories
    return SpaceContext(gitRemoteUrls().mapNotNull { url -> try { repositories.findByRepositoryUrl(url) } catch (e: RpcException) { null } }
                          .mapNotNull { (repo, projects) -> projects.firstOrNull()?.let { SpaceRepoInfo(repo) to SpaceProjectInfo(it) } }
                          .toMap())
  }

  /** The `url` entries of the `[remote "..."]` sections of the git config in the project's folder. */
  private fun gitRemoteUrls(): List<String> {
    // With no base path or no regular `.git/config` file, the result is an empty list, which leads
    // to an empty context.
    val config = project.basePath?.let { Path.of(it, ".git", "config") }?.takeIf { Files.isRegularFile(it) } ?: return emptyList()
    var inRemote = false
    // The lines are handled in order, because inRemote carries the current section from one line
    // to the next.
    return Files.readAllLines(config).map { it.trim() }.mapNotNull { line ->
      when {
        // Every section header resets inRemote: `[remote "origin"]` turns it on and `[branch
        // "main"]` turns it off; headers themselves yield nothing.
        line.startsWith("[") -> null.also { inRemote = line.startsWith("[remote ") }
        // The key must equal `url` exactly after trimming, so `url = x` yields `x` while `pushurl
        // = y` is skipped.
        inRemote && line.substringBefore('=').trim() == "url" -> line.substringAfter('=').trim()
        else -> null
      }
    }.distinct()
  }

  companion object {
    fun getInstance(project: Project): SpaceProjectContext = project.service()
  }
}

/*
 * Each get starts a load tied to [lifetime] that asks the workspace's projects API for the
 * complete project under the key's identifier.
 */
package circlet.projects

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectKey
import circlet.client.api.getIdentifier
import circlet.client.api.impl.projects
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.load

/**
 * Loads a project with the signed-in user's rights in it, by key; null when the server has no such project.
 */
class ProjectCompleteProvider {
    fun get(lifetime: Lifetime, workspace: Workspace, key: ProjectKey): LoadingProperty<PR_ProjectComplete?> =
        lifetime.load { workspace.client.api.projects().completeProject(key.getIdentifier()) }
}

/**
 * The provider holds no state, so one shared instance is enough; every get call starts its own
 * load.
 */
val globalProjectCompleteProvider = ProjectCompleteProvider()

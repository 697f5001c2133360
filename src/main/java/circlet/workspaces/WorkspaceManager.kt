package circlet.workspaces

import circlet.platform.workspaces.CoreWorkspaceManager
import libraries.coroutines.extra.Lifetimed

/**
 * Signs in and out of one server and publishes the signed-in [Workspace].
 */
interface WorkspaceManager : CoreWorkspaceManager<Workspace, WorkspaceState>, Lifetimed

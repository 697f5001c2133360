package circlet.workspaces

import circlet.platform.workspaces.CoreWorkspaceManager

/**
 * Signs in and out of one server and publishes the signed-in [Workspace].
 */
interface WorkspaceManager : CoreWorkspaceManager<Workspace, WorkspaceState>

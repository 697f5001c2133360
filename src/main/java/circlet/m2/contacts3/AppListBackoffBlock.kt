package circlet.m2.contacts3

import circlet.client.api.ConnectedApp
import circlet.client.api.impl.settings
import circlet.workspaces.Workspace

/** One try of the apps-in-use fetch: the user's connected apps. */
internal suspend fun appListBackoffBlock(workspace: Workspace): List<ConnectedApp> =
    workspace.client.api.settings().appsInUse()

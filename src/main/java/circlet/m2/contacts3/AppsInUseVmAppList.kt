/*
 * Fetches a workspace's connected apps by running appListBackoffBlock inside backoff.
 */
package circlet.m2.contacts3

import circlet.client.api.ConnectedApp
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.async.backoff

private suspend fun Lifetimed.appList(workspace: Workspace): List<ConnectedApp> =
    backoff { appListBackoffBlock(workspace) }

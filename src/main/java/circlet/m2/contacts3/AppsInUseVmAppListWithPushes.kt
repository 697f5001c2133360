/*
 * Fetches a workspace's connected apps, including push settings, by running
 * appListWithPushesBackoffBlock inside backoff.
 */
package circlet.m2.contacts3

import circlet.client.api.ConnectedApp
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.async.backoff

private suspend fun Lifetimed.appListWithPushes(workspace: Workspace): List<ConnectedApp> =
    backoff { appListWithPushesBackoffBlock(workspace) }

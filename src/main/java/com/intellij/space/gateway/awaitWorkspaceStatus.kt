/*
 * Polls a dev environment until its status satisfies a check, for callers that wait on a state
 * change.
 */
package com.intellij.space.gateway

import com.intellij.space.gateway.client.SpaceGatewayApi
import com.intellij.space.gateway.client.data.RdWorkspace
import com.intellij.space.gateway.client.data.WorkspaceStatus
import com.intellij.space.gateway.client.data.convertToWorkspaceStatus
import kotlinx.coroutines.delay

internal const val WORKSPACE_STATUS_POLL_MS = 1_000L

/**
 * Reads the workspace until [check] accepts its status, once a second; returns the workspace as last read.
 */
suspend fun awaitWorkspaceStatus(api: SpaceGatewayApi, workspaceId: String, check: suspend (WorkspaceStatus) -> Boolean): RdWorkspace {
  while (true) {
    val workspace = api.rdWorkspace(workspaceId)
    if (check(convertToWorkspaceStatus(workspace.state))) return workspace
    // Sleeps only after a rejected read, so an accepted status returns at once. There is no limit,
    // so only the check, an API error or cancellation ends the loop.
    delay(WORKSPACE_STATUS_POLL_MS)
  }
}

package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.gateway.client.data.WorkspaceStatus
import com.intellij.space.gateway.client.data.statusFinal

/**
 * Reports [status] to [onStatusCheck] and returns true if the workspace is in one of the final states ([statusFinal]).
 */
internal suspend fun awaitWorkspaceActivationFinal(
  status: WorkspaceStatus,
  onStatusCheck: suspend (currentStatus: WorkspaceStatus) -> Unit,
): Boolean {
  // The callback runs first, so the final status that ends the wait is still reported to the
  // caller.
  onStatusCheck(status)
  return statusFinal.contains(status)
}

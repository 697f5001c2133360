package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.gateway.client.data.WorkspaceStatus

/**
 * Reports [status] to [onStatusCheck] and returns true if the workspace is [WorkspaceStatus.Hibernated].
 */
internal suspend fun awaitWorkspaceActivationHibernated(
  status: WorkspaceStatus,
  onStatusCheck: suspend (currentStatus: WorkspaceStatus) -> Unit,
): Boolean {
  // The callback runs before the check, so every observed status is reported, including the
  // hibernated one that ends the wait.
  onStatusCheck(status)
  return status == WorkspaceStatus.Hibernated
}

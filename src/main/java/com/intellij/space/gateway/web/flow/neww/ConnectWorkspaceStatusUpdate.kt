/*
 * Posts a copy of the Activation state with the new workspace status, leaving its other fields
 * unchanged.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.gateway.client.data.WorkspaceStatus

private suspend fun connectWorkspaceStatusUpdate(activationState: SpaceConnectionState.Activation,
                                                 handle: SpaceOpenInIdeConnectionHandle,
                                                 status: WorkspaceStatus) {
  // An equal status posts nothing, so a repeated poll does not re-emit the same state.
  if (activationState.workspaceStatus != status) {
    handle.postStateUpdate(activationState.copy(workspaceStatus = status))
  }
}

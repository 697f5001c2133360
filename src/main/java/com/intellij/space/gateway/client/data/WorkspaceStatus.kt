/*
 * Lists the dev-environment states the gateway tells apart, as singleton objects that compare by
 * identity.
 */
package com.intellij.space.gateway.client.data

/**
 * A dev environment's state as the gateway reads it from [RdWorkspace.state] ([convertToWorkspaceStatus]).
 */
sealed class WorkspaceStatus {
  object Activating : WorkspaceStatus()
  object Active : WorkspaceStatus()
  object Created : WorkspaceStatus()
  object Deleted : WorkspaceStatus()
  object Deleting : WorkspaceStatus()
  object Failed : WorkspaceStatus()
  object FailedToStart : WorkspaceStatus()
  object Hibernated : WorkspaceStatus()
  object Hibernating : WorkspaceStatus()
  object Inactive : WorkspaceStatus()
  object Initializing : WorkspaceStatus()
  object Restarting : WorkspaceStatus()
  object Unhealthy : WorkspaceStatus()
  /**
   * Any other state keeps its raw text; as a data class, two Others are equal when their text is.
   */
  data class Other(val value: String) : WorkspaceStatus()
}

/*
 * Immutable bundle of workspace, project, server, IDE and authorization-code details for one
 * connection, with an optional opening-time estimate that defaults to null.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.openapi.util.NlsSafe
import com.intellij.space.gateway.client.data.WorkspaceStatus
import kotlin.time.Duration

data class SpaceConnectionData(
  val workspaceId: String,
  val workspaceStatus: WorkspaceStatus,
  val workspaceNumber: Int,
  val projectKey: String,
  @NlsSafe val projectName: String,
  val spaceServer: String,
  val ideBuild: String,
  val ideTypeId: String,
  val authCode: String,
  val estimateTimeToOpen: Duration? = null
)

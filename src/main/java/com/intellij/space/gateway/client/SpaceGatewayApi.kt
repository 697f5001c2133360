/*
 * Declares the dev-environment and project requests the gateway sends to the team server; each one
 * suspends until the server answers.
 */
package com.intellij.space.gateway.client

import com.intellij.space.gateway.client.data.PR_Project
import com.intellij.space.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.space.gateway.client.data.RdWorkspace

/**
 * The team server's HTTP API calls the gateway makes for one signed-in user.
 */
interface SpaceGatewayApi {
  /**
   * The dev environment with this id, including the state that status polling reads.
   */
  suspend fun rdWorkspace(workspaceId: String): RdWorkspace

  suspend fun projectInfo(projectId: String): PR_Project

  /**
   * Null while the dev environment is not ready to accept a connection.
   */
  suspend fun rdGatewayConnectionInfo(workspaceId: String): RdGatewayConnectionInfo?

  suspend fun activateWorkspace(workspaceId: String)
}

/*
 * Sends each API request to the server's HTTP API path with a bearer token fetched from the token
 * provider at call time. A 2xx body is decoded, a 204 becomes null and any other status becomes an
 * exception carrying the server's body. The provider's tokens are dropped when the cleanup action
 * runs.
 */
package com.intellij.space.gateway.client

import com.intellij.space.gateway.client.data.PR_Project
import com.intellij.space.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.space.gateway.client.data.RdWorkspace
import com.intellij.space.gateway.token.SpaceGatewayTokenProvider

/**
 * [SpaceGatewayApi] over the server's HTTP API at [server], signed in with the tokens of [tokenProvider].
 */
class SpaceGatewayApiImpl(private val server: String, private val tokenProvider: SpaceGatewayTokenProvider) : SpaceGatewayApi {

  /**
   * A 204 answer has no body, so the non-null assertion throws here.
   */
  override suspend fun rdWorkspace(workspaceId: String): RdWorkspace =
    SpaceGatewayHttp.json.decodeFromString(RdWorkspace.serializer(), call("GET", "dev-environments/id:$workspaceId")!!)

  override suspend fun projectInfo(projectId: String): PR_Project =
    SpaceGatewayHttp.json.decodeFromString(PR_Project.serializer(), call("GET", "projects/id:$projectId")!!)

  /**
   * Here a 204 passes through as null, meaning the environment is not ready yet.
   */
  override suspend fun rdGatewayConnectionInfo(workspaceId: String): RdGatewayConnectionInfo? =
    call("GET", "dev-environments/id:$workspaceId/gateway-connection-info")?.let {
      SpaceGatewayHttp.json.decodeFromString(RdGatewayConnectionInfo.serializer(), it)
    }

  override suspend fun activateWorkspace(workspaceId: String) {
    call("POST", "dev-environments/id:$workspaceId/start")
  }

  /**
   * The action that ends this client's sign-in: its tokens are dropped.
   */
  fun authorizeCleanup(): () -> Unit = { tokenProvider.release() }

  /**
   * The answer's body; null when the server answers 204 (nothing there yet).
   */
  private suspend fun call(method: String, path: String): String? {
    val url = "$server/api/http/$path"
    val response = SpaceGatewayHttp.request(url, method, tokenProvider.token())
    // Checked before the range test because 204 also lies in 200..299.
    if (response.status == 204) return null
    if (response.status !in 200..299) throw SpaceGatewayHttp.failure(url, response)
    return response.body
  }
}

/*
 * Renews OAuth credentials by sending a refresh token to the token endpoint as a form POST.
 */
package com.intellij.space.gateway.token

import com.intellij.space.gateway.auth.SpaceGatewayOAuthCredentials
import com.intellij.space.gateway.auth.SpaceGatewayOAuthDatedCredentials
import com.intellij.space.gateway.client.SpaceGatewayHttp

/**
 * Exchanges a refresh token for new credentials at [server]'s token endpoint.
 */
class SpaceGatewayRefreshTokenExchanger(private val server: String) {
  suspend fun exchange(refreshToken: String): SpaceGatewayOAuthDatedCredentials {
    val url = "$server/oauth/token"
    val response = SpaceGatewayHttp.request(url, "POST", form = mapOf("grant_type" to "refresh_token", "refresh_token" to refreshToken))
    // Only 200 counts as success; any other status throws with the server's answer.
    if (response.status != 200) throw SpaceGatewayHttp.failure(url, response)
    // The new credentials are stamped with the time of this answer.
    return SpaceGatewayOAuthDatedCredentials(SpaceGatewayHttp.json.decodeFromString(SpaceGatewayOAuthCredentials.serializer(), response.body))
  }
}

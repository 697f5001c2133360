/*
 * Completes the OAuth authorization-code flow by trading a deep link's code for credentials in one
 * form POST.
 */
package com.intellij.space.gateway.web.flow

import com.intellij.collaboration.auth.services.OAuthCredentialsAcquirer.AcquireCredentialsResult
import com.intellij.space.gateway.auth.SpaceGatewayOAuthCredentials
import com.intellij.space.gateway.auth.SpaceGatewayOAuthDatedCredentials
import com.intellij.space.gateway.client.SpaceGatewayHttp

/**
 * Exchanges the one-time authorisation [code] of a deep link for credentials at [server]'s token
 * endpoint. A refused code gives an Error carrying the server's answer.
 */
internal suspend fun acquireCredentials(server: String, code: String): AcquireCredentialsResult<SpaceGatewayOAuthDatedCredentials> {
  val url = "$server/oauth/token"
  // Sends only the grant type and the code as form fields, with no bearer token.
  val response = SpaceGatewayHttp.request(url, "POST", form = mapOf("grant_type" to "authorization_code", "code" to code))
  // Any status but 200 becomes an Error holding "Request <url> failed with <status>: <body>"; a
  // success is stamped with the time the answer arrived.
  return if (response.status != 200) AcquireCredentialsResult.Error(SpaceGatewayHttp.failure(url, response).message!!)
  else AcquireCredentialsResult.Success(SpaceGatewayOAuthDatedCredentials(SpaceGatewayHttp.json.decodeFromString(SpaceGatewayOAuthCredentials.serializer(), response.body)))
}

/*
 * Supplies bearer tokens for API calls and can be released on sign-out.
 */
package com.intellij.space.gateway.token

/**
 * The access token for the server's API calls.
 */
interface SpaceGatewayTokenProvider {
  suspend fun token(): String

  /**
   * Drops the tokens; later [token] calls fail.
   */
  fun release()
}

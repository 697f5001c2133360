/*
 * Stamps OAuth credentials with their local receipt time so the access token's expiry can be
 * worked out.
 */
package com.intellij.space.gateway.auth

import com.intellij.collaboration.auth.credentials.Credentials

/**
 * [credentials] as received at [receivedAt] (epoch millis), so that their expiry is known.
 */
class SpaceGatewayOAuthDatedCredentials(val credentials: SpaceGatewayOAuthCredentials, val receivedAt: Long = System.currentTimeMillis()) : Credentials {
  override val accessToken: String get() = credentials.accessToken

  /**
   * expiresIn is in seconds: credentials received at 1000 ms with expiresIn 60 expire at 61000 ms.
   */
  val expiresAt: Long get() = receivedAt + credentials.expiresIn * 1000
}

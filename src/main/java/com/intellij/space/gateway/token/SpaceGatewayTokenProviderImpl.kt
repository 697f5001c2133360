/*
 * Keeps the current credentials behind a mutex and renews them inside token() shortly before they
 * expire.
 */
package com.intellij.space.gateway.token

import com.intellij.space.gateway.auth.SpaceGatewayOAuthDatedCredentials
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Hands out the access token of [initial]; once it expires, a new one is exchanged for the refresh
 * token (when there is an [exchanger]), else the expired one is handed out and the server refuses it.
 */
class SpaceGatewayTokenProviderImpl(
  initial: SpaceGatewayOAuthDatedCredentials,
  private val exchanger: SpaceGatewayRefreshTokenExchanger?
) : SpaceGatewayTokenProvider {
  /**
   * Volatile so that a release from another thread is seen by later token calls.
   */
  @Volatile
  private var credentials: SpaceGatewayOAuthDatedCredentials? = initial
  /**
   * Serializes token calls, so callers arriving near expiry trigger one exchange rather than
   * several.
   */
  private val mutex = Mutex()

  override suspend fun token(): String = mutex.withLock {
    val current = credentials ?: throw IllegalStateException("Signed out")
    val refreshToken = current.credentials.refreshToken
    // Renews 5 s early: with expiresAt at 100000 ms, calls from 95000 ms on exchange the token.
    if (exchanger != null && refreshToken != null && System.currentTimeMillis() >= current.expiresAt - EXPIRY_MARGIN_MS) {
      // a refresh answer without a refresh token keeps the old one
      val renewed = exchanger.exchange(refreshToken)
      credentials = if (renewed.credentials.refreshToken != null) renewed
      else SpaceGatewayOAuthDatedCredentials(renewed.credentials.copy(refreshToken = refreshToken), renewed.receivedAt)
    }
    // Reads the field again so that a renewed token is the one returned.
    credentials!!.accessToken
  }

  override fun release() {
    // A plain assignment, so it can be called without suspending.
    credentials = null
  }

  private companion object {
    const val EXPIRY_MARGIN_MS = 5_000L
  }
}

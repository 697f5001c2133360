package com.intellij.space.gateway.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's OAuth token answer.
 */
@Serializable
data class SpaceGatewayOAuthCredentials(
  @SerialName("access_token") val accessToken: String,
  @SerialName("refresh_token") val refreshToken: String? = null,
  @SerialName("expires_in") val expiresIn: Long
)

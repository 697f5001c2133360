/*
 * Exchanges an authorization code for OAuth credentials against the normalized server URL and
 * returns an API client built on them. The credential request runs on the IO dispatcher. A
 * successful result is cast to dated credentials and passed to a token provider, and the client's
 * cleanup is registered on the caller's lifetime.
 */
package com.intellij.space.gateway.web.flow

import com.intellij.collaboration.auth.services.OAuthCredentialsAcquirer.AcquireCredentialsResult
import com.intellij.space.components.SpaceWorkspaceComponent
import com.intellij.space.gateway.auth.SpaceGatewayOAuthDatedCredentials
import com.intellij.space.gateway.client.SpaceGatewayApi
import com.intellij.space.gateway.client.SpaceGatewayApiImpl
import com.intellij.space.gateway.token.SpaceGatewayRefreshTokenExchanger
import com.intellij.space.gateway.token.SpaceGatewayTokenProvider
import com.intellij.space.gateway.token.SpaceGatewayTokenProviderImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime

object SpaceGatewaySingleConnection {

    /**
     * Returns [SpaceGatewayApi](whose token provider is already initialized)
     * @param lifetime - used as a [lifetime] for returned [SpaceGatewayApi].
     */
    suspend fun authorize(lifetime: Lifetime, server: String, code: String): SpaceGatewayApi {
        val normalizedServer = SpaceWorkspaceComponent.normalizeUrl(server)

        // An Error result becomes a plain Exception carrying its description, so a client is only
        // built from a Success.
        return when (val result = withContext(Dispatchers.IO) { acquireCredentials(normalizedServer, code) }) {
            is AcquireCredentialsResult.Error -> throw Exception(result.description)
            is AcquireCredentialsResult.Success -> {
                // If the acquirer returns any other credential type, this cast throws.
                val credentials = result.credentials as SpaceGatewayOAuthDatedCredentials
                // Without a refresh token, no exchanger is created and null goes to the token
                // provider.
                val refreshTokenExchanger = credentials.credentials.refreshToken?.let {
                    SpaceGatewayRefreshTokenExchanger(normalizedServer)
                }

                val tokenProvider: SpaceGatewayTokenProvider = SpaceGatewayTokenProviderImpl(credentials, refreshTokenExchanger)
                SpaceGatewayApiImpl(normalizedServer, tokenProvider).also {
                    lifetime.add(it.authorizeCleanup())
                }
            }
        }
    }
}

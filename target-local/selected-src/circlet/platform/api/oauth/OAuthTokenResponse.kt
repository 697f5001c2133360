package circlet.platform.api.oauth

/**
 * The token endpoint's answer; [Success.expiresIn] is in seconds.
 */
sealed class OAuthTokenResponse {
    data class Success(val accessToken: String, val expiresIn: Int, val refreshToken: String?, val scope: String? = null) : OAuthTokenResponse()

    data class Error(val error: String, val description: String? = null) : OAuthTokenResponse()
}

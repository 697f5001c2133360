package circlet.platform.api.oauth

import circlet.platform.api.oauth.OAuthFlow.*

enum class OAuthGrantType(val type: String, val flow: OAuthFlow) {
    CLIENT_CREDENTIALS("client_credentials", Client),
    PASSWORD("password", ResourceOwner),
    AUTHORIZATION_CODE("authorization_code", Code),
    REFRESH_TOKEN("refresh_token", RefreshToken),
    QR_CODE("qr_code", QrFlow);

    companion object {
        /**
         * Matches the wire value exactly and case-sensitively; unknown grant types return null.
         */
        fun resolve(type: String): OAuthGrantType? = values().firstOrNull { it.type == type }
    }
}

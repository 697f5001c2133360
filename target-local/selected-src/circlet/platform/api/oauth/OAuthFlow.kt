package circlet.platform.api.oauth

/**
 * The OAuth flows a client can sign in with.
 */
enum class OAuthFlow { Client, ResourceOwner, Code, RefreshToken, QrFlow, Implicit }

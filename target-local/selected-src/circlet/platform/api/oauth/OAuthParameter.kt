package circlet.platform.api.oauth

/**
 * Each entry's parameterName is the literal form field or query key, so renaming it changes the
 * request format.
 */
@Suppress("EnumEntryName")
enum class OAuthParameter(val parameterName: String) {
    REQUEST_CREDENTIALS("request_credentials"),

    RESPONSE_TYPE("response_type"),

    CLIENT_ID("client_id"),
    CLIENT_SECRET("client_secret"),
    REDIRECT_URI("redirect_uri"),
    SCOPE("scope"),
    STATE("state"),
    NONCE("nonce"),
    ACCESS_TYPE("access_type"),

    CODE_CHALLENGE("code_challenge"),
    CODE_CHALLENGE_METHOD("code_challenge_method"),

    /**
     * Parameters up to CLIENT_TIME belong to the authorization request; those from GRANT_TYPE on
     * belong to the token request.
     */
    CLIENT_TIME("client_time"),

    GRANT_TYPE("grant_type"),
    USERNAME("username"),
    PASSWORD("password"),
    CODE("code"),
    CODE_VERIFIER("code_verifier"),
    REFRESH_TOKEN("refresh_token"),
    FLEET_WS_IDENTIFIER("fleet_ws")
}

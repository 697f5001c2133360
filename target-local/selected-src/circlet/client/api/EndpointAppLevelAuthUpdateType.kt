package circlet.client.api

enum class EndpointAppLevelAuthUpdateType {
    NONE,
    VERIFICATION_TOKEN,
    SIGNING_KEY
}

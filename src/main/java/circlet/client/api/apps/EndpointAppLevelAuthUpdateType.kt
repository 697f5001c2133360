package circlet.client.api.apps

enum class EndpointAppLevelAuthUpdateType {
    NONE,
    VERIFICATION_TOKEN,
    SIGNING_KEY
}

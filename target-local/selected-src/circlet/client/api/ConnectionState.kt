package circlet.client.api

enum class ConnectionState {
    NOT_CONNECTED,
    CONNECTED,
    FAILED
}

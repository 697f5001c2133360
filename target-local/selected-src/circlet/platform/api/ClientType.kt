package circlet.platform.api

enum class ClientType {
    Other,
    Internal,
    Http,
    HttpApiPlayground,
    Browser,
    Electron,
    Android,
    iOS,
    IDE;

    /**
     * Only iOS and Android are mobile. IDE, Http and the rest are neither mobile nor desktop.
     */
    val mobile get() = this == iOS || this == Android

    val desktop get() = this == Browser || this == Electron

    companion object {
        const val QUERY_PARAMETER = "client"
        const val HEADER_PARAMETER = "X-Client-Type"
    }
}

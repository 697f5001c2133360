package circlet.platform.api

/**
 * What the client tells the server about itself when it connects.
 */
data class ClientInfo(
    val os: ClientOS? = null,
    val osVersion: String? = null,
    val browser: ClientBrowser? = null,
    val browserVersion: String? = null,
    val ide: ClientIDE? = null,
    val ideVersion: String? = null,
    val device: String? = null,
    val deviceType: ClientDeviceType? = null,
    val version: String? = null
)

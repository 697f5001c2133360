package circlet.platform.api

/**
 * Sealed, so a `when` over these messages can be exhaustive without an else branch.
 */
sealed class TransportServiceMessage {
    class TransportOutdated(val service: String) : TransportServiceMessage()
    class DatabaseReadOnlyToggle(val readOnly: Boolean) : TransportServiceMessage()
    companion object {
        const val serverStateNotificationKey = "serverStateNotification"
    }
}

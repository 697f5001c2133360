package circlet.platform

/**
 * A record looked up by its selector: its JSON and class, or why it could not be had.
 */
sealed class DevToolRef {
    data class Value(val json: String, val className: String?) : DevToolRef()
    data class Failed(val message: String) : DevToolRef()
}

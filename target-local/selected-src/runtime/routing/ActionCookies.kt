package runtime.routing

/**
 * The id of the user action that is in progress, if any, so the server can tie the calls it makes
 * to the action.
 */
object ActionCookies {
    @Volatile
    var current: String? = null

    fun currentUid(): String? = current
}

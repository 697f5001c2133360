package runtime.reactive

/**
 * A scope in which reading a property's [live] value makes the running expression depend on it.
 */
interface XTrackable {
    val <T> Property<out T>.live: T
        get() {
            CellTracker.trackAccess(this)
            return value
        }
}

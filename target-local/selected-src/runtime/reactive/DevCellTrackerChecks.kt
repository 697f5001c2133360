package runtime.reactive

/**
 * Checks made in developer builds while a frame renders.
 */
object DevCellTrackerChecks {
    private val suspended = ThreadLocal.withInitial { 0 }

    val areRenderChecksSuspended: Boolean get() = suspended.get() > 0

    /**
     * Runs [body] with the render checks off.
     */
    inline fun <T> suspendRenderInProcessChecks(body: () -> T): T {
        enter()
        try {
            return body()
        } finally {
            exit()
        }
    }

    fun enter() = suspended.set(suspended.get() + 1)
    fun exit() = suspended.set(suspended.get() - 1)
}

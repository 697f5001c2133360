package runtime.reactive

/**
 * Records which properties are read live while an expression runs, so that it can be re-run when they change.
 */
object CellTracker {
    private val frames = ThreadLocal<ArrayList<((Property<*>) -> Unit)?>>()

    /**
     * Runs [body] reporting each live read in it to [onAccess]; nested frames see only their own reads.
     */
    fun <R> frameAccess(onAccess: ((Property<*>) -> Unit)?, body: () -> R): R {
        val stack = frames.get() ?: ArrayList<((Property<*>) -> Unit)?>().also { frames.set(it) }
        stack.add(onAccess)
        try {
            return body()
        } finally {
            stack.removeAt(stack.size - 1)
        }
    }

    fun trackAccess(property: Property<*>) {
        frames.get()?.lastOrNull()?.invoke(property)
    }

    /**
     * A tracking scope whose live reads are tracked by nobody.
     */
    val untrack: XTrackable = object : XTrackable {
        override val <T> Property<out T>.live: T get() = frameAccess(null) { value }
    }
}

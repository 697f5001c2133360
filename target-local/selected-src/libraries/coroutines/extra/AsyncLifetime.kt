package libraries.coroutines.extra

/**
 * A lifetime whose termination actions may suspend.
 */
public interface AsyncLifetime : ILifetime<suspend () -> Unit> {
    /**
     * A plain lifetime that ends when this one ends.
     */
    public fun asLifetime(): Lifetime
}

public class AsyncLifetimeSource : AsyncLifetime {
    private var actions: ArrayList<suspend () -> Unit>? = ArrayList()
    private val plain = LifetimeSource()

    override val isTerminated: Boolean get() = synchronized(this) { actions == null }

    override fun add(action: suspend () -> Unit) {
        synchronized(this) { actions?.add(action) }
    }

    override fun asLifetime(): Lifetime = plain

    /**
     * Runs the actions in reverse order of adding; the plain lifetime ends first.
     */
    public suspend fun terminate() {
        val toRun = synchronized(this) { actions.also { actions = null } } ?: return
        plain.terminate()
        for (i in toRun.indices.reversed()) toRun[i]()
    }
}

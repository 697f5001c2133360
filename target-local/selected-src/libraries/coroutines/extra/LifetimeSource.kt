package libraries.coroutines.extra

import libraries.klogging.KLoggers

private val log = KLoggers.logger("LifetimeSource")

/**
 * A lifetime ended by [terminate]. Actions run once, in reverse order of adding.
 */
public open class LifetimeSource : Lifetime {
    private var actions: ArrayList<() -> Unit>? = ArrayList()

    override val isTerminated: Boolean get() = synchronized(this) { actions == null }

    override fun add(action: () -> Unit) {
        synchronized(this) { actions?.add(action) }
    }

    internal fun remove(action: () -> Unit) {
        synchronized(this) { actions?.let { list -> list.indexOfFirst { it === action }.takeIf { it >= 0 }?.let { list.removeAt(it) } } }
    }

    public open fun terminate() {
        val toRun = synchronized(this) { actions.also { actions = null } } ?: return
        for (i in toRun.indices.reversed()) {
            try {
                toRun[i]()
            } catch (t: Throwable) {
                log.error(t, "Lifetime termination action failed")
            }
        }
    }
}

/**
 * A child that ends with this lifetime, or on its own. A child of a terminated lifetime is born terminated.
 */
public fun Lifetime.nested(): LifetimeSource {
    val child = LifetimeSource()
    if (isTerminated) {
        child.terminate()
        return child
    }
    val parent = this
    val terminateChild: () -> Unit = { child.terminate() }
    parent.add(terminateChild)
    if (parent.isTerminated) child.terminate()
    if (parent is LifetimeSource) child.add { parent.remove(terminateChild) }
    return child
}

public fun Lifetime.nestedOrTerminated(): LifetimeSource = nested()

/**
 * Runs [action] at termination, or right away if this lifetime has already ended.
 */
public fun Lifetime.addOrCallImmediately(action: () -> Unit) {
    if (isTerminated) action() else add(action)
}

/**
 * A lifetime that ends when either [this] or [other] ends.
 */
public fun Lifetime.intersect(other: Lifetime): LifetimeSource {
    val result = nested()
    if (!result.isTerminated) {
        val terminateResult: () -> Unit = { result.terminate() }
        other.add(terminateResult)
        if (other.isTerminated) result.terminate()
        if (other is LifetimeSource) result.add { other.remove(terminateResult) }
    }
    return result
}

/**
 * A lifetime that ends when either of the two ends; [source] is ended too.
 */
public fun intersect(source: LifetimeSource, lifetime: Lifetime): LifetimeSource {
    val result = source.intersect(lifetime)
    result.add { source.terminate() }
    return result
}

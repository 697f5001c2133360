package libraries.coroutines.extra

/**
 * Never ends: actions are not kept.
 */
internal class EternalLifetimeImpl : Lifetime {
    override val isTerminated: Boolean get() = false
    override fun add(action: () -> Unit) {}
    override fun toString(): String = "Lifetime.Eternal"
}

/**
 * Ended from the start: actions are dropped.
 */
internal class DeadLifetimeImpl : Lifetime {
    override val isTerminated: Boolean get() = true
    override fun add(action: () -> Unit) {}
    override fun toString(): String = "Lifetime.Dead"
}

internal class AsyncEternalLifetimeImpl : AsyncLifetime {
    override val isTerminated: Boolean get() = false
    override fun add(action: suspend () -> Unit) {}
    override fun asLifetime(): Lifetime = Lifetime.Eternal
}

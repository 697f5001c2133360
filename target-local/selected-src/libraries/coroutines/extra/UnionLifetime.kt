package libraries.coroutines.extra

/**
 * Lives while any lifetime added with [addToUnion] lives, but no longer than [bound].
 */
public class UnionLifetime(bound: Lifetime = Lifetime.Eternal) : Lifetime {
    private val source = bound.nested()
    private var members = 0

    override val isTerminated: Boolean get() = source.isTerminated
    override fun add(action: () -> Unit): Unit = source.add(action)

    public fun addToUnion(member: Lifetime) {
        if (isTerminated || member.isTerminated) return
        synchronized(this) { members++ }
        member.add {
            val last = synchronized(this) { --members == 0 }
            if (last) source.terminate()
        }
    }

    public fun terminate(): Unit = source.terminate()
}

/**
 * A lifetime ending when this one or [other] ends; more members can be added to it.
 */
public fun Lifetimed.union(other: Lifetime): UnionLifetime =
    UnionLifetime(lifetime).also { it.addToUnion(other) }

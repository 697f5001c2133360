package libraries.coroutines.extra

/**
 * Counts the usage lifetimes still alive; [onZero] runs each time the last of them ends.
 */
public class RefCounter(private val onZero: () -> Unit) {
    private var count = 0

    public val isInUse: Boolean get() = synchronized(this) { count > 0 }
    public val isNotInUse: Boolean get() = !isInUse

    public fun addRef(usageLifetime: Lifetime) {
        if (usageLifetime.isTerminated) return
        synchronized(this) { count++ }
        usageLifetime.add {
            val zero = synchronized(this) { --count == 0 }
            if (zero) onZero()
        }
    }
}

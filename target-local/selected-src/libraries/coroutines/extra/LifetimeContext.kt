package libraries.coroutines.extra

/**
 * A view of a lifetime for code that only registers clean-up.
 */
public class LifetimeContext(public val lifetime: Lifetime) {
    public fun afterTermination(action: () -> Unit) {
        lifetime.addOrCallImmediately(action)
    }
}

package libraries.coroutines.extra

/**
 * Something that ends once; actions added before its end run when it ends.
 */
public interface ILifetime<TAction> {
    public val isTerminated: Boolean

    /**
     * Adds an action to run on termination. On an already terminated lifetime the action is dropped.
     */
    public fun add(action: TAction)
}

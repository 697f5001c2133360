package libraries.coroutines.extra

public interface Lifetime : ILifetime<() -> Unit>, Lifetimed {
    /**
     * A lifetime is itself the lifetime it exposes as Lifetimed.
     */
    override val lifetime get() = this

    public companion object {
        public val Eternal: Lifetime = EternalLifetimeImpl()
        public val Dead: Lifetime = DeadLifetimeImpl()
        public val AsyncEternal: AsyncLifetime = AsyncEternalLifetimeImpl()
    }
}

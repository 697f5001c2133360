package runtime.container

import libraries.coroutines.extra.AsyncLifetime

class LifetimeDescriptor(
        val lifetime: AsyncLifetime
): ValueDescriptor {
    /**
     * The lifetime already exists, so construction has nothing to do and the value is always
     * available.
     */
    override val hasValue: Boolean
        get() = true
    override suspend fun constructInstance() {
    }

    override val descriptorValue: Any
        get() = lifetime.asLifetime()
}

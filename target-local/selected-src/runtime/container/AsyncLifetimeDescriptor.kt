package runtime.container

import libraries.coroutines.extra.AsyncLifetime

class AsyncLifetimeDescriptor(val lifetime: AsyncLifetime) : ValueDescriptor {

    override val hasValue = true

    /**
     * The instance is Unit; the lifetime itself is exposed through descriptorValue.
     */
    override suspend fun constructInstance(): Any? {
        return Unit
    }

    override val descriptorValue: Any get() = lifetime
}

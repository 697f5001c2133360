package runtime.container

import runtime.reactive.Maybe

class MaybeDescriptor(
        private val descriptor: ValueDescriptor?
): ValueDescriptor {
    override val hasValue: Boolean
        get() = descriptor?.hasValue ?: true

    override suspend fun constructInstance() {
        if (descriptor == null || descriptor.hasValue) return
        descriptor.constructInstance()
    }

    override val descriptorValue: Any
        get() = if (descriptor == null) Maybe.None else Maybe.Just(descriptor.descriptorValue)
}

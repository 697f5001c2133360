package runtime.container

import java.util.Optional

class OptionalDescriptor(
        val descriptor: ValueDescriptor?
): ValueDescriptor {
    override val hasValue: Boolean
        get() = descriptor?.hasValue ?: true

    override suspend fun constructInstance() {
        if (descriptor == null || descriptor.hasValue) return
        descriptor.constructInstance()
    }

    override val descriptorValue: Any
        get() = if (descriptor == null) Optional.empty() else Optional.of(descriptor.descriptorValue)
}

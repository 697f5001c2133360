package runtime.container

class ListDescriptor(
        val descriptors: List<ValueDescriptor>
): ValueDescriptor {
    override val hasValue: Boolean
        get() = descriptors.all { it.hasValue }

    override suspend fun constructInstance() {
        // Only members still lacking a value are constructed, so shared or already built
        // descriptors are not built twice.
        descriptors.forEach { if (!it.hasValue) it.constructInstance() }
    }

    override val descriptorValue: Any
        get() = descriptors.map { it.descriptorValue }
}

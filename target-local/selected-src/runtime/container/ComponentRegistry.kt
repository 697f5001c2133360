package runtime.container

import java.lang.reflect.Type

/** The descriptors registered under one type. */
class ComponentRegisterEntry(descriptors: List<JvmTypeBasedComponentDescriptor> = emptyList()) {
    private val descriptors = descriptors.toMutableList()

    fun add(descriptor: JvmTypeBasedComponentDescriptor) {
        descriptors += descriptor
    }

    fun toList(): List<JvmTypeBasedComponentDescriptor> = descriptors.toList()

    /** The only descriptor, null when there is none; several of them make [request] ambiguous. */
    fun singleOrNull(request: Type): JvmTypeBasedComponentDescriptor? = when (descriptors.size) {
        0 -> null
        1 -> descriptors[0]
        else -> throw ContainerConsistencyException("Ambiguous dependency $request: ${descriptors.joinToString()}")
    }
}

/** Entries by type: each descriptor stands under every type it is registered for. */
class ComponentRegistry {
    private val entries = LinkedHashMap<Any, ComponentRegisterEntry>()

    fun addAll(descriptors: Collection<JvmTypeBasedComponentDescriptor>) {
        for (descriptor in descriptors) {
            for (type in descriptor.registrations) {
                entries.getOrPut(type) { ComponentRegisterEntry() }.add(descriptor)
            }
        }
    }

    fun tryGetEntry(request: Type): ComponentRegisterEntry? = entries[request]

    fun copy(): Map<Any, ComponentRegisterEntry> = entries.mapValues { ComponentRegisterEntry(it.value.toList()) }
}

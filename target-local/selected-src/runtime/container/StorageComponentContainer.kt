package runtime.container

import java.lang.reflect.Type
import libraries.coroutines.extra.AsyncLifetime

/**
 * A container of singleton components: register classes, [compose] (each is built with its
 * constructor dependencies resolved), then [resolve] them.
 */
class StorageComponentContainer(id: String, private val lifetime: AsyncLifetime) {
    val storage = JvmTypeBasedComponentStorage(id)

    fun registerSingletons(classes: List<Class<*>>) {
        storage.registerDescriptors(classes.map { JvmTypeBasedSingletonDescriptor(this, it) })
    }

    suspend fun compose() {
        storage.compose(ComponentResolveContext(this, null, lifetime))
    }

    fun createResolveContext(lifetime: AsyncLifetime, requestingDescriptor: ValueDescriptor): ComponentResolveContext =
        ComponentResolveContext(this, requestingDescriptor, lifetime)

    /** The component registered for [type], or null. */
    fun resolve(type: Type): Any? = storage.resolve(type, ComponentResolveContext(this, null, lifetime))?.descriptorValue

    suspend fun dispose() = storage.dispose()
}

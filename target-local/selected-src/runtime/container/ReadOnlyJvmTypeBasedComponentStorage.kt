package runtime.container

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import libraries.klogging.KLogging

/**
 * Unlike other container implementations, this one does not support adding new registrations,
 * so it does not require synchronization (lock).
 *
 * @property id container identifier
 */
class ReadOnlyJvmTypeBasedComponentStorage(source: JvmTypeBasedComponentStorage,
                                           private val parent: Container? = null,
                                           override val id: String = source.id) : Container, Disposable {
    companion object : KLogging()

    /**
     * Registrations are copied once here; later changes to the source storage are not seen, which
     * is why no lock is needed.
     */
    private val registry: Map<Any, ComponentRegisterEntry> = source.registry.copy()
    private val descriptorsInDisposeOrder: List<JvmTypeBasedComponentDescriptor> = source.getDescriptorsInDisposeOrder()

    @Volatile
    private var disposed = false

    override fun resolve(request: Type, context: ValueResolveContext): ValueDescriptor? {
        // Null when nothing is registered; singleOrNull decides what happens when several entries
        // match.
        return entriesByRequest(request)?.singleOrNull(request)
    }

    override fun resolveMultiple(request: Type, context: ValueResolveContext): List<ValueDescriptor> =
            entriesByRequest(request)?.toList() ?: emptyList()

    /**
     * Falls back to the parent only when this storage has no entries for the request; local
     * entries hide the parent's ones entirely.
     */
    override fun typesList(request: Type, context: ValueResolveContext): List<ValueDescriptor> {
        val types = resolveMultiple(request, context)
        return if (types.isEmpty()) {
            parent?.typesList(request, context) ?: emptyList()
        } else {
            types
        }
    }

    /**
     * An exact key match wins; otherwise only an all-wildcard parameterized request falls back to
     * its raw type, so List<String> with no exact entry resolves to null.
     */
    private fun entriesByRequest(request: Type): ComponentRegisterEntry? {
        registry[request]?.let { return it }
        if (request is ParameterizedType) {
            if (request.actualTypeArguments.all { it is WildcardType }) {
                // when wildcard generic is requested, we would like to get all elements that were registered for that generic.
                // Registration for raw type will put to the registry call with a key of entry.implementingType::class.java
                // so here we first rollback to raw type and only then look in the registry.
                // This is done only if ALL type arguments are WildcardType.
                return registry[request.rawType]
            }
        }
        return null
    }

    /**
     * A second call throws instead of disposing components twice.
     */
    override suspend fun dispose() {
        if (disposed) {
            throw ContainerConsistencyException("Component circlet.container was already disposed")
        }

        // Only descriptors that are themselves Disposable are disposed, in the order kept by the
        // source storage.
        descriptorsInDisposeOrder.forEach {
            if (it is Disposable) {
                it.dispose()
            }
        }

        // Set only after every dispose succeeds, so a throwing component leaves the storage
        // disposable again.
        disposed = true
    }
}

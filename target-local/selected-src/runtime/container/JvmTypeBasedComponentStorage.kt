package runtime.container

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

import libraries.collections.MultiMap
import libraries.collections.linkedMultiMap
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

class JvmTypeBasedComponentStorage(
    override val id: String
) : Container, Disposable {
    private val log: KLogger = KLoggers.logger(this::class)

    private var state: ComponentStorageState = ComponentStorageState.Initial

    internal val registry = ComponentRegistry()

    private var descriptors: MutableSet<JvmTypeBasedComponentDescriptor> = mutableSetOf()

    private val dependencies: MultiMap<JvmTypeBasedComponentDescriptor, Type> = linkedMultiMap()

    override fun resolve(request: Type, context: ValueResolveContext): ValueDescriptor? {
        // Resolution is refused until compose has run; resolveMultiple has no such check.
        if (state == ComponentStorageState.Initial) {
            throw ContainerConsistencyException("Container was not composed before resolving")
        }

        // A dependency is recorded only when some entry matches, so unmatched requests never
        // affect dispose order.
        return entriesByRequest(request)?.let {
            registerDependency(request, context)
            it.singleOrNull(request)
        }
    }

    private fun registerDependency(request: Type, context: ValueResolveContext) {
        if (context !is ComponentResolveContext) return
        val descriptor = context.requestingDescriptor
        if (descriptor is JvmTypeBasedComponentDescriptor) {
            dependencies.put(descriptor, request)
        }
    }

    override fun resolveMultiple(request: Type, context: ValueResolveContext): List<ValueDescriptor> {
        registerDependency(request, context)
        return entriesByRequest(request)?.toList() ?: emptyList()
    }

    override fun typesList(request: Type, context: ValueResolveContext): List<ValueDescriptor> = resolveMultiple(request, context)

    fun registerDescriptors(items: List<JvmTypeBasedComponentDescriptor>) {
        if (state != ComponentStorageState.Initial) {
            throw ContainerConsistencyException("Cannot register descriptors in $state state")
        }

        descriptors.addAll(items)
    }


    /*
        Compose
    */

    suspend fun compose(context: ComponentResolveContext) {
        if (state != ComponentStorageState.Initial) {
            throw ContainerConsistencyException("Container ${id} is already composed.")
        }
        // State flips before any construction, so a second compose call fails even if this one
        // throws partway.
        state = ComponentStorageState.Initialized
        val overridenTypes = descriptors
            .flatMap {
                // A singleton's class is dropped when another registered singleton lists it among
                // its proper supertypes, so a subclass replaces its base: registering Base and Sub
                // keeps only Sub.
                if (it is JvmTypeBasedSingletonDescriptor) it.klass.supertypes().filter { t -> t != it.klass } else emptyList()
            }
            .toSet()
        descriptors = descriptors
            .filter {
                if (it !is JvmTypeBasedSingletonDescriptor) return@filter true
                val ret = !overridenTypes.contains(it.klass)
                log.trace { "Component: enabled=${ret} ${it.klass};" }
                return@filter ret
            }
            .toMutableSet()

        composeDescriptors(context, descriptors)
    }

    private suspend fun composeDescriptors(
        context: ComponentResolveContext,
        descriptors: Collection<JvmTypeBasedComponentDescriptor>
    ) {
        if (descriptors.isEmpty()) return
        // Every descriptor is registered before any is constructed, so constructors and injectors
        // can resolve each other.
        registry.addAll(descriptors)

        // Iterates a copy of the collection, so changes to it during construction do not disturb
        // the loop.
        for (it in descriptors.toList()) {
            if (!it.hasValue) {
                it.constructInstance()
            }
            injectMethods(it.descriptorValue, context)

        }
    }


    /*
        Method injection
    */

    private suspend fun injectMethods(instance: Any, context: ValueResolveContext) {
        // Public methods carrying any annotation named "Inject" are treated as injectors
        val injectors = instance.javaClass.methods.filter {
            // Matching by simple name accepts any annotation called Inject, whatever its package.
            it.declaredAnnotations.any { it.annotationClass.simpleName == "Inject" }
        }

        for (injector in injectors) {
            val methodBinding = bindToMethod(injector, context)
            methodBinding.invoke(instance)
        }
    }


    /*
        Dispose
    */

    override suspend fun dispose() {
        when (state) {
            ComponentStorageState.Initialized -> { /* ok */
            }
            // Disposing a container that was never composed does nothing; any state other than
            // Initialized or Initial throws.
            ComponentStorageState.Initial -> return
            else -> throw ContainerConsistencyException("Component circlet.container cannot be disposed in the $state state.")
        }
        state = ComponentStorageState.Disposing
        for (descriptor in getDescriptorsInDisposeOrder()) {
            disposeDescriptor(descriptor)
        }
        state = ComponentStorageState.Disposed
    }

    internal fun getDescriptorsInDisposeOrder(): List<JvmTypeBasedComponentDescriptor> {
        // Each descriptor is linked to the entries it resolved during composition, so the sort
        // orders components relative to what they depend on.
        return descriptors.topologicalSort { descriptor ->
            val dependent = mutableListOf<JvmTypeBasedComponentDescriptor>()

            for (interfaceType in dependencies[descriptor]) {
                dependent += entriesByRequest(interfaceType)?.toList() ?: continue
            }

            return@topologicalSort dependent
        }
    }

    private fun entriesByRequest(request: Type): ComponentRegisterEntry? {
        // A request such as List<*> with only wildcard arguments falls back to the raw type's
        // entry when no exact entry exists.
        return registry.tryGetEntry(request) ?: when {
            (request is ParameterizedType && request.actualTypeArguments.all { t -> t is WildcardType }) ->
                registry.tryGetEntry(request.rawType)
            else -> null
        }
    }

    private suspend fun disposeDescriptor(descriptor: JvmTypeBasedComponentDescriptor) {
        // Only descriptors that themselves implement Disposable are disposed; others are skipped.
        if (descriptor is Disposable) {
            descriptor.dispose()
        }
    }

}

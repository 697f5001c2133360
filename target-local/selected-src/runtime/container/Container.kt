package runtime.container

import java.lang.reflect.Type

/** A store of components, looked up by the types they are registered under. */
interface Container {
    val id: String
    /** The single component registered for [request], or null; several of them are an error. */
    fun resolve(request: Type, context: ValueResolveContext): ValueDescriptor?
    fun resolveMultiple(request: Type, context: ValueResolveContext): List<ValueDescriptor>
    /** All components registered for [request] (List<T> parameters get these). */
    fun typesList(request: Type, context: ValueResolveContext): List<ValueDescriptor>
}

/** A component descriptor registered under the JVM types in [registrations]. */
interface JvmTypeBasedComponentDescriptor : ValueDescriptor {
    val registrations: Iterable<Type>
}

package runtime.container

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Optional
import libraries.coroutines.extra.AsyncLifetime
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Maybe

/** Binds the public constructor (the one with most parameters) of this class to resolved values. */
fun Class<*>.bindToConstructor(context: ValueResolveContext): ConstructorBinding {
    val constructor = constructors.filter { Modifier.isPublic(it.modifiers) }.maxByOrNull { it.parameterCount }
        ?: throw ContainerConsistencyException("$name has no public constructor")
    return ConstructorBinding(constructor, constructor.genericParameterTypes.map { context.resolveParameter(it, this) })
}

class MethodBinding(val method: Method, val argumentDescriptors: List<ValueDescriptor>) {
    suspend fun invoke(instance: Any) {
        method.invoke(instance, *argumentDescriptors.bindArguments().toTypedArray())
    }
}

fun bindToMethod(method: Method, context: ValueResolveContext): MethodBinding =
    MethodBinding(method, method.genericParameterTypes.map { context.resolveParameter(it, method) })

private fun Type.argument(): Type {
    val argument = (this as ParameterizedType).actualTypeArguments[0]
    return if (argument is WildcardType) argument.upperBounds[0] else argument
}

/** Lifetimes, lists, optionals and maybes are made from what the context has; anything else must be registered. */
private fun ValueResolveContext.resolveParameter(type: Type, owner: Any): ValueDescriptor {
    val raw = type.raw()
    val lifetime = (this as? ComponentResolveContext)?.lifetime
    return when {
        raw == AsyncLifetime::class.java && lifetime != null -> AsyncLifetimeDescriptor(lifetime)
        raw == Lifetime::class.java && lifetime != null -> LifetimeDescriptor(lifetime)
        (raw == List::class.java || raw == Collection::class.java || raw == Iterable::class.java) && type is ParameterizedType ->
            ListDescriptor(resolveMultiple(type.argument()))
        raw == Optional::class.java && type is ParameterizedType -> OptionalDescriptor(resolve(type.argument()))
        raw == Maybe::class.java && type is ParameterizedType -> MaybeDescriptor(resolve(type.argument()))
        else -> resolve(type) ?: throw ContainerConsistencyException("Unsatisfied dependency $type of $owner")
    }
}

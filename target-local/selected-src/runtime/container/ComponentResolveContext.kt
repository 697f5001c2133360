package runtime.container

import java.lang.reflect.Type
import libraries.coroutines.extra.AsyncLifetime

/** Resolves for [requestingDescriptor] from [container]; [lifetime] is the one the component lives in. */
class ComponentResolveContext(
    val container: StorageComponentContainer,
    val requestingDescriptor: ValueDescriptor?,
    val lifetime: AsyncLifetime,
) : ValueResolveContext {
    override fun resolve(request: Type): ValueDescriptor? = container.storage.resolve(request, this)
    override fun resolveMultiple(request: Type): List<ValueDescriptor> = container.storage.typesList(request, this)
    override fun toString(): String = "for $requestingDescriptor in ${container.storage.id}"
}

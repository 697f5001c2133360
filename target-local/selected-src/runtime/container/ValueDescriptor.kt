package runtime.container

/** Something the container can supply: built by [constructInstance], then read as [descriptorValue]. */
interface ValueDescriptor {
    val hasValue: Boolean
    suspend fun constructInstance(): Any?
    val descriptorValue: Any
}

/** Resolves the values a component asks for. */
interface ValueResolveContext {
    fun resolve(request: java.lang.reflect.Type): ValueDescriptor?
    fun resolveMultiple(request: java.lang.reflect.Type): List<ValueDescriptor>
}

/** Builds each descriptor that has no value yet, then returns their values in order. */
suspend fun List<ValueDescriptor>.bindArguments(): List<Any> = map {
    if (!it.hasValue) it.constructInstance()
    it.descriptorValue
}

package circlet.platform.extensions

/**
 * Where extension points and traits are made. Each is built (and its builder, which registers the extensions, run) on
 * first use; [ExtensionModuleLoader] builds one by its id.
 */
object ExtensionsContainer {
    private val points = HashMap<String, Lazy<*>>()

    private fun <T> add(id: String, create: () -> T): Lazy<T> {
        val point = lazy(create)
        synchronized(points) { points[id] = point }
        return point
    }

    fun <T> createEP(id: String, builder: ExtensionPoint<T>.() -> Unit = {}): Lazy<ExtensionPoint<T>> =
        add(id) { ExtensionPoint<T>(id).apply(builder) }

    fun <E, K : Any> createTrait(id: String, builder: (Trait<E, K>) -> Unit = {}): Lazy<Trait<E, K>> =
        add(id) { Trait<E, K>(id).also(builder) }

    fun <E, K : Any, C> createContextTrait(
        id: String,
        builder: (TraitWithContext<E, K, C>) -> Unit = {}
    ): Lazy<TraitWithContext<E, K, C>> =
        add(id) { TraitWithContext<E, K, C>(id).also(builder) }

    internal fun point(id: String): Lazy<*>? = synchronized(points) { points[id] }
}

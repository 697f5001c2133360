/*
 * A registry of extensions by point, with helpers that build the point before reading it.
 */
package circlet.platform.extensions

/**
 * A named list of extensions: what registered itself for [id], in registration order.
 */
class ExtensionPoint<T>(val id: String) {
    private val registered = mutableListOf<T>()

    val extensions: List<T>
        get() = synchronized(registered) { registered.toList() }

    fun register(extension: T) {
        synchronized(registered) { registered.add(extension) }
    }
}

/** The extensions of this point, once the modules that contribute to it are loaded. */
suspend fun <T> ExtensionPoint<T>.loadExtensions(): List<T> {
    // Builds the point first, so its builder's registrations are already in the list.
    ExtensionModuleLoader.ensureExtension(id)
    return extensions
}

@JvmName("loadExtensionsOf")
suspend fun <T> loadExtensions(ep: ExtensionPoint<T>): List<T> = ep.loadExtensions()

/** A point whose extensions are factories: each is built for [context]. */
suspend fun <C, E> loadExtensions(ep: ExtensionPoint<(C) -> E>, context: C): Set<E> =
    ep.loadExtensions().map { it(context) }.toSet()

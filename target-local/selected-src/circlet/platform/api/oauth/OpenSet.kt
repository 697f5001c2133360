package circlet.platform.api.oauth

/**
 * A set of flags, or none.
 */
sealed class OpenSet<out T> {
    object None : OpenSet<Nothing>()
    data class Of<out T>(val items: Set<T>) : OpenSet<T>()
}

operator fun <T> OpenSet<T>.contains(item: T): Boolean = when (this) {
    OpenSet.None -> false
    is OpenSet.Of -> item in items
}

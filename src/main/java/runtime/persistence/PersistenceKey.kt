package runtime.persistence

/**
 * What may be kept on disk.
 */
sealed class PersistenceKey {
    object AllArenas : PersistenceKey()
    data class Arena(val arenaId: String) : PersistenceKey()
}

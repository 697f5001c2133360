package runtime.persistence

/**
 * Which of what the client could keep it does keep.
 */
class PersistenceConfiguration(private val keys: Set<PersistenceKey>) {
    fun enabled(key: PersistenceKey): Boolean = key in keys

    fun enabled(predicate: (PersistenceKey) -> Boolean): Boolean = keys.any(predicate)

    companion object {
        val Disabled = PersistenceConfiguration(emptySet())
        val AllArenas = PersistenceConfiguration(setOf(PersistenceKey.AllArenas))
    }
}

package runtime.persistence

/**
 * What may be kept on disk.
 */
sealed class PersistenceKey {
    object AllArenas : PersistenceKey()
    data class Arena(val arenaId: String) : PersistenceKey()
    /** A view model's own cache (feature flags, plan limits ...). */
    data class ViewModel(val name: String) : PersistenceKey()
}

package circlet.platform.client.modifications

/**
 * The modifications of a queue kept one by one (the older way of keeping a queue).
 */
interface ModificationsListPersistence<T> {
    fun restore(): List<PersistedModification<T>>
    fun replace(old: T, new: T, failed: Boolean?)
    fun fail(mods: List<T>)
    fun add(new: T)
    fun remove(old: List<T>)
    suspend fun awaitPersisted()
    suspend fun clear()
}

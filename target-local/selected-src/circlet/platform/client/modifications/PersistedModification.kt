package circlet.platform.client.modifications

/**
 * Pairs a stored entry with whether applying it failed.
 */
data class PersistedModification<T>(
    val entry: T,
    val failed: Boolean)

package circlet.platform.client.modifications

/**
 * What merging a new modification into a queued one gave: the queued one [Changed] (the new one is
 * merged in), [Removed] (the two cancel out), or [Unchanged] (they stay apart).
 */
sealed class ModificationChangeResult<out T> {
    class Changed<T>(val changed: T) : ModificationChangeResult<T>()
    object Removed : ModificationChangeResult<Nothing>()
    object Unchanged : ModificationChangeResult<Nothing>()
}

/**
 * Merges nothing: every modification is sent on its own.
 */
fun <T> doNotMerge(queued: T, new: T): ModificationChangeResult<T> = ModificationChangeResult.Unchanged

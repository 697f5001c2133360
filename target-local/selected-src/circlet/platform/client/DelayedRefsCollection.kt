package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

/**
 * Refs gathered while a screen is built, to be fetched together in one go ([fetch]) instead of one by one.
 */
class DelayedRefsCollection {
    private val refs = mutableListOf<Ref<ARecord>>()

    /** Remembers [ref] for the next [fetch] and returns it as it is. */
    fun <T : ARecord> fetchLater(ref: Ref<T>): Ref<T> {
        synchronized(refs) { refs.add(ref) }
        return ref
    }

    /** Fetches every gathered ref the [resolver] does not hold yet (missing records are accepted), then forgets them. */
    suspend fun fetch(resolver: RefResolver) {
        val toFetch = synchronized(refs) { refs.toList().also { refs.clear() } }
        if (toFetch.isNotEmpty()) resolver.resolveRefsOrFetch(toFetch, acceptUnresolved = true)
    }
}

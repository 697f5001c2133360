/*
 * Lets ArenaManager retry a synchronous block after fetching each record it could not find.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.UnresolvedReferenceException

/**
 * Runs [block], which reads records through refs: each record it asks for that the arenas don't hold yet is fetched
 * and [block] runs again, until it reads only records at hand; returns its value. A record that can't be fetched
 * fails the call with the block's [UnresolvedReferenceException].
 */
suspend fun <T> ArenaManager.resolveRefsOrFetch(block: () -> T): T {
    while (true) {
        try {
            return block()
        } catch (e: UnresolvedReferenceException) {
            @Suppress("UNCHECKED_CAST")
            resolveRefsOrFetch(listOf(e.ref as Ref<ARecord>))
            // Rethrowing when the record is still not at hand stops the loop from running the
            // block forever on the same ref. For example, a block reading two unfetched refs runs
            // three times: two failures, then success.
            if (optResolveRef(e.ref).value(false) == null) throw e
        }
    }
}

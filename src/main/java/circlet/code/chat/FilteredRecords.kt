/*
 * Builds a Source by hand over a ClientArena. Each subscriber re-filters the arena itself, so
 * nothing is cached or shared between subscribers.
 */
package circlet.code.chat

import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena
import circlet.platform.client.records
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source

/**
 * The arena's records of type [T] that pass [predicate]: the current list first, then the list again after each batch
 * of updates.
 */
fun <T : ARecord> ClientArena.filteredRecords(predicate: (T) -> Boolean): Source<List<T>> = object : Source<List<T>> {
    override fun forEach(lifetime: Lifetime, sink: (List<T>) -> Unit) {
        // The first list is sent at once, so a new subscriber sees data without waiting for an
        // update.
        sink(records<T>().filter(predicate).toList())
        // Each batch triggers a fresh filter over all records of type T rather than only the
        // changed ones, and the subscription is bound to the given lifetime.
        batchedUpdatedRecords.forEach(lifetime) { sink(records<T>().filter(predicate).toList()) }
    }
}

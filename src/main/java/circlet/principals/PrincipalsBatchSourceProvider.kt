/*
 * Wraps a suspending page loader as a non-ignorable, non-local batch source of weighted principals
 * that is searched by text. load turns each query into a loader call and repackages the returned
 * batch as a response.
 */
package circlet.principals

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.intOffset
import runtime.reactive.Signal

class PrincipalsBatchSourceProvider(val profilesLoader: suspend (BatchInfo, String) -> Batch<WeightedPrincipal>)
    : BatchSourceProvider<WeightedPrincipal, String> {
    override val ignorable: Boolean
        get() = false
    override val updated: Signal<Unit> = Signal.create()
    override val local: Boolean
        get() = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<WeightedPrincipal, String> {
        // The integer offset is passed as a string, so an offset of 40 becomes "40", with the
        // query's search text.
        val batch = profilesLoader.invoke(BatchInfo(query.intOffset.toString(), query.batchSize), query.matcher.text)
        return BatchSourceResponse(
            items = batch.data.map { it },
            position = batch.next,
            count = batch.data.size,
            total = batch.totalCount)
    }
}

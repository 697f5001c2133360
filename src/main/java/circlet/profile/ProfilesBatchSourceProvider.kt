/*
 * Adapts a suspend profile loader to the batch-source interface. Each query's integer offset, size
 * and matcher text go to the loader. Its batch is then reshaped into a response with the cursor,
 * the number of items loaded and the total.
 */
package circlet.profile

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.intOffset
import runtime.reactive.Signal

class ProfilesBatchSourceProvider(
    val profilesLoader: suspend (BatchInfo, query: String) -> Batch<WeightedProfile>
) : BatchSourceProvider<WeightedProfile, String> {
    override val ignorable: Boolean = false

    override val updated: Signal<Unit> = Signal.create<Unit>()

    override val local: Boolean = false

    /**
     * The integer offset is turned into a string because BatchInfo carries the offset as text.
     */
    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<WeightedProfile, String> =
        profilesLoader(BatchInfo(query.intOffset.toString(), query.batchSize), query.matcher.text).let {
            // A new list is built from the loaded data. The loaded count is the size of this page,
            // not the total count.
            BatchSourceResponse(it.data.map { it }, it.next, it.data.size, it.totalCount)
        }
}

/*
 * Loads one server page of go-to-everything results for a single tag, maps each raw item into the
 * caller's item type, and returns the page sorted by the given comparator. load builds a type
 * filter from the tag and the query position, calls the findEverything API with the search text,
 * both contexts and the batch size, and keeps only the first returned batch. The next cursor, raw
 * item count and total count come straight from that batch, so paging follows the server even when
 * mapping drops items.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.GoToEverythingItem
import circlet.client.api.GoToTagSectioned
import circlet.client.api.GotoContext
import circlet.client.api.GotoType
import circlet.client.api.impl.findEverything
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLoggers
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.sortedWith

private val log = KLoggers.logger("app-state/GoToServerOptionsSource.kt")

class GoToServerOptionsSource<T : SortableItem>(
    val tag: GoToTagSectioned,
    lifetime: Lifetime,
    client: KCircletClient,
    private val implicitContext: GotoContext?,
    val explicitContext: GotoContext?,
    override val section: SectionModel,
    override val hangingAtStart: Boolean = false,
    val comparator: Comparator<T>,
    val mapper: (GoToEverythingItem) -> T?
) : BatchSourceProviderBase<T, String>(lifetime, client), WeightedBatchSourceProvider<T, String> {

    override val ignorable: Boolean = true
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<T, String> {
        val fe = client.api.findEverything()
        // A blank tag name sends no type filter at all, so the server is not limited to one type;
        // otherwise the query position travels inside the GotoType as that type's cursor, with
        // null becoming an empty string.
        val tags = if (tag.name.isBlank()) {
            emptyList()
        } else {
            listOf(GotoType(tag.name, query.position ?: ""))
        }
        val batches = fe.all(tags, query.matcher.text, explicitContext, implicitContext, query.batchSize).orEmpty()
        // With no batch returned, the response is empty and keeps the current position, so paging
        // does not advance.
        val batch = batches.firstOrNull()?.batch ?: return BatchSourceResponse(emptyList(), query.position ?: "")

        // Items that fail to map are logged and skipped
        val mapped = batch.data.mapNotNull {
            try {
                mapper(it)
            } catch (e: Throwable) {
                log.error(e, "Error on mapping goto item. Source tag: \"$tag\"")
                null
            }
        }

        // The count passed is the raw batch size, not the mapped size, so items dropped by the
        // mapper still count as fetched.
        val resp = BatchSourceResponse(mapped, batch.next, batch.data.size, batch.totalCount)
        return resp.sortedWith(comparator)
    }

    override fun toString(): String = "${this::class.simpleName}(tag=$tag)"
}

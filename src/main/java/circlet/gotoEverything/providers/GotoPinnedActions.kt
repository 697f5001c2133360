/*
 * Supplies at most one pinned search item, which opens the search dialog for the current query
 * text. load first suspends until none of the given sources report loading. It then pages that
 * one-item sequence by offset and batch size. No item is produced when an explicit context exists
 * but has no full-text search description.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.SearchAreaPresentation
import circlet.gotoEverything.SearchDialogDetails
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSource
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SortableItem
import runtime.batchSource.offset
import runtime.reactive.awaitTrue
import runtime.reactive.listMap
import runtime.reactive.map

class GotoPinnedActions(
    lifetime: Lifetime,
    val context: GotoSourceContext,
    val sources: List<BatchSource<SortableItem>>
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, context.workspace.client) {

    override val ignorable: Boolean
        get() = true

    override val hangingAtStart: Boolean // waiting until items from other sources appear
        get() = true

    private fun getItems(query: BatchQuery<Int>): Sequence<GotoItem> {
        return sequence {
            val explicitContext = context.explicitContext
            // Without an explicit context, the generic "Search everywhere" item is always
            // produced.
            if (explicitContext != null) {
                val tsDescription = explicitContext.fullTextSearchDescription
                if (tsDescription == null) {
                    return@sequence
                }
            }

            // The query text is part of the key, so each distinct query has its own item key.
            val itemKey = "full-text-search-${query.matcher.text}"

            val description = explicitContext?.fullTextSearchDescription?.description ?: "Search everywhere"
            // Falls back to a SearchAreaPresentation with an empty string when no area is
            // described.
            val area = explicitContext?.fullTextSearchDescription?.area ?: SearchAreaPresentation("")

            // The weight is a fixed constant and does not depend on any match score.
            val searchItem =
                GotoItem(
                    itemKey,
                    0x40000001,
                    description,
                    SearchDialogDetails(
                        area,
                        query.matcher.text
                    ),
                    icon = ChatIcon.FontIcon(CircletFontIconTypeface.SEARCH_SMALL)
                )
            yield(searchItem)
        }
    }

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        // Combines the loadingItems flag of every source and waits, tied to loadLt, until all of
        // them are false. With an empty sources list, none is true at once and loading proceeds
        // immediately.
        loadLt.listMap(sources.map { it.loadingItems }).map { loading -> loading.none { it } }.awaitTrue(loadLt)
        val items = getItems(query)
            .drop(query.offset)
            .take(query.batchSize)
            .toList()


        // Gives the next offset. For example, offset 0 with one item returns 1, and a later call
        // at offset 1 drops the only item and returns an empty list with offset 1.
        return BatchSourceResponse(items, query.offset + items.size)
    }

    override val local: Boolean = false
}

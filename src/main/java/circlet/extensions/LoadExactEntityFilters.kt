/*
 * Runs a full-text search limited to the given keys and turns each hit into a filter presentation
 * that can be offered as an exact-entity filter. One SearchContext, built from the current query
 * and workspace, is shared by every item's weight calculation. Hits pass through the search item
 * presentation extension point. Any hit without a presentation, or whose mapping throws, is
 * dropped, so the batch can hold fewer items than the totalCount and next cursor returned by the
 * search.
 */
package circlet.extensions

import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.impl.fullTextSearch
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchQuery
import circlet.workspaces.Workspace

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery

import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLoggers

private val log = KLoggers.logger("app-state/LoadExactEntityFilters.kt")

suspend fun loadExactEntityFilters(
    builder: FTSQueryFilterBuilder,
    keys: List<String>,
    currentQuery: SearchQuery?,
    query: BatchQuery<String>,
    lifetime: Lifetime,
    workspace: Workspace,
    prefixFilterName: Boolean
): Batch<FTSFilterPresentation> {
    val context = SearchContext(currentQuery, workspace)
    val ftsSearch = workspace.client.api.fullTextSearch()
    // An empty query filter is sent as null, and a null search result gives an empty batch with no
    // next cursor and a count of zero.
    val result = ftsSearch.search(
        BatchInfo(query.position, query.batchSize),
        query.matcher.text,
        true,
        true,
        keys,
        workspace.search.getQueryFilter(currentQuery)?.takeIf { it.isNotEmpty() },
    ) ?: return Batch(null, 0, emptyList())

    return Batch(
        result.next,
        result.totalCount,
        result.data.mapNotNull { item ->
            try {
                // Hits with no registered presentation for their type are skipped rather than
                // failing the batch.
                val itemPresentation = searchItemPresentationEP.getExtension(item, item.details) ?: return@mapNotNull null
                // The weight is scored against the batch's matcher first, and prefixFilterName is
                // passed through unchanged.
                itemPresentation.filterPresentation(itemPresentation.weight(context, query.matcher), builder, workspace, prefixFilterName)
            } catch (t: Throwable) {
                // The failure is logged and only this item is dropped, so the rest of the batch is
                // still returned.
                log.error(t, "Mapping to FTS item filter presentation failed")
                null
            }
        }
    )
}

/*
 * Builds a search result list of document tree items that refreshes from the search field text and
 * the include-body flag. Each page request goes to the search data provider, scoped to the folder
 * selected at that moment, and each item is keyed by its own key.
 */
package circlet.documents

import circlet.platform.client.KCircletClient
import circlet.platform.client.XCriteriaFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.async.backoff
import runtime.batch.emptyBatch
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.x.XSearchFieldVM

class DocumentsSearchVM(
    override val lifetime: Lifetime,
    client: KCircletClient,
    searchDataProvider: DocumentsSearchDataProvider,
    searchVm: XSearchFieldVM,
    currentFolder: Property<DocumentsTreeItem.ItemsContainer?>,
    includeBody: Property<Boolean>
) : Lifetimed {
    companion object : KLogging()

    val listState: XCriteriaFilteredListStateOnFluxBatch<DocumentsTreeItem, Boolean> = XCriteriaFilteredListStateOnFluxBatch<DocumentsTreeItem, Boolean>(
        lifetime,
        client,
        50,
        { it.key },
        { matcher, includeBody, batchInfo, _ ->
            if (matcher.text.isEmpty()) {
                emptyBatch()
            } else {
                backoff(3) {
                    try {
                        // The current folder is read per request, so changing it affects later
                        // pages; a null folder passes a null identifier, and a null provider
                        // result becomes an empty batch.
                        searchDataProvider.search(matcher.text, currentFolder.value?.identifier, includeBody, batchInfo) ?: emptyBatch()
                    } catch (t: Throwable) {
                        // Any throwable is logged and replaced by an empty batch, so a failed
                        // search shows no results instead of propagating.
                        logger.warn(t) { "Failed to search items" }
                        emptyBatch()
                    }
                }
            }
        },
        searchVm,
        includeBody,
        mutableProperty(null),
        true
    )
}

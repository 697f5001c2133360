package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.ClientMatcher
import runtime.matchers.PatternMatcher
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.ifLoaded
import runtime.reactive.isReady
import runtime.reactive.load
import runtime.reactive.property
import runtime.x.XFilteredListState
import runtime.x.XSearchFieldVM
import runtime.x.XSearchFieldVMImpl

/**
 * A list filtered by its search field, loaded from the server page by page: [getBatch] gets the pattern of the
 * search text and the page asked for. Items are kept unique by [batchOperations] (their key). A new search text
 * starts a new list, shown once its first page has come; the list starts over when the connection comes back.
 */
fun <T> xFilteredListStateOnFluxBatch(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int = 30,
    batchOperations: (T) -> String,
    getBatch: suspend (PatternMatcher, BatchInfo) -> Batch<T>
): XFilteredListState<T> = object : XFilteredListState<T> {
    override val lifetime: Lifetime = lifetime

    override val filterText: XSearchFieldVM = XSearchFieldVMImpl(lifetime, 300)

    private val pages: LoadingProperty<XPagedListOnFlux<T>> = load(filterText.debounced) { lt, text ->
        val matcher = ClientMatcher(text)
        lt.xPagedListOnFlux(client, batchSize, batchOperations) { batch -> getBatch(matcher, batch) }.also { it.more() }
    }

    override val isLoading: Property<Boolean> = derived { pages.lastLoaded.live.ifLoaded { it.isLoading.live } ?: true }

    override val ready: Property<Boolean> = derived { pages.lastLoaded.live.isReady }

    override val elements: Property<List<T>> = derived { pages.lastLoaded.live.ifLoaded { it.elements.live } ?: emptyList() }

    override val hasMore: Property<Boolean> = derived { pages.lastLoaded.live.ifLoaded { it.hasMore.live } ?: true }

    override val total: Property<Int?> = derived { pages.lastLoaded.live.ifLoaded { list -> list.total.live.takeIf { it >= 0 } } }

    override suspend fun more() {
        pages.value.ifLoaded { it.more() }
    }
}

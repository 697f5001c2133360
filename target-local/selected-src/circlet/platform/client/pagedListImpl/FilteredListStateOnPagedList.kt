package circlet.platform.client.pagedListImpl

import circlet.platform.client.ConnectionStatusSource
import circlet.platform.client.XBasicFlux
import circlet.platform.client.pagedList

import runtime.reactive.BatchIterable
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.ifLoaded
import runtime.reactive.isReady
import runtime.reactive.property
import runtime.x.XFilteredListState
import runtime.x.XSearchFieldVM

class FilteredListStateOnPagedList<T>(
    ctx: VMCtx,
    client: ConnectionStatusSource,
    private val batchIterable: (filter: String) -> BatchIterable<T>,
    override val filterText: XSearchFieldVM,
    batchSize: Int
) : VMBase(ctx), XFilteredListState<T> {

    /**
     * A new paged list is built each time the debounced filter text changes.
     */
    private val pagedList: LoadingProperty<XBasicFlux<T>> =
        load(filterText.debounced) { filter ->
            val previewBatchIterable = this@FilteredListStateOnPagedList.batchIterable(filter)
            // fetch the first batch before the list is published
            pagedList(lifetime, client, previewBatchIterable, batchSize).also {
                it.more()
            }
        }

    override val isLoading: Property<Boolean> = derived {
        // Until a list has loaded the state reports loading, so callers never see an idle empty
        // result.
        pagedList.lastLoaded.live.ifLoaded { it.isLoading.live } ?: true
    }

    override val ready: Property<Boolean> = derived {
        pagedList.lastLoaded.live.isReady
    }

    override val elements: Property<List<T>> = derived {
        // An empty list stands in for elements until the first load finishes.
        pagedList.lastLoaded.live.ifLoaded { it.elements.live } ?: emptyList()
    }

    override val hasMore: Property<Boolean> = derived {
        // Before the first load, more rows are assumed to exist, so paging is not cut off early.
        pagedList.lastLoaded.live.ifLoaded { it.hasMore.live } ?: true
    }

    override val total: Property<Int?> = property(null)

    override suspend fun more() {
        // Paging before a list has loaded does nothing; there is no list to extend yet.
        pagedList.value.ifLoaded { it.more() }
    }
}

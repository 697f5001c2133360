package circlet.platform.client

import circlet.platform.client.pagedListImpl.FilteredListStateOnPagedList
import circlet.platform.client.pagedListImpl.PagedListImpl
import libraries.coroutines.extra.Lifetime
import runtime.executor.XExecutor
import runtime.reactive.BatchIterable
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty
import runtime.x.XFilteredListState
import runtime.x.XSearchFieldVM
import runtime.x.XSearchFieldVMImpl

fun <T> pagedList(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchIterable: BatchIterable<T>,
    batchSize: Int = 30,
    executor: XExecutor? = null
) : XBasicFlux<T>
        = PagedListImpl(lifetime, client, batchSize, batchIterable, executor)

/**
 * batchIterable is rebuilt from the current filter text; the default search field starts empty and
 * lives for ctx.lifetime.
 */
fun <T : Any> filteredPagedList(
    ctx: VMCtx,
    client: ConnectionStatusSource,
    batchIterable: (String?) -> BatchIterable<T>,
    filterText: XSearchFieldVM = XSearchFieldVMImpl(ctx.lifetime, 50, mutableProperty("")),
    batchSize: Int = 30
)
        : XFilteredListState<T> =
    FilteredListStateOnPagedList(ctx, client, batchIterable, filterText, batchSize)

package circlet.batchSource

import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem
import runtime.reactive.Signal

/**
 * A source of pages loaded from the server through [client]; firing [updated] tells the list to load again.
 * [hangingAtStart]: the list waits for other sources' items before it shows this one's.
 */
abstract class BatchSourceProviderBase<T : SortableItem, TCursor>(
    override val lifetime: Lifetime,
    val client: KCircletClient
) : BatchSourceProvider<T, TCursor>, Lifetimed {
    override val updated: Signal<Unit> = Signal.create()

    open val hangingAtStart: Boolean get() = false
}

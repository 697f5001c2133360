package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.filter
import runtime.reactive.skip

/**
 * The record of [ref] as its arena changes; starts from [initial] until the arena holds it.
 */
class RefProperty<T : ARecord>(private val ref: Ref<T>, private val arena: ClientArena, private val initial: T) : Property<T> {
    override val value: T
        get() = arena.lookupRef(ref) ?: initial

    /**
     * Skips the current value that [forEach] sends first.
     */
    override val changes: Source<T> = skip(1)

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        arena.updates.filter { it.id == ref.id }.forEach(lifetime) { sink(it as T) }
        if (!lifetime.isTerminated) sink(value)
    }
}

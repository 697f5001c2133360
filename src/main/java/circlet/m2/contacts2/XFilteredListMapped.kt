/*
 * Exposes a filtered list whose items come from per-key adapters built over another filtered list,
 * forwarding filter text, loading, paging and totals straight to the source. An effect reruns
 * whenever the source elements change, reusing adapters by key from the shared liveAdapters map,
 * linking each adapter to its neighbours and terminating the lifetimes of keys that vanished. It
 * then publishes a derived list of adapter outputs, which elements flattens.
 */
package circlet.m2.contacts2

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nestedOrTerminated
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.flatten
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.x.XFilteredListState
import runtime.x.XSearchFieldVM

internal class XFilteredListMapped<T, R>(
    override val lifetime: Lifetime,
    private val source: XFilteredListState<T>,
    private val keyFunction: (T) -> String,
    private val mappingFunction: (Lifetimed, T) -> XListItemAdapter<T, R>
) : XFilteredListState<R> {

    /**
     * Keyed by keyFunction; each adapter owns a nested lifetime that is terminated once its key
     * leaves the source, and duplicate keys share one adapter.
     */
    private val liveAdapters = mutableMapOf<String, Pair<XListItemAdapter<T, R>, LifetimeSource>>()

    override val filterText: XSearchFieldVM
        get() = source.filterText

    override val hasMore: Property<Boolean>
        get() = source.hasMore

    override val isLoading: Property<Boolean>
        get() = source.isLoading

    override val ready: Property<Boolean>
        get() = source.ready

    override suspend fun more() {
        source.more()
    }

    override val total: Property<Int?>
        get() = source.total

    /**
     * The inner property is replaced on every effect run, so elements flattens it to always track
     * the newest one.
     */
    private val elementsProperty = mutableProperty(property<List<R>>(emptyList()))

    init {
        effect {
            val elements = source.elements.live
            // Collected up front so stale map entries can be dropped after this pass.
            val currentKeys = elements.map { keyFunction(it) }.toSet()

            val pairs = elements.mapIndexed { index, item ->
                val key = keyFunction(item)
                // Reusing by key keeps adapter state across reordering; only unseen keys call
                // mappingFunction.
                val adapterPair = liveAdapters.getOrPut(key) {
                    val lt = this@XFilteredListMapped.lifetime.nestedOrTerminated()
                    mappingFunction(lt, item) to lt
                }

                // A reused adapter still receives the newest item for its key.
                adapterPair.first.inputItem.value = item
                adapterPair
            }

            val adapters = pairs.map { it.first }

            // For adapters [a, b, c], b gets previous a and next c, while a's previous and c's
            // next are null.
            adapters.forEachIndexed { i, adapter ->
                adapter.previousItem.value = adapters.getOrNull(i - 1)
                adapter.nextItem.value = adapters.getOrNull(i + 1)
            }

            // Drop and terminate adapters whose keys are no longer present in the source
            liveAdapters.filter { (key, _) -> key !in currentKeys }.forEach { (key, lifetimeAndAdapterPair) ->
                liveAdapters.remove(key)
                lifetimeAndAdapterPair.second.terminate()
            }

            val derived = derived {
                adapters.map {
                    // Reading outputs live lets a single adapter's output change update the list
                    // without rerunning the outer effect.
                    it.outputItem.live
                }
            }

            elementsProperty.value = derived
        }
    }

    override val elements = flatten(elementsProperty)
}

package circlet.batchSource

import circlet.platform.metrics.Telemetry

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSource
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.Source

class WeightedBatchSourceOverProvider<TItem : SortableItem, TCursor>(
    provider: WeightedBatchSourceProvider<out TItem, TCursor>,
    private val matcher: PatternMatcher,
    lifetime: Lifetime,
    firstBatchSize: Int = 30,
    batchSize: Int = 30,
    telemetry: Telemetry? = null,
    inContext: Boolean,
    filter: ((TItem) -> Boolean)? = null
) : WeightedBatchSource<TItem>
{
    /**
     * The cast only drops the out-projection; it is unchecked because of erasure. The private
     * backing-field name shadows the constructor parameter, so section reads it through this.
     */
    @Suppress("UNCHECKED_CAST")
    val provider: WeightedBatchSourceProvider<TItem, TCursor> = provider as WeightedBatchSourceProvider<TItem, TCursor>

    // Narrows the matcher to the first section prefix the search text starts with, if any
    private val weightedMatcher by lazy {
        // The prefix match ignores case and takes the first matching prefix in section order, so
        // the order of prefixes decides ties.
        val prefix = provider.section.prefixes.firstOrNull { matcher.text.startsWith(it, true) }

        return@lazy if (prefix != null) {
            // When the matcher gives no context-prefixed form, the plain matcher is used
            // unchanged.
            matcher.withContextPrefix(prefix) ?: matcher
        }
        else
            matcher
    }

    /**
     * Built during construction, so the lazy weightedMatcher is resolved right here, once, from
     * the text the matcher holds at that moment.
     */
    private val batchSourceOverProvider: BatchSourceOverProvider<TItem, TCursor> = BatchSourceOverProvider(
        provider, weightedMatcher, lifetime, firstBatchSize, batchSize, telemetry, inContext, filter)

    override val lifetime: Lifetime
        get() = batchSourceOverProvider.lifetime

    override val elements: Property<List<TItem>>
        get() = batchSourceOverProvider.elements

    override val updated: Source<Unit>
        get() = batchSourceOverProvider.updated

    override val resurrected: Source<Int>
        get() = batchSourceOverProvider.resurrected

    override val section: SectionModel
        get() = this@WeightedBatchSourceOverProvider.provider.section

    override val hasMore: Property<Boolean>
        get() = batchSourceOverProvider.hasMore

    override val hanging: Property<Boolean>
        get() = batchSourceOverProvider.hanging

    override val loadingItems: Property<Boolean>
        get() = batchSourceOverProvider.loadingItems

    override val local: Boolean
        get() = batchSourceOverProvider.local

    override val terminated: Boolean
        get() = batchSourceOverProvider.terminated

    override fun reset() = batchSourceOverProvider.reset()

    override fun reload(batch: Int) = batchSourceOverProvider.reload(batch)

    override suspend fun peek(): TItem? = batchSourceOverProvider.peek()

    override fun pop(): TItem = batchSourceOverProvider.pop()

    override fun toString(): String = "Weighted$batchSourceOverProvider"
}

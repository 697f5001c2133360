/*
 * Tests the batch-source layer: an aggregator that merges several weighted sources page by page, a
 * BatchSourceBase fed through a channel, a filtered list state that is rebuilt for each filter,
 * and a sectioned aggregator. FixedSource exposes an already loaded list, SectionProvider carries
 * a section and its items, and ChannelSource pushes items through the base class's channel. Every
 * source is bound to one shared lifetime that ends after each test.
 */
package runtime.batchSource

import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.batchSource.sectionedAggregator.SectionedBatchSourceAggregator
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import runtime.ui

data class Item(override val key: String, override val weight: Int = 0) : SortableItem

/** A source over a fixed list that is already loaded. */
private class FixedSource(
    override val lifetime: Lifetime,
    items: List<Item>,
    override val section: SectionModel = SectionModel.default
) : WeightedBatchSource<Item> {
    /**
     * The list is mutable, so a test can replace it and then call reset to make the aggregator
     * read it again.
     */
    override val elements: MutableProperty<List<Item>> = mutableProperty(items)
    override val loadingItems: Property<Boolean> = mutableProperty(false)
    override val hasMore: Property<Boolean> = mutableProperty(false)
    override val hanging: Property<Boolean> = mutableProperty(false)
    override val terminated: Boolean get() = lifetime.isTerminated
    override val local: Boolean = false
    override val updated: Source<Unit> = Signal.create()
    override val resurrected: Source<Int> = Signal.create()
    /**
     * The list is already loaded, so reset and reload have nothing to do, and peek reports no item
     * while pop throws.
     */
    override fun reset() {}
    override fun reload(batch: Int) {}
    override suspend fun peek(): Item? = null
    override fun pop(): Item = error("no reading")
}

/** A provider that answers nothing: the sectioned aggregator only groups providers by section. */
private class SectionProvider(override val section: SectionModel, val items: List<Item>) : WeightedBatchSourceProvider<Item, Int> {
    override val updated: Source<Unit> = Signal.create()
    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>) = BatchSourceResponse<Item, Int>(emptyList(), null)
}

/** Streams its items through the channel of [BatchSourceBase]. */
private class ChannelSource(lifetime: Lifetime, private val items: List<Item>) : BatchSourceBase<Item>(lifetime) {
    override val elements: Property<List<Item>> = mutableProperty(emptyList())
    override val loadingItems: Property<Boolean> = mutableProperty(false)
    override val local = false
    override val updated: Source<Unit> = Signal.create()
    var asked = 0

    /**
     * Records the requested size so a test can check it, then sends each item with items.size - i
     * - 1 and a last-item flag. For two items, a gets 1 and false and b gets 0 and true. The
     * channel is closed after the last send.
     */
    override fun launchReadChannel(lifetime: Lifetime, channel: ChannelWrapper<Item>, ask: Int) {
        asked = ask
        lifetime.launch(Dispatchers.Default) {
            items.forEachIndexed { i, item -> channel.send(ChannelItem(item, items.size - i - 1, i == items.lastIndex)) }
            channel.close()
        }
    }
}

class BatchSourceTest {
    /**
     * Ended after each test, which also cancels any coroutine that a source launched on it.
     */
    private val lifetime = LifetimeSource()

    @AfterTest
    fun end() = lifetime.terminate()

    @Test
    fun `aggregator pages through its sources without duplicate keys`() = runBlocking<Unit> {
        val a = FixedSource(lifetime, listOf(Item("1"), Item("2"), Item("3")))
        val b = FixedSource(lifetime, listOf(Item("2"), Item("4")))
        // With a page size of 2, each call to more() adds up to two items.
        val aggregator = batchSourceAggregator(lifetime, 2, listOf(a, b))

        aggregator.more()
        assertEquals(listOf("1", "2"), aggregator.elements.value.map { it.key })
        // Traced by key: a gives 1 and b gives 2. Then a's 2 repeats b's and is dropped, so b
        // gives 4 and a gives 3.
        aggregator.more()
        // Round robin: the slot after "2" goes on with the next source.
        assertEquals(listOf("1", "2", "4", "3"), aggregator.elements.value.map { it.key })
        assertFalse(aggregator.hasMore.value)
        assertFalse(aggregator.loadingItems.value)

        a.elements.value = listOf(Item("0"), Item("1"))
        aggregator.reset()
        // Reset refills as many items as were shown before, four here, taking turns between a and
        // b: 0, 2, 1, 4.
        assertEquals(listOf("0", "2", "1", "4"), aggregator.elements.value.map { it.key })
    }

    @Test
    fun `aggregator pages one batch a time while a loaded source holds items not shown`() = runBlocking<Unit> {
        // Twenty items with a page size of 3: each more() adds exactly one page, and hasMore stays
        // true while items remain unshown.
        val aggregator = batchSourceAggregator(lifetime, 3, listOf(FixedSource(lifetime, (1..20).map { Item("$it") })))
        val sizes = (1..3).map { aggregator.more(); aggregator.elements.value.size to aggregator.hasMore.value }
        assertEquals(listOf(3 to true, 6 to true, 9 to true), sizes)
    }

    @Test
    fun `weighted items come after the others`() = runBlocking<Unit> {
        // The large weight puts w after the items with weight zero, even though it is listed
        // first.
        val late = 1073741824
        val source = FixedSource(lifetime, listOf(Item("w", late), Item("x"), Item("y")))
        val aggregator = batchSourceAggregator(lifetime, 3, listOf(source))
        aggregator.more()
        assertEquals(listOf("x", "y", "w"), aggregator.elements.value.map { it.key })
    }

    @Test
    fun `channel source reads items one by one, completes, and rewinds on reset`() = runBlocking<Unit> {
        val source = ChannelSource(lifetime, listOf(Item("a"), Item("b")))
        // reload passes its batch size of 5 on as ask, and launchReadChannel starts the coroutine
        // that sends the items.
        source.reload(5)
        assertEquals(5, source.asked)
        // peek can suspend until the next item arrives on the channel, so the reads are bounded by
        // a timeout.
        withTimeout(5000) {
            assertEquals("a", source.peek()?.key)
            assertEquals("a", source.pop().key)
            assertEquals("b", source.peek()?.key)
            assertEquals("b", source.pop().key)
            assertNull(source.peek())
        }
        assertFalse(source.hasMore.value)
        assertFalse(source.hanging.value)

        // After reset, reading starts again from the first item, so hasMore is true and a comes
        // first.
        source.reset()
        assertTrue(source.hasMore.value)
        assertEquals("a", source.peek()?.key)
    }

    @Test
    fun `filtered list state shows the items of the current filter`() = runBlocking<Unit> {
        val filter = mutableProperty("")
        val all = listOf(Item("apple"), Item("banana"), Item("blueberry"))
        // For each filter value the factory builds a new aggregator over the items its matcher
        // accepts, and a debounce of 1 keeps the test fast.
        val state = object : FilteredListStateOnBatchSourceAggregatorBase<Item>(
            lifetime, filter,
            { lt, matcher: PatternMatcher, _ ->
                batchSourceAggregator(lt, 10, listOf(FixedSource(lt, all.filter { matcher.match(it.key) })))
            },
            debounceDelay = 1
        ) {}
        state.elements.awaitValue(lifetime, 5000) { it.size == 3 }
        filter.value = "b"
        // With the filter set to b, apple drops out and the other two keep their order.
        val filtered = state.elements.awaitValue(lifetime, 5000) { items -> items.map { it.key } == listOf("banana", "blueberry") }
        assertEquals(2, filtered.size)
        state.ready.awaitValue(lifetime, 5000) { it }
    }

    @Test
    fun `sectioned aggregator orders sections by weight and drops repeated items`() = runBlocking<Unit> {
        // sectionWeight reads each section's weight, and the heavier projects section, at 5, is
        // placed before people, at 1.
        val people = SectionModel(1, "People", "people")
        val projects = SectionModel(5, "Projects", "projects")
        val providers = listOf(
            SectionProvider(people, listOf(Item("p1"), Item("shared"))),
            SectionProvider(projects, listOf(Item("x1"), Item("shared")))
        )
        val aggregator = SectionedBatchSourceAggregator<Item>(
            lifetime, providers, null, "",
            pageSize = 10, sectionSize = 5,
            sectionWeight = { it.weight },
            toBatchSource = { provider, _ ->
                provider as SectionProvider
                FixedSource(lifetime, provider.items, provider.section)
            }
        )
        assertEquals(listOf("projects", "people"), aggregator.sectionAggregators.map { it.section.key })
        // On the ui thread, as in the client: more() starts each section there and waits for it to begin loading.
        withTimeout(5000) { withContext(ui) { aggregator.more() } }
        // shared appears in both sections but is kept only in the first one, projects, so people
        // adds only p1.
        assertEquals(listOf("x1", "shared", "p1"), aggregator.elements.value.map { it.key })
        assertFalse(aggregator.loadingItems.value)
    }
}

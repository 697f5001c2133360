/*
 * Tests the reactive library: mutable properties, derived and mapped values, Signal operators,
 * throttling and debouncing, async delivery and loading values. The class is itself Lifetimed:
 * every subscription made with forEach(lifetime) hangs on the shared LifetimeSource, which end()
 * terminates after each test. Tests whose loads or throttles post to the ui dispatcher run their
 * body there, and they wait with a timeout so a value that never arrives fails the test instead of
 * hanging it.
 */
package runtime.reactive

import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.ui
import runtime.reactive.property.map

class ReactiveTest : Lifetimed {
    /**
     * This is the lifetime for all subscriptions in a test. It is ended in end(), so a later test
     * hears nothing from them.
     */
    override val lifetime = LifetimeSource()

    @AfterTest
    fun end() = lifetime.terminate()

    @Test
    fun `properties, sources and derived values follow their inputs`() = runBlocking<Unit> {
        val first = mutableProperty("Ann")
        val last = mutableProperty("Lee")
        // Reading .live inside derived makes the value follow both properties and recompute when
        // either one is set.
        val full = derived { "${first.live} ${last.live}" }
        val length = map(full) { it.length }
        val seen = mutableListOf<String>()
        // forEach delivers the current value first and then one value per change, so three values
        // are seen in total.
        full.forEach(lifetime) { seen += it }

        first.value = "Bo"
        last.value = "Ng"

        assertEquals("Bo Ng", full.value)
        assertEquals(5, length.value)
        assertEquals(listOf("Ann Lee", "Bo Lee", "Bo Ng"), seen)

        val signal = Signal.create<Int>()
        // The value 3 is dropped by the filter, and 4 passes and is doubled to 8.
        val doubledEven = signal.filter { it % 2 == 0 }.map { it * 2 }
        val result = CompletableDeferred<Int>()
        Lifetime.Eternal.launch(ui) { result.complete(doubledEven.awaitFirst(lifetime)) }
        // The loop keeps firing until the launched coroutine has caught a value, so the result
        // does not depend on when awaitFirst subscribes. The delay lets that coroutine run.
        while (!result.isCompleted) {
            signal.fire(3)
            signal.fire(4)
            kotlinx.coroutines.delay(5)
        }
        assertEquals(8, result.await())
    }

    @Test
    fun `equal values do not notify, views of views stay current`() {
        val p = mutableProperty(1)
        var changes = 0
        // changes does not send the current value: setting the equal value 1 is not counted, and
        // only the change to 2 counts, giving 1.
        p.changes.forEach(lifetime) { changes++ }
        p.value = 1
        p.value = 2
        assertEquals(1, changes)

        // With p = 3 the view is 3 * 10 + 1 = 31. This checks that a map of a map follows the
        // source.
        val view = p.map { it * 10 }.map(mutableProperty(1)) { a, b -> a + b }
        p.value = 3
        assertEquals(31, view.value)
    }

    @Test
    fun `source operators`() = runBlocking<Unit> {
        val a = Signal.create<Int>()
        val b = Signal.create<String>()
        val pairs = mutableListOf<String>()
        // combineLatest sends nothing until both sides have fired: 1 alone gives nothing, "x"
        // gives "1x", and 2 gives "2x".
        combineLatest(a, b) { x, y -> "$x$y" }.forEach(lifetime) { pairs += it }
        a.fire(1)
        b.fire("x")
        a.fire(2)
        assertEquals(listOf("1x", "2x"), pairs)

        val taken = mutableListOf<Int>()
        val s = Signal.create<Int>()
        // Without repeats, 1,1,2,3 becomes 1,2,3, and take(2) keeps only 1 and 2.
        s.distinctUntilChanged { it }.take(2).forEach(lifetime) { taken += it }
        listOf(1, 1, 2, 3).forEach { s.fire(it) }
        assertEquals(listOf(1, 2), taken)

        val debounced = Signal.create<Int>()
        val last = CompletableDeferred<Int>()
        // The deferred completes only once, so if the debounce let 1 through, the result would be
        // 1 instead of 2.
        debounced.debounce(50).forEach(lifetime) { last.complete(it) }
        debounced.fire(1)
        debounced.fire(2)
        assertEquals(2, kotlinx.coroutines.withTimeout(5000) { last.await() })

        val never = Signal.create<Int>()
        // The signal never fires, so awaitValue throws a timeout exception after 100 ms.
        assertFailsWith<TimeoutCancellationException> { never.awaitValue(lifetime, 100) { true } }
    }

    @Test
    fun `throttle posts the latest value of each interval, repeatable loads load again`() = runBlocking<Unit>(ui) {
        // properties are read and followed on the ui thread, where the loads set them
        val signal = Signal.create<Int>()
        val got = CompletableDeferred<Int>()
        // Both fires fall within one 50 ms interval, so the throttle posts only the latest one, 2.
        signal.throttle(ui, 50L).forEach(lifetime) { got.complete(it) }
        signal.fire(1)
        signal.fire(2)
        assertEquals(2, kotlinx.coroutines.withTimeout(5000) { got.await() })

        var loads = 0
        // Each load adds one to the counter, so the first load gives 1 and each repeat gives the
        // next number.
        val repeatable = repeatableLoadingProperty { ++loads }
        assertEquals(1, repeatable.awaitLoaded(lifetime, 5000))
        repeatable.repeat()
        // The predicate skips the value 1 that is still loaded and waits for the value of the
        // repeated load.
        assertEquals(2, repeatable.awaitLoaded(lifetime, 5000) { this == 2 })
    }

    @Test
    fun `each subscriber of an async source gets the value`() = runBlocking<Unit>(ui) {
        val signal = Signal.create<Int>()
        // Two subscribers on the async source must each get the single fired value.
        val delivered = signal.async()
        val first = CompletableDeferred<Int>()
        val second = CompletableDeferred<Int>()
        delivered.forEach(lifetime) { first.complete(it) }
        delivered.forEach(lifetime) { second.complete(it) }
        signal.fire(1)
        assertEquals(listOf(1, 1), kotlinx.coroutines.withTimeout(5000) { listOf(first.await(), second.await()) })
    }

    @Test
    fun `subscriptions end with their lifetime`() {
        val signal = Signal.create<Int>()
        val got = mutableListOf<Int>()
        val lt = lifetime.nestedLifetime()
        signal.forEach(lt) { got += it }
        signal.fire(1)
        // After its lifetime ends, the subscription hears nothing, so the fire of 2 is missed.
        lt.terminate()
        signal.fire(2)
        assertEquals(listOf(1), got)
    }

    @Test
    fun `a mutable map of three sources sets each change once`() {
        val a = mutableProperty(1)
        val b = mutableProperty(10)
        val c = mutableProperty(100)
        val seen = mutableListOf<Int>()
        // The first value is 1+10+100 = 111. Setting b gives 121 and setting c gives 221, one
        // value per change.
        mapMutable(a, b, c) { x, y, z -> x + y + z }.forEach(lifetime) { seen += it }
        b.value = 20
        c.value = 200
        assertEquals(listOf(111, 121, 221), seen)
    }

    @Test
    fun `cells recompute after what they read changes`() = runBlocking<Unit> {
        val input = mutableProperty(2)
        var runs = 0
        // applyImmediately computes the value once at creation, so runs is 1 and the value is 4
        // before any change.
        val square = derived(applyImmediately = true) { runs++; input.live * input.live }
        assertEquals(4, square.value)
        input.value = 3
        // This waits for 9 instead of reading the value at once. runs = 2 then shows exactly one
        // recompute.
        square.awaitValue(lifetime, 5000) { it == 9 }
        assertEquals(2, runs)
    }

    @Test
    fun `a failing derived value rethrows until its input changes`() {
        val input = mutableProperty(0)
        // With input 0 the division throws, and reading the value throws again. After input 5 it
        // gives 10 / 5 = 2.
        val ratio = derived { 10 / input.live }
        assertFailsWith<ArithmeticException> { ratio.value }
        input.value = 5
        assertEquals(2, ratio.value)
    }

    @Test
    fun `loading values load, map and combine`() = runBlocking<Unit>(ui) {
        // the loads set their values on the ui thread, where values are read and followed
        val loaded = load { "data" }
        assertEquals("data", loaded.awaitLoaded(lifetime, 5000))

        val id = mutableProperty(1)
        // The load runs again when id changes. The predicate below skips the old "item1" until
        // "item2" arrives.
        val byId = load(id) { _, value -> "item$value" }
        assertEquals("item1", byId.awaitLoaded(lifetime, 5000))
        id.value = 2
        assertEquals("item2", byId.awaitLoaded(lifetime, 5000) { this == "item2" })

        // The mapping gives the length of "data", which is 4.
        val mapped = mapLoading(loaded) { _, text -> text.length }
        assertEquals(4, mapped.awaitLoaded(lifetime, 5000))

        val combined = combineLoading(loaded, mapped)
        assertEquals("data" to 4, combined.awaitLoaded(lifetime, 5000))

        // awaitLoaded throws the load's exception, while the property keeps a Failure value.
        val failing = load<String> { throw IllegalStateException("no") }
        assertFailsWith<IllegalStateException> { failing.awaitLoaded(lifetime, 5000) }
        assertIs<LoadingValue.Failure<*>>(failing.value)
    }

    @Test
    fun `a subscriber hears the value a load brings while it handles the value before`() = runBlocking<Unit> {
        val release = CompletableDeferred<Unit>()
        // The load cannot finish until release completes, so the subscriber is sure to see Loading
        // first.
        val loaded = load { release.await(); "data" }
        val seen = java.util.concurrent.LinkedBlockingQueue<LoadingValue<String>>()
        loaded.forEach(lifetime) { value ->
            seen += value
            if (value is LoadingValue.Loading) {
                // the load ends (on the ui thread) before this subscriber has taken its first value
                release.complete(Unit)
                // This busy-waits inside the handler until the load has set its value, so the new
                // value arrives while the subscriber is still busy with Loading.
                while (loaded.lifetimedValue.value is LoadingValue.Loading) Thread.sleep(5)
            }
        }
        // take blocks for the first value. poll then waits up to 5 seconds for the loaded value
        // that came during the handler.
        assertEquals(LoadingValue.Loading, seen.take())
        assertEquals(LoadingValue.Loaded("data"), seen.poll(5, java.util.concurrent.TimeUnit.SECONDS))
    }

    @Test
    fun `loading value helpers`() {
        // A single Loading entry makes the whole list Loading. When all entries are loaded,
        // combine gives one loaded list.
        assertEquals(LoadingValue.Loading, listOf(loadedValue(1), LoadingValue.Loading).combine())
        assertEquals(loadedValue(listOf(1, 2)), listOf(loadedValue(1), loadedValue(2)).combine())
        val error = IllegalStateException()
        // getOrNull on a failure throws its error instead of returning null.
        assertFailsWith<IllegalStateException> { loadingFailure(error).getOrNull() }
        assertTrue(LoadingValue.maybeLoading(null).isLoading)
        assertEquals(Maybe.Just(3), loadedValue(3).asMaybe())
    }

    private fun Lifetime.nestedLifetime() = nested()
}

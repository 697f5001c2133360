/*
 * Tests chains of computed properties built with map and derived, where one dependency feeds
 * several readers. Whichever reader triggers the recompute, every reader must still see each
 * change and read current values. The chains use lifetimes from LifetimeSource.
 */
package runtime.reactive

import kotlin.test.Test
import kotlin.test.assertEquals
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.property.map

class ComputedChainTest {
    @Test
    fun `a computed follows a change that another reader of the same dependency recomputed first`() {
        val lt = LifetimeSource()
        val owner = object : Lifetimed { override val lifetime = lt }
        val a = mutableProperty(1)
        // inner is shared by first and second, so a change in a reaches both through one computed.
        val inner = map(owner, a) { it * 10 }
        val first = map(owner, inner) { it + 1 }
        val second = map(owner, inner) { it + 2 }
        // `first` is watched first: it hears the inner change first and recomputes inner
        first.forEach(lt) { }
        val seen = mutableListOf<Int>()
        second.forEach(lt) { seen += it }
        a.value = 2
        // second gets its initial 12 and then 22, even though first's subscription already
        // recomputed inner for the new a.
        assertEquals(listOf(12, 22), seen)
    }

    @Test
    fun `a computed over a computed follows a change the inner one was read for first`() {
        val lt = LifetimeSource()
        val owner = object : Lifetimed { override val lifetime = lt }
        val a = mutableProperty(1)
        val b = mutableProperty(10)
        val ab = map(owner, a, b) { x, y -> x to y }
        val c = map(owner, a, ab) { x, p -> x + p.first + p.second }
        // 1 + (1 + 10) = 12.
        assertEquals(12, c.value)
        b.value = 20
        assertEquals(1 to 20, ab.value)
        // After b becomes 20: 1 + 1 + 20 = 22.
        assertEquals(22, c.value)
        // The inner map is built inline and read only through d, so d alone must pull it up to
        // date.
        val d = map(owner, a, map(owner, a, b) { x, y -> x to y }) { x, p -> x + p.first + p.second }
        assertEquals(22, d.value)
        b.value = 30
        // 1 + 1 + 30 = 32.
        assertEquals(32, d.value)
    }

    @Test
    fun `each observer of a computed sees its change, not only the one that recomputed it`() {
        val lt = LifetimeSource()
        val owner = object : Lifetimed { override val lifetime = lt }
        val a = mutableProperty(1)
        val doubled = owner.derived { a.live * 2 }
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()
        doubled.forEach(lt) { first += it }
        doubled.forEach(lt) { second += it }
        a.value = 2
        // Both subscribers get the initial 2 and then 4, not only the one whose read recomputed
        // doubled.
        assertEquals(listOf(2, 4), first)
        assertEquals(listOf(2, 4), second)
    }
}

/*
 * Exercises RefCountingMap, which hands out one shared value per key for as long as some usage
 * lifetime holds it. A new value is built after the last usage ends, and the constructor lambda
 * receives the value's own lifetime.
 */
package libraries.coroutines.extra

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class RefCountingMapTest {
    @Test
    fun `values are shared while used and dropped after the last usage`() = runBlocking<Unit> {
        val map = RefCountingMap<String, StringBuilder>(LifetimeSource(), Dispatchers.Default)
        val lifetimes = mutableListOf<Lifetime>()
        val u1 = LifetimeSource()
        val u2 = LifetimeSource()
        val first = map.getOrCreate(u1, "k") { lt -> lifetimes += lt; StringBuilder("v") }
        // The second request for the same key reuses the existing value, so its constructor must
        // not run.
        val second = map.getOrCreate(u2, "k") { error("created twice") }
        assertSame(first, second)
        assertEquals(setOf("k"), map.keysInUse)

        u1.terminate()
        // The entry still counts while u2 holds it, and it drops out of size as soon as u2 ends.
        assertEquals(1, map.size)
        u2.terminate()
        assertEquals(0, map.size)
        // The entry is removed by a coroutine launched when the last usage ended.
        delay(300)

        val third = map.getOrCreate(LifetimeSource(), "k") { StringBuilder("new") }
        assertEquals("new", third.toString())
    }

    @Test
    fun `a failing constructor ends the value lifetime and rethrows`() = runBlocking<Unit> {
        val map = RefCountingMap<String, String>(LifetimeSource(), Dispatchers.Default)
        lateinit var lifetime: Lifetime
        assertFailsWith<IllegalStateException> {
            // error throws IllegalStateException, and getOrCreate passes it on after ending the
            // lifetime it gave to the constructor.
            map.getOrCreate(LifetimeSource(), "k") { lt -> lifetime = lt; error("boom") }
        }
        assertTrue(lifetime.isTerminated)
    }
}

package libraries.coroutines.extra

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class RefCountingMapTest {
    @Test
    fun `values are shared while used and dropped after the last usage`() = runBlocking {
        val map = RefCountingMap<String, StringBuilder>(LifetimeSource(), Dispatchers.Default)
        val lifetimes = mutableListOf<Lifetime>()
        val u1 = LifetimeSource()
        val u2 = LifetimeSource()
        val first = map.getOrCreate(u1, "k") { lt -> lifetimes += lt; StringBuilder("v") }
        val second = map.getOrCreate(u2, "k") { error("created twice") }
        assertSame(first, second)
        assertEquals(setOf("k"), map.keysInUse)

        u1.terminate()
        assertEquals(1, map.size)
        u2.terminate()
        withTimeout(5000) { while (map.keysInUse.isNotEmpty()) delay(10) }
        assertEquals(0, map.size)

        val third = map.getOrCreate(LifetimeSource(), "k") { StringBuilder("new") }
        assertEquals("new", third.toString())
    }

    @Test
    fun `a failing constructor ends the value lifetime and rethrows`() = runBlocking {
        val map = RefCountingMap<String, String>(LifetimeSource(), Dispatchers.Default)
        lateinit var lifetime: Lifetime
        assertFailsWith<IllegalStateException> {
            map.getOrCreate(LifetimeSource(), "k") { lt -> lifetime = lt; error("boom") }
        }
        assertTrue(lifetime.isTerminated)
    }
}

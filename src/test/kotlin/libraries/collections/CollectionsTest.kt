/*
 * Tests the collections library: SLRUCache's single creation per key, its drop callback and its
 * recovery after a failed creation; SLRUMap's promotion of keys used twice; a case-insensitive
 * Trie through the NameTrie wrapper; and fastSet minus together with linkedMultiMap.
 */
package libraries.collections

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Exposes the trie's protected operations, with each name as both key and value. isEmpty checks
 * the root, which the test expects to be empty once removals have pruned every name.
 */
private class NameTrie : Trie<String>(ignoreCase = true) {
    fun put(name: String) = putName(name, name)
    fun remove(name: String) = removeName(name, name)
    fun resolve(name: String) = resolveName(name)
    val isEmpty get() = root.isEmpty()
}

class CollectionsTest {
    @Test
    fun `SLRU cache creates each value once and drops the least recently used`() = runBlocking<Unit> {
        val created = mutableListOf<Int>()
        val dropped = mutableListOf<Int>()
        // The cache has size 1 for each segment. The first lambda records dropped keys. The
        // creator delays 10 ms, so the three concurrent gets of key 1 overlap.
        val cache = SLRUCache<Int, String>(1, 1, { key, _ -> dropped += key }) { key ->
            delay(10)
            created += key
            "v$key"
        }
        // All three concurrent gets return v1 while created holds a single 1, so callers that
        // arrive during creation share the pending value.
        val values = (1..3).map { async { cache.get(1) } }.awaitAll()
        assertEquals(listOf("v1", "v1", "v1"), values)
        assertEquals(listOf(1), created)

        // Key 1, read three times, is not the one dropped. Getting 3 drops 2, which was read only
        // once.
        cache.get(2)
        cache.get(3)
        assertEquals(listOf(2), dropped)
        assertEquals("v3", cache.remove(3))
        // remove returns the value the first time and null after that.
        assertNull(cache.remove(3))
    }

    @Test
    fun `SLRU cache forgets a value whose creation failed`() = runBlocking<Unit> {
        var fail = true
        val cache = SLRUCache<Int, String>(1, 1) { key -> if (fail) error("no $key") else "v$key" }
        // The failed creation is not kept. Once fail is cleared, the next get creates v1.
        // withTimeout bounds that get, so a get stuck waiting on the failed entry fails the test
        // instead of hanging it.
        assertTrue(runCatching { cache.get(1) }.isFailure)
        fail = false
        assertEquals("v1", withTimeout(1000) { cache.get(1) })
    }

    @Test
    fun `SLRU map moves keys read twice to the protected segment`() {
        val dropped = mutableListOf<String>()
        val map = SLRUMap<String, Int>(1, 2) { key, _ -> dropped += key }
        map["a"] = 1
        map["b"] = 2
        // The put and this read are a's two accesses, so a moves to the protected segment. When c
        // and d arrive, only b, the least recently used key left, is dropped, and a still reads 1.
        map["a"]
        map["c"] = 3
        map["d"] = 4
        assertEquals(listOf("b"), dropped)
        assertEquals(1, map["a"])
    }

    @Test
    fun `trie finds names and longest prefixes, and prunes removed names`() {
        val trie = NameTrie()
        trie.put("ab")
        trie.put("Abcd")
        // Lookups ignore case, so AB finds the value stored under ab.
        assertEquals(listOf("ab"), trie.resolve("AB"))
        // searchMaxPrefix follows abcdx as far as the trie goes. The longer stored prefix Abcd
        // wins over ab, covering indices 0..3, and the walk stops at index 4, the x.
        val found = trie.searchMaxPrefix("abcdx")
        assertEquals(0..3, found.result!!.first)
        assertEquals(listOf("Abcd"), found.result!!.second)
        assertEquals(4, found.stoppedAtIx)
        assertNull(trie.searchMaxPrefix("zz").result)

        // remove returns false for an absent name and true for each stored one. After both stored
        // names are removed, pruning leaves the root empty.
        assertFalse(trie.remove("zz"))
        assertTrue(trie.remove("Abcd"))
        assertTrue(trie.remove("ab"))
        assertTrue(trie.isEmpty)
    }

    @Test
    fun `set-like minus and multi map`() {
        val a = Collections.fastSet<Int>().apply { add(1); add(2); add(3) }
        val b = Collections.fastSet<Int>().apply { add(2) }
        // minus keeps the elements of a that are not in b; here they come out in a's order.
        assertEquals(listOf(1, 3), a.minus(b).toList())

        val multi = linkedMultiMap<String, Int>()
        multi.put("k", 1)
        // A repeated value under one key is stored once, and a missing key gives an empty
        // collection rather than null.
        multi.put("k", 1)
        multi.put("k", 2)
        assertEquals(listOf(1, 2), multi["k"].toList())
        assertTrue(multi["none"].isEmpty())
    }
}

/*
 * Tests InMemoryPersistence as a key-value store for strings and JSON, with per-key listeners that
 * live until their lifetime ends. It also tests LegacyPersistentArenaStorage stored on top of it.
 */
package runtime.persistence

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonObjectNode

class InMemoryPersistenceTest {
    @Test
    fun `stores strings and JSON, tells listeners, deletes`() = runBlocking<Unit> {
        val persistence = InMemoryPersistence()
        val lifetime = LifetimeSource()
        val heard = mutableListOf<String>()
        // The listener hears only puts to "k" until lifetime ends. A delete adds nothing to heard,
        // and the put after terminate is not heard either.
        persistence.forEach(lifetime, "k") { heard += it }

        persistence.put("k", "v1")
        persistence.putJson("j", jsonObjectNode { put("n", 3) })
        assertEquals("v1", persistence.get("k"))
        assertEquals(3, persistence.getJson("j")!!.asObject()["n"]!!.asValue().intValue())
        assertEquals(setOf("k", "j"), persistence.getAllKeys().toSet())

        persistence.delete("k")
        // Deleting a key that does not exist is accepted without error.
        persistence.delete("absent")
        assertNull(persistence.get("k"))
        lifetime.terminate()
        persistence.put("k", "v2")
        assertEquals(listOf("v1"), heard)

        persistence.clear()
        assertEquals(0, persistence.size)
    }

    @Test
    fun `legacy arena storage keeps records and meta`() = runBlocking<Unit> {
        val storage = LegacyPersistentArenaStorage(InMemoryPersistence())
        assertEquals("", storage.getAll().arenaMeta.etag)
        // update writes the records and the arena meta together. getAll then returns both, with
        // etag "e1" and checksum 7.
        storage.update(listOf(PersistentRecord("r1", "e", jsonObjectNode { put("x", 1) })), PersistedArenaMeta("e1", "e2", 7))
        val state = storage.getAll()
        assertEquals(1, state.records.size)
        assertEquals("e1", state.arenaMeta.etag)
        assertEquals(7, state.arenaMeta.checksum)
    }
}

/*
 * Checks two kinds of client persistence. Arena snapshots are saved to an in-memory store as
 * arenas load and are read back by DefaultArenaRestore; deleting one saved part makes restore
 * return null and removes all of that arena's keys. The ApiTracker call log keeps a call together
 * with its response and raises the call count.
 */
package circlet.platform.client

import circlet.platform.client.arenas.DefaultArenaRestore
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.awaitValue

class PersistenceTest {
    @Test
    fun `arenas are saved as they load and restored, and a copy that fails its checksum is dropped`() = onUi {
        val persistence = InMemoryPersistence()
        // AllArenas switches arena saving on; the helper's default is Disabled.
        ServerAndClient(persistence = persistence, persistenceConfiguration = PersistenceConfiguration.AllArenas).use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.putNote("2", "second")
            sc.connected()
            val arena = sc.client.arena.lookupArena(NotesArena.prefix, loadFully = true)
            arena.loadedFully.awaitValue { it }

            // The restored copy holds both records and carries the same etag as the live arena.
            val restored = assertNotNull(DefaultArenaRestore.restore(NotesArena.prefix, sc.client))
            assertEquals(setOf("1", "2"), restored.data.records.keys)
            assertEquals("second", (restored.data.records.getValue("2").record as Note).text)
            assertEquals(arena.etag, restored.data.etag)

            // An arena's keys start with "arena.<prefix>."; besides the persisted_arena_meta key,
            // the others hold the data, and deleting one of them makes the stored copy incomplete.
            val saved = persistence.getAllKeys().filter { it.startsWith("arena.${NotesArena.prefix}.") && !it.endsWith("persisted_arena_meta") }
            persistence.delete(saved.first())
            assertNull(DefaultArenaRestore.restore(NotesArena.prefix, sc.client))
            assertTrue(persistence.getAllKeys().none { it.startsWith("arena.${NotesArena.prefix}.") })
        }
    }

    @Test
    fun `the call log keeps each call with its answer`() = onUi {
        ServerAndClient().use { sc ->
            sc.server.services["Calc/sum"] = { call -> sc.server.json.numberNode(call.payload["a"].asInt() + call.payload["b"].asInt()) }
            sc.connected()
            // ApiTracker is shared across the whole process, so the finally block turns it off
            // again.
            ApiTracker.enabled = true
            val callsBefore = ApiTracker.briefServerStats.value.callsCount
            try {
                sc.client.api.makeCall("Calc", "sum", jsonObjectNode { put("a", 20); put("b", 22) })
                val log = assertNotNull(ApiTracker.persistence)
                // the call is kept when it starts and again with its answer
                suspend fun saved() = log.getAllKeys().singleOrNull()?.let { log.getJson(it)!!.asObject() }?.takeIf { it["response"] != null }
                var call = saved()
                repeat(100) { if (call == null) { delay(20); call = saved() } }
                call!!
                assertEquals("Calc", call["service"]!!.asValue().stringValue())
                assertEquals("sum", call["method"]!!.asValue().stringValue())
                assertEquals(42, call["response"]!!.asValue().intValue())
                assertEquals(callsBefore + 1, ApiTracker.briefServerStats.value.callsCount)
            } finally {
                ApiTracker.enabled = false
            }
        }
    }
}

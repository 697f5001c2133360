/*
 * Tests two batchSource pieces over a ServerAndClient serving notes: an ARecordResolver subclass
 * that maps prefixed text keys to note ids, and ensureArena with its update filter. The resolver
 * looks in the loaded arena first and asks the server only for the keys it missed. It records
 * those keys so the test can check which ones went out. The second test loads an arena fully,
 * waits for its change callback after a server put, and checks which update kinds filterUpdate
 * passes.
 */
package circlet.arenas

import circlet.batchSource.ensureArena
import circlet.batchSource.filterUpdate
import circlet.platform.api.Arena
import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.Note
import circlet.platform.client.NotesArena
import circlet.platform.client.ServerAndClient
import circlet.platform.client.UpdateKind
import circlet.platform.client.onUi
import circlet.platform.client.putNote
import circlet.platform.client.registerNotes
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import libraries.coroutines.extra.Lifetime
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.jsonObjectNode
import runtime.json.map
import runtime.json.stringValue
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty

class ResolverAndStarsLoaderTest {
    /**
     * Finds notes by their text: in the loaded arena first, then by asking the server.
     */
    class NotesByText(lifetime: Lifetime, private val sc: ServerAndClient) : ARecordResolver<Note, String>(lifetime, sc.client, true) {
        val askedServer = mutableListOf<String>()
        override val prefix: String = "text:"
        override val arena: Arena<Note> = NotesArena
        /**
         * Returns the id of the first loaded note whose text equals the key, or null so that the
         * key goes on to findByOnServer.
         */
        override fun findByInArena(key: String, records: List<Note>): String? = records.firstOrNull { it.text == key }?.id
        override suspend fun findByOnServer(keys: List<String>): Map<String, String> {
            askedServer += keys
            val ids = sc.client.api.makeCallNotNull("Notes", "idsByText", jsonObjectNode { putArray("texts") { keys.forEach { push(it) } } }) { json, _ ->
                json.asArray().map { it.asValue().stringValue() }
            }
            // The answer array is matched to the keys by position, and blank ids are dropped. For
            // the texts archived and nothing, only archived maps to 9.
            return keys.zip(ids).filter { it.second.isNotEmpty() }.toMap()
        }
    }

    @Test
    fun `keys are resolved in the arena first and on the server for the rest`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.server.services["Notes/idsByText"] = { call ->
                sc.server.json.arrayNode().also { a -> call.payload["texts"].forEach { a.add(if (it.asText() == "archived") "9" else "") } }
            }
            sc.connected()
            val resolver = NotesByText(sc.lifetime, sc)
            // Keys arrive with their prefix and leave with it. The resolver strips text: before
            // lookup, since askedServer holds bare texts. first is found in the arena. other:first
            // has another prefix, so it appears nowhere in the result.
            val found = resolver.find(listOf("text:first", "text:archived", "text:nothing", "other:first"))
            assertEquals(mapOf("text:first" to "1", "text:archived" to "9"), found)
            assertEquals(listOf("archived", "nothing"), resolver.askedServer)
        }
    }

    @Test
    fun `an ensured arena is loaded and tells of server and optimistic changes only`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()
            val fired = mutableProperty(0)
            // The callback bumps a counter on each change the arena reports, so the test can wait
            // for the put below to arrive.
            val arena = ensureArena(NotesArena.prefix, sc.client, sc.lifetime, loadFully = true, subscribeToUpdates = true, trace = "test") { fired.value++ }
            assertTrue(arena.loadedFully.value)
            val before = fired.value
            sc.putNote("2", "second")
            fired.awaitValue { it > before }
            // filterUpdate passes optimistic updates and drops REF_RESOLVED ones, as the two
            // asserts show.
            assertTrue(filterUpdate(BatchArenaUpdate(emptyList(), UpdateKind.OPTIMISTIC)))
            assertFalse(filterUpdate(BatchArenaUpdate(emptyList(), UpdateKind.REF_RESOLVED)))
        }
    }
}

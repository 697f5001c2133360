/*
 * Defines a small Note record type with NotesArena, registers its reader, writer, arena and
 * tombstone, and tests client arenas against ServerAndClient with it. Each test registers Notes
 * and seeds the server store with putNote before connected(). The tests cover full arena loading,
 * a ref property following server changes, and resolveOrFetch with tombstones and nulls. They also
 * cover the full-resolve fallback, refetching a record that changed before its arena connected,
 * optimistic updates giving way to the server, and records cached straight from an API answer.
 */
package circlet.platform.client

import circlet.client.api.ApiStubs
import circlet.client.api.impl.absence
import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.today
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CountDownLatch
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.reactive.awaitValue

/**
 * archived defaults to false, and id, arenaId and archived fulfil ARecord.
 */
data class Note(override val id: String, override val arenaId: String, val text: String, override val archived: Boolean = false) : ARecord

/**
 * "notes" is the key for lookupArena and Ref, and the default arenaId that putNote writes.
 */
object NotesArena : Arena<Note> {
    override val prefix: String = "notes"
}

/**
 * Lets the client read Note records and make their tombstones.
 */
fun registerNotes(registry: ExtendableSerializationRegistry) {
    // The reader requires id, arenaId and text, and `!!` throws if one is missing. archived is
    // optional and falls back to false.
    registry.register(Note::class) { json, _ ->
        val o = json.asObject()
        Note(o["id"]!!.asValue().stringValue(), o["arenaId"]!!.asValue().stringValue(), o["text"]!!.asValue().stringValue(),
            o["archived"]?.asValue()?.boolValue() ?: false)
    }
    // The writer puts only id and text; arenaId and archived are not written.
    registry.registerSerializerImpl("Note") { value, builder, _ ->
        val note = value as Note
        builder.put("id", note.id)
        builder.put("text", note.text)
    }
    registry.arenasRegistry.registerArena(NotesArena, Note::class)
    // A ref to a missing id in this arena becomes a Note with that id and arenaId and the text
    // "<deleted>".
    registry.arenasRegistry.registerTombstone(NotesArena) { arenaId, id, _ -> Note(id, arenaId, "<deleted>") }
}

fun ServerAndClient.putNote(id: String, text: String, arenaId: String = NotesArena.prefix) {
    // Writes the record with className "Note" into the server store. Putting the same id again is
    // how these tests change a record on the server.
    server.store.put(server.json.objectNode().put("className", "Note").put("id", id).put("arenaId", arenaId).put("text", text) as ObjectNode)
}

class ArenaTest {
    @Test
    fun `an arena loads the server's records and a ref follows their changes`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.putNote("2", "second")
            sc.connected()

            // loadFully asks for all records, and loadedFully is awaited before allRecordsList is
            // read.
            val arena = sc.client.arena.lookupArena(NotesArena.prefix, loadFully = true)
            arena.loadedFully.awaitValue { it }
            assertEquals(listOf("first", "second"), arena.allRecordsList<Note>().map { it.text })

            // property() is a reactive value of the ref. awaitValue suspends until the server's
            // change to "1" reaches it.
            val property = Ref<Note>("1", NotesArena.prefix, sc.client.arena).property()
            assertEquals("first", property.value.text)
            sc.putNote("1", "changed")
            property.awaitValue { it.text == "changed" }
        }
    }

    @Test
    fun `refs resolve by fetching, and a ref to a record that is gone gives its tombstone`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()

            assertEquals("first", Ref<Note>("1", NotesArena.prefix, sc.client.arena).resolveOrFetch().text)
            // Id "404" is not in the store and resolves to the registered tombstone.
            assertEquals("<deleted>", Ref<Note>("404", NotesArena.prefix, sc.client.arena).resolveOrFetch().text)
            // For id "405", the OrNull variant gives null rather than a record.
            assertNull(Ref<Note>("405", NotesArena.prefix, sc.client.arena).resolveOrFetchOrNull())
        }
    }

    @Test
    fun `a full resolve hands back a ref the server left out, as the fallback resolved it`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()
            // the full resolve neither returns the ref nor reports it failed
            sc.server.services["RefService/resolveRecords"] = { sc.server.json.arrayNode() }
            val ref = Ref<Note>("1", NotesArena.prefix, sc.client.arena)
            // Under withFullResolve the call still yields the "first" record, because the fallback
            // fills the gap the empty answer left.
            assertEquals("first", withFullResolve { sc.client.arena.optResolveRefOrFetch(ref, false, null) }.value()?.text)
        }
    }

    @Test
    fun `a record fetched before its arena connects is fetched again when it changed in between`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()

            // the arena's connection reaches the server only after the change
            val changed = CountDownLatch(1)
            val connect = sc.server.services.getValue("RefService/connectArenas")
            // The wrapped handler blocks on the latch until countDown and then calls the original
            // connectArenas.
            sc.server.services["RefService/connectArenas"] = { call -> changed.await(); connect(call) }
            val ref = Ref<Note>("1", NotesArena.prefix, sc.client.arena)
            // The fetch returns the old text while the arena's connection is still held back.
            assertEquals("first", ref.resolveOrFetch().text)
            sc.putNote("1", "changed")
            // The connection is released only after the server changed the record, yet the
            // property still reaches "changed".
            changed.countDown()
            ref.property().awaitValue { it.text == "changed" }
        }
    }

    @Test
    fun `an optimistic change shows at once and gives way to the server's next version`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()
            val arena = sc.client.arena.lookupArena(NotesArena.prefix, loadFully = true)
            arena.loadedFully.awaitValue { it }
            val ref = Ref<Note>("1", NotesArena.prefix, sc.client.arena)
            val property = ref.property()

            // The optimistic copy shows through ref.resolve() at once, before the server knows of
            // it.
            arena.applyOptimisticUpdate(listOf(property.value.copy(text = "mine")))
            assertEquals("mine", ref.resolve().text)

            sc.putNote("1", "theirs")
            property.awaitValue { it.text == "theirs" }
            // The arena ends with a single Note holding the server's text, not the optimistic copy
            // beside it.
            assertTrue(arena.allRecordsList<Note>().single().text == "theirs")
        }
    }

    @Test
    fun `a record that comes inside an answer is cached at once`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val api = stubs.api.absence()
            // createAbsenceReason returns a record whose id the absence below needs.
            val reason = api.createAbsenceReason("Vacation", "Time off", false, false, null, null).id
            // The absence is for the stubbed profile and runs from today to today.
            val ref = api.createAbsence(stubs.profiles.me["id"].asText(), reason, "Trip", KOption.None, today, today, false, "", null)
            assertEquals("Trip", ref.resolveOrFetch().description)
            // the answer holds the edited record itself: its ref shows it before any arena update comes
            assertEquals("Home", api.updateAbsence(ref.id, null, null, "Home", KOption.None, null, null, false, null, null).resolve().description)
        }
    }
}

/*
 * Runs the top-level ref helpers from circlet.platform.client against one note served by
 * ServerAndClient. Before any fetch, the arena lookup finds nothing. resolveOrFetch then loads the
 * record, and after that both forms of resolve read it locally.
 */
package circlet.arenas

import circlet.platform.api.Ref
import circlet.platform.client.Note
import circlet.platform.client.NotesArena
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import circlet.platform.client.putNote
import circlet.platform.client.registerNotes
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.client.resolveOrNull
import circlet.platform.client.toExtensionRef
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

/**
 * Code outside the client imports the ref helpers from circlet.platform.client; they resolve like Ref's members.
 */
class RefResolveImportsTest {
    @Test
    fun `the imported ref helpers fetch, resolve and refuse like the members`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()
            val ref = Ref<Note>("1", NotesArena.prefix, sc.client.arena)
            // Nothing has been fetched yet, so the lookup that never calls the server gives null.
            assertNull(ref.resolveOrNull())
            assertEquals("first", ref.resolveOrFetch().text)
            assertEquals("first", ref.resolve().text)
            assertEquals("first", circlet.platform.client.resolve(ref).text)
            // Ref "2" has no arena and no note on the server, so the OrNull form gives null
            // instead of throwing.
            assertNull(Ref<Note>("2", NotesArena.prefix, null).resolveOrFetchOrNull())
            // A ref without an arena cannot become an extension ref and fails with
            // IllegalStateException.
            assertFailsWith<IllegalStateException> { Ref<Note>("1", NotesArena.prefix, null).toExtensionRef(Note::class) }
        }
    }
}

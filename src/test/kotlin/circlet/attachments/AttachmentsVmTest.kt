/*
 * Checks the attachment helpers called on a Lifetimed over a ServerAndClient with notes
 * registered. The third putNote argument places a note in the named arena.
 * getServerAttachmentsFlattened gives a list that grows as the server adds notes,
 * getServerAttachments gives a live property once loaded, and an arena nobody wrote to yields an
 * empty list.
 */
package circlet.attachments

import circlet.platform.client.Note
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import circlet.platform.client.putNote
import circlet.platform.client.registerNotes
import kotlin.test.Test
import kotlin.test.assertEquals
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.awaitLoaded

class AttachmentsVmTest {
    @Test
    fun `the attachments of an arena are listed from the server and follow its changes`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "plan.pdf", "notes:doc")
            sc.connected()
            // The helpers are extensions on Lifetimed, so an anonymous object lends them the
            // test's lifetime.
            val vm = object : Lifetimed { override val lifetime = sc.lifetime }

            val flattened = vm.getServerAttachmentsFlattened<Note>(sc.client, "notes:doc")
            assertEquals(listOf("plan.pdf"), flattened.awaitLoaded(timeoutMills = 15_000).map { it.text })

            sc.putNote("2", "photo.png", "notes:doc")
            // The new note reaches the client after the put, so this awaitLoaded waits for the
            // size condition rather than the first value.
            assertEquals(listOf("plan.pdf", "photo.png"), flattened.awaitLoaded(timeoutMills = 15_000) { size == 2 }.map { it.text })

            // By now both notes are loaded, so the live property already holds them in put order.
            val live = vm.getServerAttachments<Note>(sc.client, "notes:doc").awaitLoaded(timeoutMills = 15_000)
            assertEquals(listOf("plan.pdf", "photo.png"), live.value.map { it.text })
        }
    }

    @Test
    fun `an arena nobody wrote to gives no attachments`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.connected()
            val vm = object : Lifetimed { override val lifetime = sc.lifetime }
            assertEquals(emptyList(), vm.getServerAttachmentsFlattened<Note>(sc.client, "notes:empty").awaitLoaded(timeoutMills = 15_000))
        }
    }
}

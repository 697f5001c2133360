/*
 * Tests ModificationQueue.createWithRetry against a stubbed "Notes/append" service. While the
 * preloader fixture reports Loading, modifications only queue, and merge folds an "x+..." into a
 * queued "x". Once readiness fires Ready, the batch is sent in order. A refused call leaves its
 * modification in failedModifications and stores nothing. A second test restores modifications
 * persisted in the legacy keys format through DefaultModificationsPersistence.
 */
package circlet.platform.client.modifications

import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import runtime.json.asString
import runtime.json.getField
import runtime.json.jsonObjectNode
import runtime.persistence.InMemoryPersistence
import runtime.reactive.SignalImpl
import teamserver.CallFailure

class ModificationQueueTest {
    /**
     * Installs a handler that records each text in order, with appends synchronized on the list. A
     * text starting with "bad" throws CallFailure instead. The returned list is what the server
     * stored.
     */
    private fun ServerAndClient.serveAppend(): MutableList<String> {
        val stored = mutableListOf<String>()
        server.services["Notes/append"] = { call ->
            val text = call.payload["text"].asText()
            if (text.startsWith("bad")) throw CallFailure("refused: $text")
            synchronized(stored) { stored += text }
            server.json.objectNode()
        }
        return stored
    }

    /**
     * "x+more" merged into a queued "x" replaces it.
     */
    private fun merge(queued: String, new: String): ModificationChangeResult<String> =
        if (new.startsWith("$queued+")) ModificationChangeResult.Changed(new) else ModificationChangeResult.Unchanged

    @Test
    fun `modifications wait until ready, merge, are sent in order, and a refused one is kept as failed`() = onUi {
        ServerAndClient().use { sc ->
            val stored = sc.serveAppend()
            sc.connected()
            // modificationState reads this flag on each check, and readinessChanged is fired after
            // the flag changes.
            var ready = false
            val readinessChanged = SignalImpl<Unit>()
            val fixture = ModificationQueueFixture<String>(
                stateChanged = readinessChanged,
                modificationState = { if (ready) ModificationReadiness.Ready else ModificationReadiness.Loading }
            )
            val queue = ModificationQueue.createWithRetry(sc.lifetime, ::merge, preloader = fixture) { batch: List<String> ->
                batch.forEach { sc.client.api.makeCall("Notes", "append", jsonObjectNode { put("text", it) }) }
            }

            queue.add("a")
            queue.add("a+1")
            queue.add("b")
            // "a+1" starts with "a+", so it replaces "a". "b" doesn't start with "a+1+", so it
            // queues separately. Nothing is sent while Loading.
            assertEquals(listOf("a+1", "b"), queue.modifications.value)
            assertEquals(emptyList<String>(), stored)

            ready = true
            readinessChanged.fire(Unit)
            queue.calmDown()
            // After the queue calms down, both merged modifications have been stored in queue
            // order.
            assertEquals(listOf("a+1", "b"), stored)

            queue.add("bad")
            queue.calmDown()
            // The refused "bad" is kept as failed, and the stored list is unchanged.
            assertEquals(listOf("bad"), queue.failedModifications.value)
            assertEquals(listOf("a+1", "b"), stored)
        }
    }

    @Test
    fun `modifications stored in the legacy format survive the upgrade`() = runBlocking<Unit> {
        val persistence = InMemoryPersistence()
        // In the legacy layout, "keys" lists numeric key 3 and the modification's JSON lives under
        // "3".
        persistence.put("keys", "{\"keys\":[3]}")
        persistence.putJson("3", jsonObjectNode { put("text", "a") })
        val list = DefaultModificationsPersistence.create(persistence, { s: String -> jsonObjectNode { put("text", s) } }) { it.getField("text").asString() }
        // Restoring yields the text read back by the given reader, wrapped as
        // PersistedModification with false.
        assertEquals(listOf(PersistedModification("a", false)), list.restore())
    }
}

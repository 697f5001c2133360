package circlet.code.review.discussions

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.DiscussionCounter
import circlet.code.api.DiscussionEvent
import circlet.code.api.InterpolatedLineState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.impl.codeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import example.createClient
import example.registerCodeReview
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.CodeReviewStub
import teamserver.TeamServer

/**
 * The discussions map a review's discussion channel fills, and the
 * counters of the changes tree (by repository, then file) computed from it and from the discussion records.
 */
class DiscussionCountersTest {
    private val server = TeamServer(0, "token").start()
    private val lifetime = LifetimeSource()
    private val project = ProjectKey("ACME")

    init {
        CodeReviewStub(server).also { it.register() }.addRepository("ACME", "app", mapOf("main" to "c1", "feature" to "c2"))
    }

    @AfterTest
    fun stop() {
        // Terminating the lifetime ends the client, maps and counters built on it before the
        // server is stopped.
        lifetime.terminate()
        server.stop()
    }

    /**
     * Everything runs on the ui dispatcher; connecting may take up to 15 s, and the review setup
     * plus the test body up to 20 s.
     */
    private fun withDiscussions(body: suspend (KCircletClient, suspend (String?, InterpolatedLineState?) -> PropagatedCodeDiscussion) -> Unit) = runBlocking(ui) {
        val client = createClient(lifetime, server.url, "token")
        registerCodeReview(client)
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(20_000) {
            val reviews = client.api.codeReviewService()
            val review = ReviewIdentifier.Id(reviews.createMergeRequest(ProjectIdentifier.Key("ACME"), "app", "feature", "main", "Review").id)
            body(client) { file, state ->
                val anchor = CodeDiscussionAnchor(project, "app", "c2", file, 1, null, state)
                val ref = reviews.createDiscussion(anchor, text = "Why?", reviewId = review)
                ref.resolve()
                PropagatedCodeDiscussion(anchor, null, ref)
            }
        }
    }

    /**
     * Marks a discussion resolved only in the client's arena, as an optimistic update of a copy
     * with resolved = true; no service call is made, and the counters react to the record.
     */
    private suspend fun resolve(client: KCircletClient, ref: Ref<CodeDiscussionRecord>) =
        (client.arena.lookupArena(ref.arenaId) as ClientArena).applyOptimisticUpdate(listOf(ref.resolve().copy(resolved = true)))

    @Test
    fun `the counters group a review's discussions by file and follow the map and the records`() = withDiscussions { client, discuss ->
        val readme = discuss("README.md", null)
        val main = discuss("src/Main.kt", InterpolatedLineState.Modified)
        val discussions = ObservableMutableMap.create(listOf(readme, main).associateBy { it.discussion.id })
        // The counters are ready at once, since the value is read without waiting. Each
        // DiscussionCounter is (resolved, unresolved), so both files start at (0, 1).
        val counters = lifetime.aggregateCounters(discussions)
        assertEquals(
            mapOf("README.md" to DiscussionCounter(0, 1), "src/Main.kt" to DiscussionCounter(0, 1)),
            counters.value.getValue("app").byPath
        )

        // a resolved record moves to the resolved count
        resolve(client, readme.discussion)
        counters.awaitValue(timeoutMillis = 10_000) { it["app"]?.getForPath("README.md") == DiscussionCounter(1, 0) }
        // a discussion added to the map is counted; one on a deleted line is not (its file is listed with nothing
        // counted), nor one without a file
        val second = discuss("README.md", null)
        discussions.put(second.discussion.id, second)
        discuss("src/Old.kt", InterpolatedLineState.Deleted).let { discussions.put(it.discussion.id, it) }
        discuss(null, null).let { discussions.put(it.discussion.id, it) }
        // A README total of 2 means the second README discussion has been counted, giving one
        // resolved and one unresolved.
        val byPath = counters.awaitValue(timeoutMillis = 10_000) { it["app"]?.getForPath("README.md")?.total == 2 }.getValue("app").byPath
        assertEquals(
            mapOf("README.md" to DiscussionCounter(1, 1), "src/Main.kt" to DiscussionCounter(0, 1), "src/Old.kt" to DiscussionCounter(0, 0)),
            byPath
        )
    }

    @Test
    fun `the discussion channel fills the map, its initial list replaces it and created discussions are put`() = withDiscussions { _, discuss ->
        val first = discuss("README.md", null)
        val second = discuss("src/Main.kt", null)
        // With unlimited capacity, send never suspends and items queue until the map's collector
        // reads them.
        val channel = Channel<FluxSourceItem<DiscussionEvent, List<PropagatedCodeDiscussion>>>(Channel.UNLIMITED)
        val map = channel.toDiscussionObservableMap(lifetime)

        channel.send(FluxSourceItem.Init(listOf(first)))
        channel.send(FluxSourceItem.Update(DiscussionEvent.Created(second)))
        // The map's size is polled every 10 ms, for at most 10 s.
        withTimeout(10_000) { while (map.size < 2) kotlinx.coroutines.delay(10) }
        assertEquals(setOf(first.discussion.id, second.discussion.id), map.keys)

        // a new initial list drops what it does not hold
        channel.send(FluxSourceItem.Init(listOf(second)))
        withTimeout(10_000) { while (map.size != 1) kotlinx.coroutines.delay(10) }
        assertEquals(setOf(second.discussion.id), map.keys)
    }
}

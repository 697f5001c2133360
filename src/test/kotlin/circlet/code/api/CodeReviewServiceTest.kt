/*
 * Runs the code review service against a TeamServer with CodeReviewStub, over a real client
 * connection. It covers creating, listing, discussing and closing merge requests, placeholder
 * records for reviews the server lacks, and the server's error messages. The server starts and the
 * stub registers when the test instance is made, and stop ends the client lifetime before stopping
 * the server. withClient connects a client, waits up to 15 seconds for Connected, then runs the
 * body under its own 15-second limit.
 */
package circlet.code.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.code.api.impl.codeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import example.createClient
import example.registerCodeReview
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import runtime.batch.BatchInfo
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.CodeReviewStub
import teamserver.TeamServer

class CodeReviewServiceTest {
    /**
     * The server starts when the instance is made, and stop() shuts it down after each test.
     */
    private val server = TeamServer(0, "token").start()
    private val lifetime = LifetimeSource()
    private val project = ProjectIdentifier.Key("ACME")

    init {
        // The repository "app" has branch main at c1 and branch feature at c2; the tests rely on
        // these names and on commit c2.
        CodeReviewStub(server).also { it.register() }.addRepository("ACME", "app", mapOf("main" to "c1", "feature" to "c2"))
    }

    @AfterTest
    fun stop() {
        // The lifetime is ended first, so the client's connection closes before its server does.
        lifetime.terminate()
        server.stop()
    }

    /**
     * Everything runs on the ui dispatcher, and the body gets its own 15-second limit after the
     * connection wait.
     */
    private fun withClient(body: suspend (CodeReviewService) -> Unit) = runBlocking(ui) {
        val client: KCircletClient = createClient(lifetime, server.url, "token")
        registerCodeReview(client)
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(15_000) { body(client.api.codeReviewService()) }
    }

    @Test
    fun `a merge request is created, listed, discussed and closed`() = withClient { reviews ->
        val created = reviews.createMergeRequest(project, "app", "refs/heads/feature", "main", "Faster start").resolve()
        // Review numbers count from 1, in creation order within the project.
        assertEquals(listOf(1, 2), listOf(created.number, reviews.createMergeRequest(project, "app", "main", "feature", "Back").resolve().number))
        // Without a state filter the listing returns the open reviews in creation order.
        assertEquals(listOf("Faster start", "Back"), reviews.listReviewsV2(BatchInfo(null, 10), project).data.map { it.review.resolve().title })

        val id = ReviewIdentifier.Id(created.id)
        // The discussion is anchored in README.md at feature's head c2, which exists because init
        // set it up.
        val anchor = CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c2", "README.md", 3, null, null)
        val discussion = reviews.createDiscussion(anchor, text = "Why?", reviewId = id)
        assertEquals("README.md", discussion.resolve().anchor.filename)
        // The review is found by number 1 just as by its id.
        assertEquals(listOf(discussion.id), reviews.getDiscussionsInReview(project, ReviewIdentifier.Number(1)).map { it.id })

        reviews.editReviewState(project, id, CodeReviewState.Closed)
        // The key "ACME-MR-1" is made from the project key and the number, and it still finds the
        // review after it is closed.
        assertEquals(created.id, reviews.findReview(project, ReviewIdentifier.Key("ACME-MR-1")).id)
        assertEquals(listOf("Back"), reviews.listReviewsV2(BatchInfo(null, 10), project).data.map { it.review.resolve().title })
        // Closed reviews appear only under the Closed filter.
        assertEquals(listOf("Faster start"), reviews.listReviewsV2(BatchInfo(null, 10), project, CodeReviewStateFilter.Closed).data.map { it.review.resolve().title })
    }

    @Test
    fun `a review the server does not have reads as its placeholder, and so do its extensions`() = runBlocking(ui) {
        val client: KCircletClient = createClient(lifetime, server.url, "token")
        registerCodeReview(client)
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        // The server has no review "mr-9", so resolving this ref has to fall back to a
        // placeholder.
        val gone = Ref<CodeReviewRecord>("mr-9", CodeReviewArena.prefix, client.arena)
        withTimeout(15_000) {
            // The placeholder is a MergeRequestRecord with the requested id and an empty title.
            val review = assertIs<MergeRequestRecord>(gone.resolveOrFetch())
            assertEquals("mr-9" to "", review.id to review.title)
            // Extensions of the missing review also resolve, to an empty author list and a zero
            // count, instead of failing.
            assertEquals(emptyList(), gone.toExtensionRef(CodeReviewParticipants::class).resolveOrFetch().getAuthors())
            assertEquals(0, gone.toExtensionRef(CodeReviewPendingMessageCounter::class).resolveOrFetch().count)
        }
    }

    @Test
    fun `an unknown review, branch or commit is the server's error`() = withClient { reviews ->
        assertEquals("Review 7 not found (CodeReviewService/findReview)", assertFailsWith<RpcException> { reviews.findReview(project, ReviewIdentifier.Number(7)) }.message)
        assertEquals("No branch gone in app (CodeReviewService/createMergeRequest)", assertFailsWith<RpcException> { reviews.createMergeRequest(project, "app", "gone", "main", "x") }.message)
        val id = ReviewIdentifier.Id(reviews.createMergeRequest(project, "app", "feature", "main", "x").resolve().id)
        // c9 is not a commit in "app", so the error comes from createDiscussion after the review
        // itself was created.
        val anchor = CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c9", null, null, null, null)
        assertEquals("No commit c9 in app (CodeReviewService/createDiscussion)", assertFailsWith<RpcException> { reviews.createDiscussion(anchor, text = "?", reviewId = id) }.message)
    }
}

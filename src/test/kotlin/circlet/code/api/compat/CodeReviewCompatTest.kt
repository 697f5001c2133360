package circlet.code.api.compat

import circlet.client.api.ProjectIdentifier
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.compat.impl.codeReviewCompat
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import example.createClient
import example.registerCodeReview
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.CodeReviewStub
import teamserver.TeamServer

class CodeReviewCompatTest {
    private val server = TeamServer(0, "token").start()
    private val lifetime = LifetimeSource()
    private val project = ProjectIdentifier.Key("ACME")

    init {
        CodeReviewStub(server, "me").also { it.register() }.addRepository("ACME", "app", mapOf("main" to "c1", "feature" to "c2"))
    }

    @AfterTest
    fun stop() {
        lifetime.terminate()
        server.stop()
    }

    private fun withClient(body: suspend (CodeReviewCompat) -> Unit) = runBlocking(ui) {
        val client: KCircletClient = createClient(lifetime, server.url, "token")
        registerCodeReview(client)
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(15_000) { body(client.api.codeReviewCompat()) }
    }

    @Test
    fun `a merge request created through the compat API is counted by the quick filters`() = withClient { compat ->
        val created = compat.createMergeRequestHttp(project, "app", "feature", "main", "Faster start", null)!!.resolve()
        assertEquals(listOf(1, "Faster start"), listOf(created.number, created.title))
        val counts = mapOf(ReviewListQuickFilter.AUTHORED_BY_ME to 1, ReviewListQuickFilter.NEEDS_MY_ATTENTION to 1,
            ReviewListQuickFilter.NEEDS_MY_REVIEW to 0, ReviewListQuickFilter.OPEN to 1)
        assertEquals(counts, compat.getReviewCounts(project)!!.toMap())
        assertEquals(counts, compat.getAllReviewCounts()!!.toMap())
    }

    @Test
    fun `an unknown branch is the server's error`() = withClient { compat ->
        assertEquals("No branch gone in app (CodeReviewService/createMergeRequestHttp)",
            assertFailsWith<RpcException> { compat.createMergeRequestHttp(project, "app", "gone", "main", "x", null) }.message)
    }
}

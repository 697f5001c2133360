/*
 * Tests commit browsing and branch heads against a TeamServer running RepositoriesStub and
 * CodeReviewStub. withClient connects a client set up by registerCodeReview, with 15-second limits
 * on the connection wait and on the body. The app helper builds one repository with two branches
 * and returns their heads; the tests then check commit listing, filtering, paging, lookup by id
 * and branch heads, and the exact error texts for an unknown commit or repository. The review stub
 * is kept in a field so the first test can tell it about the repository before opening a merge
 * request.
 */
package circlet.code.api

import circlet.client.api.GitCommitFileRequest
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.identifier
import circlet.client.api.impl.codeViewService
import circlet.client.api.impl.repositoryService
import circlet.code.api.impl.codeReviewService
import circlet.code.api.impl.codeViewInternalService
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
import runtime.batch.BatchInfo
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.CodeReviewStub
import teamserver.RepositoriesStub
import teamserver.TeamServer

class RepositoryBrowsingTest {
    private val server = TeamServer(0, "token").start().also { RepositoriesStub(it).register() }
    /**
     * Kept as a field because the first test must tell the stub about the repository's branch
     * heads.
     */
    private val reviews = CodeReviewStub(server).also { it.register() }
    private val lifetime = LifetimeSource()
    private val key = ProjectKey("ACME")

    @AfterTest
    fun stop() {
        lifetime.terminate()
        server.stop()
    }

    /**
     * registerCodeReview does the client setup that the other tests do by registering
     * deserializers and arenas themselves.
     */
    private fun withClient(body: suspend (KCircletClient) -> Unit) = runBlocking(ui) {
        val client = createClient(lifetime, server.url, "token")
        registerCodeReview(client)
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(15_000) { body(client) }
    }

    // "app" with main: Initial commit <- Add sources, and feature: Feature work; returns the heads of main and feature
    private suspend fun app(client: KCircletClient): Pair<String, String> {
        val code = client.api.codeViewService()
        val initial = client.api.repositoryService().createNewRepository(ProjectIdentifier.Key("ACME"), "app").defaultBranch!!.ref
        val main = code.editFiles(key.identifier, "app", initial, "main", "Add sources", listOf(GitCommitFileRequest("src/Main.kt", "fun main() {}"))).resultCommitId!!
        // The feature commit passes an empty base revision; the later heads check shows it is not
        // reachable from the default branch.
        val feature = code.editFiles(key.identifier, "app", "", "feature", "Feature work", listOf(GitCommitFileRequest("f.txt", "f"))).resultCommitId!!
        return main to feature
    }

    @Test
    fun `commits and branch heads come from the repository's history`() = withClient { client ->
        val (main, feature) = app(client)
        val browsing = client.api.codeViewInternalService()
        // With no filter, all three commits come back, newest first.
        assertEquals(listOf("Feature work", "Add sources", "Initial commit"), browsing.listCommits(BatchInfo(null, 10), key, "app", null).data.map { it.commit.message })
        // The filter "SOURCES" is in upper case, yet it still selects "Add sources".
        assertEquals(listOf("Add sources"), browsing.listCommits(BatchInfo(null, 10), key, "app", "SOURCES").data.map { it.commit.message })
        // Looking up the feature commit by id gives its heads, which hold only the feature branch.
        assertEquals(listOf(feature to listOf("refs/heads/feature")), browsing.getCommits(key, "app", listOf(feature)).map { it.commit.id to it.commit.heads })

        // The review stub learns both branch heads before the merge request from feature into main
        // is created.
        reviews.addRepository("ACME", "app", mapOf("main" to main, "feature" to feature))
        client.api.codeReviewService().createMergeRequest(ProjectIdentifier.Key("ACME"), "app", "feature", "main", "Feature")
        // "0" is not a commit in the repository and comes back as unreachable; only feature, the
        // merge request's source branch, has its ref in the second list, and only main is
        // reachable from the default branch.
        val heads = browsing.subscribeBranchHeadsChanged(lifetime, key, "app", listOf(main, feature, "0")).initial
        assertEquals(
            listOf(
                GitCommitBranchHeads(main, listOf("refs/heads/main"), listOf(), isReachable = true, isReachableFromDefault = true),
                GitCommitBranchHeads(feature, listOf("refs/heads/feature"), listOf("refs/heads/feature"), isReachable = true, isReachableFromDefault = false),
                GitCommitBranchHeads.unreachable("0")
            ),
            heads
        )
    }

    @Test
    fun `the first page of commits holds the newest, and an unknown commit or repository is the server's error`() = withClient { client ->
        app(client)
        val browsing = client.api.codeViewInternalService()
        val page = browsing.listCommits(BatchInfo(null, 2), key, "app", null)
        // A page of size 2 holds the two newest commits, while totalCount still counts all 3.
        assertEquals(listOf("Feature work", "Add sources") to 3, page.data.map { it.commit.message } to page.totalCount)
        // The error text is the server's message followed by the service and method in
        // parentheses.
        assertEquals("No revision 123 in app (CodeViewInternalService/getCommits)", assertFailsWith<RpcException> { browsing.getCommits(key, "app", listOf("123")) }.message)
        assertEquals("No repository web (CodeViewInternalService/listCommits)", assertFailsWith<RpcException> { browsing.listCommits(BatchInfo(null, 2), key, "web", null) }.message)
    }
}

/*
 * Covers PlainCommitListVMImpl, which shows a fixed list of commits for one repository. It also
 * covers repoDefaultBranches, which reads the default branches of a project's repositories from
 * the server. The plain list tests build models directly from fixture commits. The last test
 * starts a TeamServer with RepositoriesStub, connects a client and creates repository app so its
 * default branch can be compared. All models share one lifetime, which stop terminates after each
 * test.
 */
package circlet.code.commitList

import circlet.client.api.BranchInfo
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitInfo
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.impl.repositoryService
import circlet.code.api.GitCommitWithGraph
import circlet.platform.api.Ref
import circlet.platform.client.ConnectionStatus
import example.createClient
import example.registerCodeReview
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.RepositoriesStub
import teamserver.TeamServer

class CommitListTest {
    private val lifetime = LifetimeSource()
    /**
     * A fixed project record that is passed to each plain list.
     */
    private val project = PR_Project("p1", ProjectKey("ACME"), "Acme", false, null, null, null, null, false, Ref("p1", "project-tags@projects", null), Ref("p1", "project-repos@projects", null), "projects")

    @AfterTest
    fun stop() = lifetime.terminate()

    /**
     * Wraps a GitCommitInfo in a GitCommitWithGraph for repository app. Only the id and message
     * vary; every other field is empty, zero or null.
     */
    private fun commit(id: String, message: String) = GitCommitWithGraph(
        "app",
        GitCommitInfo(id, message, 0, 0, GitAuthorInfo("Ann", "ann@x"), null, GitAuthorInfo("Ann", "ann@x"), null, emptyList(), emptyList(), null, null),
        null, emptyList(), emptyList(), emptyList(), null, emptyList(), false
    )

    @Test
    fun `a plain commit list shows the given commits in their order with the repository's default branch`() {
        // The ids are not in sorted order, so the result shows that the list keeps the given order
        // rather than sorting.
        val commits = listOf(commit("c3", "Third"), commit("c1", "First"), commit("c2", "Second"))
        val list = PlainCommitListVMImpl(lifetime, project, "app", BranchInfo("h3", "refs/heads/main"), commits)
        val items = list.itemModels.value
        // index is each commit's position in the given list: c3 is 0, c1 is 1, c2 is 2.
        assertEquals(listOf("c3" to 0, "c1" to 1, "c2" to 2), items.map { it.commit.commit.id to it.index })
        // Every item refers back to the very list that built it.
        assertTrue(items.all { it.commitList === list })
        assertEquals(listOf("app"), list.repos)
        assertEquals(mapOf("app" to BranchInfo("h3", "refs/heads/main")), list.repoDefaultBranches.value)
        // a plain list has no commit statuses and, unless given one, no selection
        assertNull(list.revisionToStatus.value)
        assertNull(list.selectedRevisions)
    }

    @Test
    fun `a repository without a default branch is left out of the default branches`() {
        // A null default branch leaves repoDefaultBranches empty rather than mapping app to null.
        val list = PlainCommitListVMImpl(lifetime, project, "app", null, listOf(commit("c1", "First")))
        assertEquals(emptyMap(), list.repoDefaultBranches.value)
        // Reading itemModels twice gives the same list instance.
        assertSame(list.itemModels.value, list.itemModels.value)
    }

    @Test
    fun `default branches of a project's repositories are read from the server`() {
        // The stub is registered before the try, so once the server has started, finally only has
        // to stop it.
        val server = TeamServer(0, "token").start().also { RepositoriesStub(it).register() }
        try {
            runBlocking(ui) {
                val client = createClient(lifetime, server.url, "token")
                registerCodeReview(client)
                withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
                val main = client.api.repositoryService().createNewRepository(ProjectIdentifier.Key("ACME"), "app").defaultBranch!!
                // This Lifetimed object ties the branches subscription to the test's lifetime,
                // which stop ends.
                val owner = object : Lifetimed { override val lifetime = this@CommitListTest.lifetime }
                val branches = owner.repoDefaultBranches(client, ProjectKey("ACME"), listOf("app"))
                // The value may be empty at first, so the test waits up to 15 seconds for a
                // non-empty map.
                assertEquals(mapOf("app" to main), withTimeout(15_000) { branches.awaitValue { it.isNotEmpty() } })
            }
        } finally {
            server.stop()
        }
    }
}

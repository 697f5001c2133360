/*
 * Exercise the branches model of the merge request edit form directly against a TeamServer.
 * withBranches connects a client and creates project ACME with repository app. It commits one
 * change on main and two on feature, then passes the client, project and head BranchInfos to the
 * test. vm builds the model from these values. The tests read the loaded commit list, the validity
 * and the description built from commit messages, and after each test stop ends the lifetime and
 * the server.
 */
package circlet.code.review.edit

import circlet.client.api.BranchInfo
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.PR_Project
import circlet.client.api.PeopleArena
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.codeViewService
import circlet.client.api.impl.projects
import circlet.client.api.impl.repositoryService
import circlet.code.api.MergeRequestRecord
import circlet.code.api.impl.codeViewInternalService
import circlet.code.review.ReviewDisplayState
import circlet.platform.api.Ref
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import example.createClient
import example.registerCodeReview
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitValue
import runtime.reactive.loadedProperty
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.ui
import teamserver.ProfilesStub
import teamserver.ProjectsStub
import teamserver.RepositoriesStub
import teamserver.TeamServer

class EditMergeRequestBranchesVMImplTest {
    /**
     * Each test instance starts its own server with profile, project and repository stubs. The
     * registered profiles stub is handed to the projects stub.
     */
    private val server = TeamServer(0, "token").start().also { s ->
        ProjectsStub(s, ProfilesStub(s).register()).register()
        RepositoriesStub(s).register()
    }
    private val lifetime = LifetimeSource()
    private val key = ProjectKey("ACME")
    /**
     * Failures and loading are dropped here, so a model's errors show only in its own properties,
     * such as commits.failure below.
     */
    private val ctx = object : VMCtx {
        override val lifetime: Lifetime = this@EditMergeRequestBranchesVMImplTest.lifetime
        override fun handleFailure(lifetime: Lifetime, error: Throwable) {}
        override fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>) {}
    }

    @AfterTest
    fun stop() {
        // Ends the lifetime that the client and the models were made on, before the server is
        // stopped.
        lifetime.terminate()
        server.stop()
    }

    // project ACME with the repository "app": main, and feature two commits ahead of it
    private fun withBranches(body: suspend (KCircletClient, Ref<PR_Project>, BranchInfo, BranchInfo) -> Unit) = runBlocking(ui) {
        val client = createClient(lifetime, server.url, "token")
        registerCodeReview(client)
        // Project and profile records are resolved through these arenas, registered alongside the
        // code review types.
        client.registry.arenasRegistry.registerArena(ProjectArena, PR_Project::class)
        client.registry.arenasRegistry.registerArena(PeopleArena, TD_MemberProfile::class)
        // Waits up to 15 s for the connection before any API call is made.
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(20_000) {
            val project = client.api.projects().createProject(key, "Acme")!!
            val code = client.api.codeViewService()
            // initial is the head commit of the new repository's default branch and the parent of
            // the first commit below.
            val initial = client.api.repositoryService().createNewRepository(ProjectIdentifier.Key("ACME"), "app").defaultBranch!!.ref
            // commits name the project by its id, as the other calls of the commit's HTTP path can
            val main = code.editFiles(ProjectIdentifier.Id(project.id), "app", initial, "main", "Add sources", listOf(GitCommitFileRequest("src/Main.kt", "fun main() {}"))).resultCommitId!!
            val parse = code.editFiles(ProjectIdentifier.Id(project.id), "app", main, "feature", "Parse input", listOf(GitCommitFileRequest("src/In.kt", "in"))).resultCommitId!!
            // A second commit on feature, with a subject and a body separated by an empty line.
            // feature is now two commits ahead of main.
            val print = code.editFiles(ProjectIdentifier.Id(project.id), "app", parse, "feature", "Print output\n\nWith colours", listOf(GitCommitFileRequest("src/Out.kt", "out"))).resultCommitId!!
            // Each BranchInfo pairs a full ref name with the commit id at its head.
            body(client, project, BranchInfo("refs/heads/main", main), BranchInfo("refs/heads/feature", print))
        }
    }

    /**
     * The review state defaults to OPEN. Project, repository name and state are fixed, target and
     * source are mutable, and no merge request is linked.
     */
    private fun vm(client: KCircletClient, project: Ref<PR_Project>, target: BranchInfo, source: BranchInfo, state: ReviewDisplayState = ReviewDisplayState.OPEN) =
        EditMergeRequestBranchesVMImpl(
            ctx, client, client.api.codeViewInternalService(), property(state), property(project), property("app"),
            mutableProperty(target), mutableProperty(source), ctx.loadedProperty(property<Ref<MergeRequestRecord>?>(null))
        )

    @Test
    fun `the branches' commits make a valid merge request and its description`() = withBranches { client, project, main, feature ->
        val vm = vm(client, project, main, feature)
        // Waits until the commit list has loaded.
        val commits = vm.commits.awaitLoaded(timeoutMills = 15_000) { this != null }!!
        // Only feature's two commits are listed, newest first, with their full messages.
        assertEquals(listOf("Print output\n\nWith colours", "Parse input"), commits.elements.value.map { it.commit.message })
        assertEquals(true, vm.valid.value)
        // subjects in bold when some commit has a body; each commit's text followed by an empty line
        assertEquals("**Print output**\n\nWith colours\n\n**Parse input**\n\n", vm.descriptionFromCommits.awaitLoaded(timeoutMills = 15_000) { this != null })
    }

    @Test
    fun `branches at one commit are no merge request, unless the review is no longer open`() = withBranches { client, project, main, _ ->
        assertEquals(false, vm(client, project, main, main).valid.value)
        // A merged review stays valid even though both branches point at one commit.
        assertEquals(true, vm(client, project, main, main, ReviewDisplayState.MERGED).valid.value)
    }

    @Test
    fun `an unknown revision is the server's error and no valid merge request`() = withBranches { client, project, main, _ ->
        val vm = vm(client, project, main, BranchInfo("refs/heads/gone", "0"))
        val commits = vm.commits.awaitLoaded(timeoutMills = 15_000) { this != null }!!
        // The server's revision error appears as the commits' failure text.
        assertTrue(commits.failure.value.startsWith("No revision 0 in app"), commits.failure.value)
        assertEquals(false, vm.valid.value)
    }
}

package circlet.code.review

import circlet.automation.jobExecutionListVM
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.impl.codeViewService
import circlet.client.api.impl.projects
import circlet.client.api.impl.repositoryService
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewState
import circlet.code.api.getAuthors
import circlet.code.api.impl.codeReviewService
import circlet.pipelines.api.impl.jobService
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtensionRef
import example.declareRepository
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import runtime.reactive.awaitValue
import teamserver.AutomationStub
import teamserver.startTeamServer

/**
 * The review screen's model (createReviewVM) built from a signed-in workspace against the team
 * server stand-in shows the review's state, its participants and its discussions.
 */
class ReviewVMImplTest : ReviewScreenTestBase() {
    @Test
    fun `the review screen shows the merge request's state, participants and discussions`() = onUi {
        val ws = signIn()
        val client = ws.client
        val project = ProjectIdentifier.Key("ACME")
        val vm = openReview(ws)
        val reviewRef = vm.reviewRef
        val mergeRequest = assertIs<MergeRequestVMImpl>(vm)

        // the review loads: its state and branches
        assertEquals(ReviewDisplayState.OPEN, vm.state.awaitValue { it == ReviewDisplayState.OPEN })
        assertEquals("feature", mergeRequest.branchPair.value.sourceBranch)
        assertEquals("Parse input", vm.reviewRef.resolve().title)
        // its issues, the review's extension record (none linked)
        assertEquals(emptyList(), assertNotNull(loaded(vm.issues)).issueIds)

        // participants: the one who opened it is its author
        val participants = assertNotNull(vm.participantsRef.awaitValue(timeoutMillis = 15_000) { it != null }).resolve()
        assertEquals(listOf(me to CodeReviewParticipantRole.Author), participants.getAuthors().map { it.user.id to it.role })

        // discussions: a new one counts as unresolved
        assertEquals(0, loaded(vm.discussionCounter).unresolved)
        client.api.codeReviewService().createDiscussion(
            CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c2", "src/Main.kt", 1, null, null), text = "Why?",
            reviewId = ReviewIdentifier.Id(reviewRef.id)
        )
        loaded(vm.discussionCounter) { it.unresolved == 1 }

        // closing the review is shown
        client.api.codeReviewService().editReviewState(project, ReviewIdentifier.Id(reviewRef.id), CodeReviewState.Closed)
        vm.state.awaitValue(timeoutMillis = 15_000) { it == ReviewDisplayState.CLOSED }
    }

    /**
     * On the README's server (TeamServerKt's start), the review of the repository the code-review example makes through
     * the API: the repository is not taken for deleted, the jobs run on the source branch are listed (a run names the
     * branch's head commit), a run started and ended while it is open is shown, and the review's chat opens with its jumpers.
     */
    @Test
    fun `a review on the README's server shows its commits, the jobs of its branch and its chat`() = onUi {
        val started = startTeamServer(0, token)
        try {
            val ws = signIn(started.url)
            val client = ws.client
            val project = ProjectIdentifier.Key("EXAMPLE")
            declareRepository(client, "EXAMPLE")
            val repos = assertNotNull(client.api.projects().getProject(project)).toExtensionRef(ProjectReposRecord::class)
            assertEquals(listOf("app"), repos.resolveOrFetch().repos.map { it.name })
            val reviewRef = client.api.codeReviewService().createMergeRequest(project, "app", "refs/heads/feature", "refs/heads/main", "Example change")
            val automation = assertNotNull(AutomationStub.of(started))
            val build = automation.addJob("EXAMPLE", "app", "build", "gradle:8")
            val run = assertIs<LaunchResult.Success>(client.api.jobService().start(project, build, Branch("feature"), emptyList())).executionId
            val vm = assertIs<MergeRequestVMImpl>(reviewVm(ws, project, reviewRef))

            assertEquals(false, vm.repositoryInfo.deleted)
            assertEquals(listOf("Say what the app does"), loaded(vm.commits)?.flatMap { r -> r.commits.map { it.commit.message } })
            val jobs = assertNotNull(loaded(vm.jobListVM)).items.awaitValue(timeoutMillis = 15_000) { !it.isNullOrEmpty() }
            assertEquals(listOf("build" to run), jobs?.map { it.jobName to it.execution?.id })
            val head = assertNotNull(vm.branchPair.value.sourceBranchInfo).ref
            val ofHead = assertNotNull(jobExecutionListVM(lifetime, client, ws.permissions, loaded(vm.projectComplete), "app", head))
            assertEquals(listOf(run), ofHead.items.awaitValue(timeoutMillis = 15_000) { it != null }?.map { it.execution?.id })
            // a run started and ended while the review is open is shown
            val rerun = assertIs<LaunchResult.Success>(client.api.jobService().start(project, build, Branch("feature"), emptyList())).executionId
            automation.finish(rerun, 0)
            loaded(vm.jobListVM)!!.items.awaitValue(timeoutMillis = 15_000) { it?.map { i -> i.execution?.id to i.execution?.status } == listOf(rerun to ExecutionStatus.FINISHED) }

            val chat = ws.chatVm.channels.channel(lifetime, assertNotNull(vm.reviewRef.resolve().feedChannel))
            assertEquals(vm.reviewRef.resolve().feedChannelId, chat.channelId.value)
            assertNotNull(vm.timelineJumperVm(lifetime, ws.me.value.id, chat))
        } finally {
            started.stop()
        }
    }

    /**
     * The client that makes the project and its repositories reads them in its review, and follows its later
     * changes, though nothing listens to the project's repositories record (each call's answer brings what it changed).
     */
    @Test
    fun `a review of a repository the same client just made finds the repository`() = onUi {
        val started = startTeamServer(0, token)
        try {
            val ws = signIn(started.url)
            val client = ws.client
            val project = ProjectIdentifier.Key("SHOP")
            client.api.projects().createProject(ProjectKey("SHOP"), "Shop")
            val main = client.api.repositoryService().createNewRepository(project, "store", defaultBranch = "main").defaultBranch!!.ref
            client.api.repositoryService().createNewRepository(project, "docs", defaultBranch = "main")
            client.api.codeViewService().editFiles(project, "store", main, "feature", "List the goods", listOf(GitCommitFileRequest("README.md", "# store\n")))
            val reviewRef = client.api.codeReviewService().createMergeRequest(project, "store", "refs/heads/feature", "refs/heads/main", "Goods")
            val vm = assertIs<MergeRequestVMImpl>(reviewVm(ws, project, reviewRef))

            assertEquals(false, vm.repositoryInfo.deleted)
            client.api.repositoryService().deleteRepository(project, "docs")
            assertEquals(listOf("store"), vm.projectRepos.resolve().repos.map { it.name })
        } finally {
            started.stop()
        }
    }
}

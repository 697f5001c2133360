package example

import circlet.client.api.ChatRecordArena
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewStateFilter
import circlet.client.api.impl.codeViewService
import circlet.client.api.impl.repositoryService
import circlet.code.api.impl.ApiClassesDeserializer
import circlet.code.api.impl.codeReviewService
import circlet.code.api.impl.registerArenas
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import runtime.batch.BatchInfo
import runtime.reactive.awaitValue
import runtime.ui

/**
 * Lets [client] read and write the API classes (the client's and code review's) and the code review records (every arena
 * of code review, with its tombstones). Chats are not loaded here, so
 * the discussions' refs to their channels get tombstones when the server has none.
 */
fun registerCodeReview(client: KCircletClient) {
    circlet.client.api.impl.ApiClassesDeserializer(client.registry).registerDeserializers()
    ApiClassesDeserializer(client.registry).registerDeserializers()
    val arenas = client.registry.arenasRegistry
    registerArenas(arenas)
    arenas.registerArena(ChatRecordArena, M2ChannelRecord::class)
    arenas.registerTombstone(ChatRecordArena) { arenaId, id, _ -> M2ChannelRecord(arenaId, id, M2ChannelContact("", "", null), 0, null, null, null, true) }
}

/**
 * Declares the project's repository "app" (its branch "main", and "feature" with a change of README.md) if the project
 * has none yet, through the repository calls; an unknown project ends there.
 */
suspend fun declareRepository(client: KCircletClient, projectKey: String) {
    if (!client.api.repositoryService().canCreateRepository(ProjectKey(projectKey), "app")) return
    val main = client.api.repositoryService().createNewRepository(ProjectIdentifier.Key(projectKey), "app", defaultBranch = "main").defaultBranch!!.ref
    client.api.codeViewService().editFiles(ProjectIdentifier.Key(projectKey), "app", main, "feature", "Say what the app does", listOf(GitCommitFileRequest("README.md", "# app\nAn example.\n")))
}

/**
 * Runs the code review calls against a server that serves them (teamserver.CodeReviewStub and teamserver.RepositoriesStub,
 * with the project): declares the repository "app", creates a merge request of its branch "feature", lists the
 * project's reviews, adds a discussion, closes the review, and asks for an unknown review; prints each answer.
 *
 * Usage: CodeReviewExample <server url> <token> [project key]
 */
fun main(args: Array<String>) {
    val server = args.getOrNull(0) ?: error("usage: CodeReviewExample <server url> <token> [project key]")
    val token = args.getOrNull(1) ?: error("usage: CodeReviewExample <server url> <token> [project key]")
    val projectKey = args.getOrNull(2) ?: "EXAMPLE"
    val project = ProjectIdentifier.Key(projectKey)
    val lifetime = LifetimeSource()
    try {
        runBlocking(ui) {
            val client = createClient(lifetime, server, token)
            registerCodeReview(client)
            val status = withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected || it is ConnectionStatus.AuthFailed } }
            println("Connection status: ${status::class.simpleName}")
            if (status !is ConnectionStatus.Connected) return@runBlocking
            val reviews = client.api.codeReviewService()
            val created = try {
                declareRepository(client, projectKey)
                reviews.createMergeRequest(project, "app", "refs/heads/feature", "refs/heads/main", "Example change").resolve()
            } catch (e: RpcException) {
                println("Unknown project: ${e.message}")
                return@runBlocking
            }
            println("Created: ${created.id} #${created.number} '${created.title}' ${created.state}")
            val listed = reviews.listReviewsV2(BatchInfo(null, 10), project)
            println("Reviews: ${listed.data.map { it.review.resolve().title }} (total ${listed.totalCount})")
            val reviewId = ReviewIdentifier.Id(created.id)
            val anchor = CodeDiscussionAnchor(ProjectKey(projectKey), "app", created.branchPairs.first().sourceBranchRef, "README.md", 1, null, null)
            val discussion = reviews.createDiscussion(anchor, text = "Why this line?", reviewId = ReviewIdentifier.Number(created.number)).resolve()
            println("Discussion: ${discussion.id} on ${discussion.anchor.filename}:${discussion.anchor.line}")
            reviews.editReviewState(project, reviewId, CodeReviewState.Closed)
            println("Closed reviews: ${reviews.listReviewsV2(BatchInfo(null, 10), project, CodeReviewStateFilter.Closed).data.map { it.review.id }}")
            try {
                reviews.findReview(project, ReviewIdentifier.Number(999))
            } catch (e: RpcException) {
                println("Unknown review: ${e.message}")
            }
        }
    } finally {
        lifetime.terminate()
    }
    System.exit(0)
}

/*
 * Builds the view models for a review's changes and files, handling commit-set reviews and merge
 * requests separately by resolving the review record and branching on its type. For either type,
 * create waits for the review's commit list and passes a type-specific creator to
 * createReviewChangesVM. Merge-request files come from a merge preview subscription that restarts
 * on each reload signal and on each change of the preview limit. Commit-set files come from the
 * first message of a flux channel holding the changes of the chosen commits. The loading helpers
 * first check that the review's repository is among the project's repositories, and return null
 * instead of calling the server when it is not.
 */
package circlet.code.review.changes

import circlet.client.api.GitMergedFile
import circlet.code.FullCommitId
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.MergeRequestRecord
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewChangesReadingVM
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.code.review.ReviewVM
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.persistence.Persistence
import runtime.reactive.awaitLoaded
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.getIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.DiscussionEvent
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestStatus
import circlet.code.api.ReviewCommitIn
import circlet.code.api.getBranchPair
import circlet.code.api.getIdentifier
import circlet.code.api.impl.codeReviewService
import circlet.code.review.getMergeRequestStatus
import circlet.code.review.hasRepository
import circlet.code.review.discussions.toDiscussionObservableMap
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFluxChannel
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.forEach
import runtime.reactive.startWith
import runtime.reactive.property
import runtime.reactive.mutableProperty
import runtime.reactive.loadedProperty
import runtime.reactive.loadingProperty
import runtime.reactive.load

object ReviewChangesVMFactory {
    suspend fun create(
        lifetime: Lifetime,
        reviewVm: ReviewVM<*>,
        persistence: Persistence,
        repo: String? = null,
        file: String? = null,
        initialCommitIds: List<String>? = null
    ): ReviewChangesVM {
        // The resolved record decides the branch, and this type check is what makes the unchecked
        // casts of reviewVm below hold; any other record type ends in error, which throws
        // IllegalStateException.
        val review = resolve(reviewVm.reviewRef)
        return when (review) {
            is CommitSetReviewRecord -> createForCommitSetReview(
                lifetime, reviewVm as ReviewVM<CommitSetReviewRecord>, persistence, repo, file, initialCommitIds
            )

            is MergeRequestRecord -> createForMergeRequest(
                lifetime, reviewVm as ReviewVM<MergeRequestRecord>, persistence, repo, file, initialCommitIds
            )

            else -> error("Unknown record type: $review")
        }
    }

    private suspend fun createForCommitSetReview(
        lt: Lifetime,
        reviewVm: ReviewVM<*>,
        persistence: Persistence,
        repo: String? = null,
        file: String? = null,
        initialCommitIds: List<String>? = null
    ): ReviewChangesVM {
        // Suspends until the commits have loaded, and a null list becomes empty. Only the first
        // element of the pair returned by createReviewChangesVM is handed back.
        val commits = reviewVm.commits.awaitLoaded(lt).orEmpty()
        return lt.createReviewChangesVM(
            reviewVm,
            persistence,
            initialCommitIds,
            commits,
            CommitSetReviewVMCreator(reviewVm, commits, repo, file)
        ).first
    }

    private suspend fun createForMergeRequest(
        lt: Lifetime,
        reviewVm: ReviewVM<MergeRequestRecord>,
        persistence: Persistence,
        repo: String? = null,
        file: String? = null,
        initialCommitIds: List<String>? = null
    ): ReviewChangesVM {
        val commits = reviewVm.commits.awaitLoaded(lt).orEmpty()
        return lt.createReviewChangesVM(reviewVm, persistence, initialCommitIds, commits, MergeRequestReviewVMCreator(commits, reviewVm, repo, file)).first
    }

    internal suspend fun createFilesVMForMergeRequest(
        lt: Lifetimed,
        reviewVm: ReviewVM<MergeRequestRecord>,
        showOnlyChangesOwnedByMe: ShowOnlyChangesOwnedByMe,
        file: String?
    ): ReviewFilesVM<GitMergedFile> {
        // With no merge preview, an anonymous object is returned that relies solely on the
        // interface's own defaults.
        val mergePreviewWithDiscussions: MergePreviewWithDiscussions? =
            reviewVm.subscribeToMergePreview(showOnlyChangesOwnedByMe.enabled).awaitLoaded(lt.lifetime)
        return if (mergePreviewWithDiscussions != null) {
            ReviewFilesVMImpl(lt.lifetime, reviewVm, mergePreviewWithDiscussions.mergePreview, file, mergePreviewWithDiscussions.discussions)
        } else {
            // No merge preview available: empty files model
            object : ReviewFilesVM<GitMergedFile> {}
        }
    }

    internal suspend fun createFilesVMForCommitSet(
        lt: Lifetimed,
        reviewVm: ReviewVM<*>,
        commits: List<RevisionsInReview>,
        commitIds: Set<FullCommitId>,
        showOnlyChangesOwnedByMe: ShowOnlyChangesOwnedByMe,
        repo: String? = null,
        file: String? = null
    ): CommitSetReviewFilesVMImpl {
        val project = resolve(reviewVm.projectRef)
        val client = reviewVm.client
        // Only the revision hashes of the selected commits are passed on; loadChanges pairs them
        // with repository names again by matching each repository's commits.
        val changes = lt.loadChanges(client, reviewVm.apiFlags, project.key, reviewVm.reviewRef, commits, commitIds.map { it.revisionHash }.toSet(), showOnlyChangesOwnedByMe.enabled)
        val selectedChange = getSelectedChange(changes.list, repo, file)
        // The cast throws ClassCastException if create returns any other implementation of
        // ReviewChangesReadingVM.
        val changesReadingModel = ReviewChangesReadingVM.create(
            lt.lifetime,
            project.key,
            reviewVm.reviewRef.id,
            reviewVm.client
        ) as ReviewChangesReadingVMImpl
        // The discussions passed in are the ones loadChanges got from the same channel as the
        // changes.
        return CommitSetReviewFilesVMImpl(
            lt.lifetime,
            reviewVm.projectRef,
            reviewVm.reviewRef,
            reviewVm.projectComplete,
            commits,
            selectedChange,
            commitIds,
            changes,
            changesReadingModel,
            changes.discussions
        )
    }
}

/**
 * When the review model has no preview limit, a fixed property of 1000 is used instead.
 */
fun ReviewVM<MergeRequestRecord>.subscribeToMergePreview(showOnlyChangesOwnedByMe: Boolean): LoadingProperty<out MergePreviewWithDiscussions?> {
    return subscribeToMergePreview(
        client,
        apiFlags,
        projectRef,
        reviewRef,
        projectRepos,
        mergePreviewAsync,
        reloadSignal,
        mergePreviewLimit ?: property(1000),
        showOnlyChangesOwnedByMe
    )
}

fun Lifetimed.subscribeToMergePreview(
    client: KCircletClient,
    apiFlags: ApiVersionsVm,
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<MergeRequestRecord>,
    projectRepos: Ref<ProjectReposRecord>,
    mergePreviewAsync: LoadingProperty<MergeRequestStatus?>,
    reload: Source<Unit>,
    mergePreviewLimit: Property<Int>,
    showOnlyChangesOwnedByMe: Boolean
): LoadingProperty<out MergePreviewWithDiscussions?> {
    // If the merge request's repository is not in the project's repositories, an already loaded
    // null comes back, so createFilesVMForMergeRequest builds the empty files model.
    if (!projectRepos.resolve().hasRepository(reviewRef.resolve().getBranchPair().repository)) {
        return loadedProperty(null)
    }

    // Starts as Loading; each MergePreviewSubscriber writes its result into this same property, so
    // a reload or a new limit replaces the earlier value.
    val mergePreviewWithDiscussions = mutableProperty<LoadingValue<MergePreviewWithDiscussions>>(LoadingValue.Loading)

    // Reloads restart the subscription to the preview limit
    forEach(reload.startWith(Unit)) { lt, _ ->
        lt.forEach(mergePreviewLimit, MergePreviewSubscriber(
            mergePreviewWithDiscussions,
            client,
            apiFlags,
            projectRef,
            reviewRef,
            showOnlyChangesOwnedByMe, mergePreviewAsync
        ))
    }

    // Exposed read-only as a loading property tied to this lifetime.
    return mergePreviewWithDiscussions.loadingProperty(lifetime)
}

/** How many changes of chosen commits are loaded at most. */
private const val CHANGES_BATCH_SIZE = 1000

/**
 * True when every commit of every repository, keyed by repository name and commit id, is in
 * commitIds; extra ids in commitIds don't matter. For example, with commits A:x, A:y and B:z, the
 * set {A:x, A:y} gives false and {A:x, A:y, B:z, C:w} gives true; an empty commit list always
 * gives true.
 */
fun areAllCommitsSelected(commitIds: Set<FullCommitId>, commits: List<RevisionsInReview>): Boolean {
    val allCommitIds = commits
        .flatMap { it.commits }
        .map { FullCommitId(it.repositoryName, it.commit.id) }
    return commitIds.containsAll(allCommitIds)
}

fun Lifetimed.loadMergeRequestStatus(
    client: KCircletClient,
    apiFlags: ApiVersionsVm,
    projectRef: Ref<PR_Project>,
    mergeRequestRef: Ref<MergeRequestRecord>,
    projectRepos: Ref<ProjectReposRecord>
): Property<LoadingValue<MergeRequestStatus?>> = lifetime.load {
    // Same repository check as subscribeToMergePreview: without the repository the status loads as
    // null and no request is made.
    val branchPair = mergeRequestRef.resolve().getBranchPair()
    if (!projectRepos.resolve().hasRepository(branchPair.repository)) {
        return@load null
    }
    client.getMergeRequestStatus(apiFlags, projectRef.getIdentifier(), mergeRequestRef.getIdentifier())
}

suspend fun Lifetimed.loadChanges(
    client: KCircletClient,
    apiFlags: ApiVersionsVm,
    projectKey: ProjectKey,
    reviewRef: Ref<out CodeReviewRecord>,
    commitsInReview: List<RevisionsInReview>,
    commitIds: Set<String>,
    showOnlyChangesOwnedByMe: Boolean
): ReviewChangesForCommitsSet {
    // Commits in deleted repositories are never requested.
    val repos = commitsInReview
        .filter { !it.repository.deleted }
        .map { it.repository.name }

    // Each repository's entry is matched by name, and only commits whose id is in commitIds are
    // kept. For example, repositories A and B with commitIds {x} give [ReviewCommitIn(A, x)] if
    // only A has x, and one entry per repository if both have it.
    val commits = repos.flatMap { repo ->
        commitsInReview
            .first { it.repository.name == repo }
            .commits
            .filter { commitIds.contains(it.commit.id) }
            .map { ReviewCommitIn(repo, it.commit.id) }
    }

    val loadingRequest = durableInitializedFluxChannel(
        lifetime,
        client
    ) { lt ->
        apiFlags.ifApiFlagGranted(CodeReviewService.Flags.FilterReviewChangesOwnedByMe) {
            // Asks for one batch of at most CHANGES_BATCH_SIZE changes. If the flag check yields
            // null, an error is thrown instead of making a request.
            client.api.codeReviewService().getReviewChanges(lt, BatchInfo(null, CHANGES_BATCH_SIZE), projectKey.getIdentifier(), reviewRef.id, commits, showOnlyChangesOwnedByMe)
        } ?: error("Viewing discussions is not supported with current client and server configuration")
    }

    // Only the first message is read, and it must be Init, which carries the initial payload; any
    // other first message throws.
    when (val ch = loadingRequest.receive()) {
        is FluxSourceItem.Init -> {
            val channelValue = ch.value
            // A missing total counts as 0, and the list counts as complete only when the loaded
            // size equals the total. For example, 1000 loaded out of 1500 gives false, and any
            // non-empty list with no total also gives false.
            val totalCount = channelValue.payload.totalCount ?: 0
            // The discussions map starts from the Init discussions and is kept up to date from
            // later messages on the same channel, for as long as the lifetime lasts.
            val discussionsPair = loadingRequest.toDiscussionObservableMap(
                lifetime,
                channelValue.discussions
            ) { it.discussions }
            return ReviewChangesForCommitsSet(
                channelValue.payload.data,
                channelValue.payload.data.size == totalCount,
                discussionsPair,
                channelValue.codeIssues
            )
        }
        else -> throw IllegalStateException("FluxSourceItem.Update is not expected as a first message")
    }
}

suspend fun KCircletClient.getMergeRequestFiles(
    apiFlags: ApiVersionsVm, lifetime: LifetimeSource, batchInfo: BatchInfo,
    project: ProjectIdentifier, reviewId: ReviewIdentifier, onlyChangesForMyReview: Boolean
): InitializedChannel<DiscussionEvent, MergeRequestFilesWithAnchors> = apiFlags.ifApiFlagGranted(
    CodeReviewService.Flags.FilterReviewChangesOwnedByMe,
    {
        // Only when the flag is granted does the caller's onlyChangesForMyReview reach the server.
        api.codeReviewService()
            .getMergeRequestFilesV2(lifetime, batchInfo, project, reviewId, onlyChangesForMyReview)
    },
    {
        // Without the flag the server has no owned-files filter: all files
        api.codeReviewService()
            .getMergeRequestFilesV2(lifetime, batchInfo, project, reviewId, false)
    }
)

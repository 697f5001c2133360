package circlet.code.review.changes

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.identifier
import circlet.code.FullCommitId
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.DiscussionEvent
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.ReviewCommitIn
import circlet.code.api.RevisionsInReview
import circlet.code.api.branchPair
import circlet.code.api.identifier
import circlet.code.api.impl.codeReviewService
import circlet.code.review.ReviewVM
import circlet.code.review.getMergeRequestStatus
import circlet.code.review.hasRepository
import circlet.code.review.discussions.toDiscussionObservableMap
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFluxChannel
import circlet.platform.client.resolve
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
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

fun ReviewVM<MergeRequestRecord>.subscribeToMergePreview(showOnlyChangesOwnedByMe: Boolean): LoadingProperty<MergePreviewWithDiscussions> {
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
    mergePreviewAsync: LoadingProperty<MergeRequestStatus>,
    reload: Source<Unit>,
    mergePreviewLimit: Property<Int>,
    showOnlyChangesOwnedByMe: Boolean
): LoadingProperty<MergePreviewWithDiscussions> {
    // Without the review's repository in the project there is nothing to preview, so an already
    // loaded null is returned and no subscription is made.
    if (!hasRepository(projectRepos.resolve(), reviewRef.resolve().branchPair.repository)) {
        return loadedProperty(null)
    }

    // Starts as Loading so readers see a loading state until the first preview arrives.
    val mergePreviewWithDiscussions = mutableProperty<LoadingValue<MergePreviewWithDiscussions>>(LoadingValue.Loading)

    // Reloads restart the subscription to the preview limit
    forEach(reload.startWith(Unit)) {
        // Every new limit value runs the handler again, writing into the same shared property.
        forEach(mergePreviewLimit, mergePreviewHandler(
            mergePreviewWithDiscussions,
            client,
            apiFlags,
            projectRef,
            reviewRef,
            showOnlyChangesOwnedByMe, mergePreviewAsync
        ))
    }

    return loadingProperty(mergePreviewWithDiscussions, lifetime)
}

/**
 * True when every commit of every revision is among commitIds; extra ids in the set are ignored,
 * and an empty commit list gives true.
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
    val branchPair = mergeRequestRef.resolve().branchPair
    // A missing repository yields null rather than a server call.
    if (!hasRepository(projectRepos.resolve(), branchPair.repository)) {
        return@load null
    }
    client.getMergeRequestStatus(apiFlags, projectRef.identifier, mergeRequestRef.identifier)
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
    // Deleted repositories are dropped so none of their commits are requested.
    val repos = commitsInReview
        .filter { !it.repository.deleted }
        .map { it.repository.name }

    // Commits are grouped per live repository in repository order, keeping only ids in commitIds;
    // first() throws if a name has no entry, but repos is built from the same list.
    val commits = repos.flatMap { repo ->
        commitsInReview
            .first { it.repository.name == repo }
            .commits
            .filter { commitIds.contains(it.commit.id) }
            .map { ReviewCommitIn(repo, it.commit.id) }
    }

    val loadingRequest = durableInitializedFluxChannel(
        lifetime,
        client,
        changesInitializedChannelMapper()
    ) { lt ->
        apiFlags.ifApiFlagGranted(
            flag = CodeReviewService.Flags.FilterReviewChangesOwnedByMe,
            block = changesFlagGrantedBody(client, lt, projectKey, reviewRef, commits, showOnlyChangesOwnedByMe)
        ) ?: error("Viewing discussions is not supported with current client and server configuration")
    }

    // Only the first message is read here; an initialized flux channel must open with Init, so any
    // other first item is an error.
    when (val ch = loadingRequest.receive()) {
        is FluxSourceItem.Init -> {
            val channelValue = ch.value
            // A missing total counts as 0, so any non-empty data list then reads as incomplete;
            // complete means the data size equals the reported total.
            val totalCount = channelValue.payload.totalCount ?: 0
            val discussionsPair = loadingRequest.toDiscussionObservableMap(
                lifetime,
                channelValue.discussions,
                discussionPropertyMapper()
            )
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
): InitializedChannel<out DiscussionEvent, MergeRequestFilesWithAnchors> = apiFlags.ifApiFlagGranted(
    flag = CodeReviewService.Flags.FilterReviewChangesOwnedByMe,
    block = {
        api.codeReviewService()
            .getMergeRequestFilesV2(lifetime, batchInfo, project, reviewId, onlyChangesForMyReview)
    },
    fallBackBlock = {
        // Without the flag the files are loaded through the fallback path
        fallbackMergeRequestFiles(
            this,
            lifetime,
            batchInfo,
            project,
            reviewId,
            onlyChangesForMyReview
        )
    }
)

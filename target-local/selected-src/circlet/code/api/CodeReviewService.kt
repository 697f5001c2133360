package circlet.code.api

import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.AutoSquashPlan
import circlet.client.api.CommonIssueFlags
import circlet.client.api.DescriptionDiff
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitRebaseResultHttp
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryName
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.chat.ChatContactRecord
import circlet.common.permissions.CreateCodeReview
import circlet.common.permissions.EditCodeReview
import circlet.common.permissions.EditIssues
import circlet.common.permissions.VcsWrite
import circlet.common.permissions.ViewCodeReview
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiHidden
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import kotlin.Pair

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Route paths below start at {project} or my-participations, under the "projects" resource.
 */
@HttpApi(resource = "projects")
interface CodeReviewService : Api {

    companion object {
        /**
         * Size of the first page of files. INITIAL_FILES_BATCH_SIZE must not exceed
         * MAX_FILES_BATCH_SIZE: 1,000 against 10,000.
         */
        const val INITIAL_FILES_BATCH_SIZE: Int = 1_000
        const val MAX_FILES_BATCH_SIZE: Int = 10_000

        /**
         * Shared request for the first files page, sized INITIAL_FILES_BATCH_SIZE, with the first
         * BatchInfo argument left null.
         */
        val initialFilesBatch: BatchInfo = BatchInfo(null, INITIAL_FILES_BATCH_SIZE)
    }

    /**
     * Each flag's number is its identity within the "cr" group, so numbers must stay unique. 1 to
     * 12 are taken, so a new flag takes 13.
     */
    object Flags : ApiFlags("cr") {
        object GetReviewCommits : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object FileSetReview : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object StickyApprove : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object ReviewDescription : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object LinkIssues : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object FilterReviewChangesOwnedByMe : ApiFlag(6, Flags, SpaceOnPremiseVersions.v2023_2)
        object CherryPickReview : ApiFlag(7, Flags, SpaceOnPremiseVersions.v2023_2)
        object ProperHandlingForDeletedDiscussions : ApiFlag(8, Flags, SpaceOnPremiseVersions.v2023_2)
        object ListReviewUnboundDiscussions : ApiFlag(9, Flags, SpaceOnPremiseVersions.v2023_2)
        object CodeReviewsInFTS : ApiFlag(10, Flags, SpaceOnPremiseVersions.v2023_2)
        object SafeMerge : ApiFlag(11, Flags, SpaceOnPremiseVersions.v2023_2)
        object CodeIssues : ApiFlag(12, Flags, SpaceOnPremiseVersions.v2023_2)

    }

    @Rest.Get(path = "{project}/code-reviews/{reviewId}")
    @Rights(ViewCodeReview::class)
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun findReview(project: ProjectIdentifier, reviewId: ReviewIdentifier): Ref<CodeReviewRecord>

    /**
     * Both ViewCodeReview and CreateSuggestedEdit are required, even when no suggestedEdit is
     * passed. endAnchor and suggestedEdit default to null, and pending defaults to false.
     */
    @Rights(ViewCodeReview::class, CreateSuggestedEdit::class)
    suspend fun createDiscussion(
        anchor: CodeDiscussionAnchor,
        endAnchor: CodeDiscussionAnchor? = null,
        text: String,
        attachments: List<Attachment>? = null,
        diffContext: DiffContext? = null,
        pending: Boolean = false,
        reviewId: ReviewIdentifier,
        suggestedEdit: CodeDiscussionSuggestedEditRequest? = null
    ): Ref<CodeDiscussionRecord>

    suspend fun getDiscussionsInReview(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<Ref<CodeDiscussionRecord>>

    @ApiFlagAnnotation(Flags.ReviewDescription::class)
    suspend fun getReviewSnapshotDiff(baseSnapshotId: String, snapshotId: String): DescriptionDiff

    @Http.Post(
        path = "{project}/code-reviews/commit-set-review",
        displayName = "Create review based on commit set",
        generatedFunctionName = "createReviewBasedOnCommitSet"
    )
    /**
     * These entries mirror the Kotlin null defaults of authorProfileIds and files. title is
     * nullable but has no default, so it is not listed and must be passed explicitly.
     */
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "authorProfileIds", defaultValue = "null"),
        DefaultParameterValues.Param(name = "files", defaultValue = "null")
    ])
    @Rights(CreateCodeReview::class)
    suspend fun createCommitSetReview(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
        revisions: List<String>,
        title: String?,
        authorProfileIds: List<String>? = null,
        @ApiFlagAnnotation(Flags.FileSetReview::class)
        files: FileSetInReview? = null
    ): Ref<CommitSetReviewRecord>

    @Rights(CreateCodeReview::class)
    suspend fun createMergeRequest(
        project: ProjectIdentifier,
        repository: String,
        sourceBranchHead: String,
        targetBranchHead: String,
        title: String,
        @ApiFlagAnnotation(Flags.ReviewDescription::class)
        description: String? = null,
        reviewers: List<ReviewerParam>? = null,
        linkToIssueNumber: Int? = null
    ): Ref<MergeRequestRecord>

    /**
     * selectedRevision defaults to null. The result is a new merge request record, not the origin
     * review.
     */
    @Rights(CreateCodeReview::class)
    @ApiFlagAnnotation(Flags.CherryPickReview::class)
    suspend fun cherryPickReview(
        project: ProjectIdentifier,
        repository: String,
        origin: ReviewIdentifier,
        targetBranch: String,
        selectedRevision: List<String>? = null,
    ): Ref<MergeRequestRecord>

    /**
     * sourceBranchHeads is a list, while targetBranchHead is optional and defaults to null.
     */
    @Rights(ViewCodeReview::class)
    suspend fun getOpenMergeRequests(
        project: ProjectIdentifier,
        repositoryName: String,
        sourceBranchHeads: List<String>,
        targetBranchHead: String? = null
    ): List<Ref<MergeRequestRecord>>

    @Rights(ViewCodeReview::class)
    suspend fun getPossibleQualityGateExternalStatuses(
        project: ProjectIdentifier,
        repositoryName: String
    ): List<QualityGateExternalStatus>

    @Rights(ViewCodeReview::class)
    @ApiFlagAnnotation(Flags.FilterReviewChangesOwnedByMe::class)
    suspend fun getMergeRequestStatusV2(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier
    ): MergeRequestStatus

    /**
     * The channel carries DiscussionEvent updates on top of an initial
     * MergeRequestFilesWithAnchors value. It is bound to the given lifetime.
     */
    @Rights(ViewCodeReview::class)
    @ApiFlagAnnotation(Flags.FilterReviewChangesOwnedByMe::class)
    suspend fun getMergeRequestFilesV2(
        lifetime: LifetimeSource,
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        onlyChangesForMyReview: Boolean
    ): InitializedChannel<DiscussionEvent, MergeRequestFilesWithAnchors>

    @Rights(ViewCodeReview::class)
    suspend fun getMergeRequestCodeDiscussionsLive(
        lifetime: LifetimeSource,
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        sourceBranchRef: String,
        targetBranchRef: String
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>>

    /**
     * Only a single branchHead is taken. getQualityGateV2 takes source and target heads
     * separately.
     */
    @Deprecated("Since 2021-05-25, WILL BE REMOVED")
    @Rights(ViewCodeReview::class)
    suspend fun getQualityGate(
        project: ProjectIdentifier,
        repositoryName: String,
        branchHead: String
    ): MergeRequestQualityGateSettings

    /**
     * sourceBranchHead may be null, while targetBranchHead is always required.
     */
    @Rights(ViewCodeReview::class)
    suspend fun getQualityGateV2(
        project: ProjectIdentifier,
        repositoryName: String,
        sourceBranchHead: String?,
        targetBranchHead: String
    ): MergeRequestQualityGateSettings

    @Rights(ViewCodeReview::class)
    suspend fun getQualityGatePermissionForHead(
        project: ProjectIdentifier,
        repositoryName: String,
        branchHead: String
    ): QualityGatePermission

    @Rights(ViewCodeReview::class)
    suspend fun getProtectedBranchSettings(project: ProjectIdentifier, repositoryName: String, branch: String): ProtectedBranchSettings

    @Rights(ViewCodeReview::class)
    suspend fun autoSquashMergeRequestPreview(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier): AutoSquashPlan

    /**
     * squash defaults to NONE here. The rebase counterpart below has no default for squash or
     * squashedCommitMessage, so rebase callers must choose both.
     */
    @Rights(ViewCodeReview::class, VcsWrite::class)
    suspend fun mergeMergeRequest(
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier,
        deleteSourceBranch: Boolean,
        mergeMode: GitMergeMode,
        squash: GitSquashMode = GitSquashMode.NONE,
        squashedCommitMessage: String? = null,
        targetStatusesForLinkedIssues: List<TargetStatusForLinkedIssue> = emptyList()
    ): GitMergeResult

    /**
     * Both ViewCodeReview and VcsWrite are required. The HTTP wrapper below declares the same
     * rights.
     */
    @Rights(ViewCodeReview::class, VcsWrite::class)
    suspend fun rebaseMergeRequest(
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier,
        deleteSourceBranch: Boolean,
        rebaseMode: GitRebaseMode,
        squash: GitSquashMode,
        squashedCommitMessage: String?,
        targetStatusesForLinkedIssues: List<TargetStatusForLinkedIssue> = emptyList()
    ): GitRebaseResult

    @Http.Put(
        path = "{project}/code-reviews/{reviewId}/rebase",
        displayName = "Rebase a merge request",
        generatedFunctionName = "rebaseMergeRequest"
    )
    /**
     * No defaults are declared, so every parameter must be given over HTTP. This includes the
     * nullable squashedCommitMessage.
     */
    @DefaultParameterValues(params = [])
    @Rights(ViewCodeReview::class, VcsWrite::class)
    suspend fun rebaseMergeRequestHttp(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        deleteSourceBranch: Boolean,
        rebaseMode: GitRebaseMode,
        squash: Boolean,
        squashedCommitMessage: String?
    ): GitRebaseResultHttp {
        val squashMode = if (squash) {
            // The boolean maps only to ALL or NONE, so an HTTP caller cannot pick any other
            // GitSquashMode. For example, squash = true gives GitSquashMode.ALL and false gives
            // GitSquashMode.NONE.
            GitSquashMode.ALL
        } else {
            GitSquashMode.NONE
        }
        // targetStatusesForLinkedIssues is left at its emptyList() default, so a rebase made
        // through HTTP passes no target statuses for linked issues.
        val result = rebaseMergeRequest(project, reviewId, deleteSourceBranch, rebaseMode, squashMode, squashedCommitMessage)
        // A failed result is thrown rather than returned, so GitRebaseResultHttp is only built
        // after a successful rebase. The exception text is result.message passed through
        // toString().
        if (!result.success) {
            throw IllegalStateException(result.message.toString())
        }
        // Only the commit ids from the result reach the HTTP caller. Other fields of
        // GitRebaseResult are dropped here.
        return GitRebaseResultHttp(result.resultCommitIds)
    }

    /**
     * Starting and stopping a safe merge both return channels of SafeMergeMessage tied to the
     * caller's lifetime. alterSafeMergeOptions changes options without one.
     */
    @Rights(ViewCodeReview::class, VcsWrite::class)
    suspend fun startSafeMergeRequest(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier,
        mergeOptions: MergeSelectOptions
    ): InitializedChannel<SafeMergeMessage, SafeMergeMessage>

    @Rights(ViewCodeReview::class, VcsWrite::class)
    suspend fun alterSafeMergeOptions(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier, mergeOptions: MergeSelectOptions)

    @Rights(ViewCodeReview::class, VcsWrite::class)
    suspend fun stopSafeMergeRequest(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier
    ): InitializedChannel<SafeMergeMessage, SafeMergeMessage>

    /**
     * The path has no {reviewId} placeholder, so mergeRequestId is not taken from the path.
     */
    @Http.Get(
        path = "{project}/code-reviews/safe-merge",
        displayName = "Get Safe Merge execution status",
        generatedFunctionName = "getSafeMerge"
    )
    @ApiFlagAnnotation(Flags.SafeMerge::class)
    @Rights(ViewCodeReview::class)
    @DefaultParameterValues(params = [])
    suspend fun getSafeMergeRequest(
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier,
    ): SafeMerge

    suspend fun suggestMergeRequestSquashMessage(
        mergeRequestId: String
    ): String

    @Http.Post(
        path = "{project}/code-reviews/{reviewId}/revisions",
        displayName = "Add revisions to review",
        generatedFunctionName = "addRevisionsToReview",

        )
    @DefaultParameterValues(params = [])
    @Rights(EditCodeReview::class)
    @HttpApiDoc(doc = "")
    suspend fun addRevisionsToReview(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        revisions: List<ReviewCommitIn>
    )

    @Rights(EditCodeReview::class)
    suspend fun removeRevisionsFromReview(project: ProjectIdentifier, reviewId: ReviewIdentifier, revisions: List<ReviewCommitIn>)

    @Rights(EditCodeReview::class)
    suspend fun replaceRevisionsInReview(project: ProjectIdentifier, reviewId: ReviewIdentifier, revisions: List<Pair<ReviewCommitIn, String>>)

    @ApiFlagAnnotation(Flags.FileSetReview::class)
    suspend fun setFileSetInReview(project: ProjectIdentifier, reviewId: ReviewIdentifier, files: FileSetInReview)

    /**
     * The result may be null when no file set is stored for the review.
     */
    @ApiFlagAnnotation(Flags.FileSetReview::class)
    suspend fun getFileSetInReview(project: ProjectIdentifier, reviewId: ReviewIdentifier): FileSetInReview?

    @ApiFlagAnnotation(Flags.GetReviewCommits::class)
    suspend fun getReviewCommits(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<RevisionsInReview>

    /**
     * onlyChangesForMyReview is nullable here with a null default. In getMergeRequestFilesV2 it is
     * a required Boolean.
     */
    @Rights(ViewCodeReview::class)
    suspend fun getReviewChanges(
        lifetime: LifetimeSource,
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        reviewId: String,
        revisions: List<ReviewCommitIn>,
        @ApiFlagAnnotation(Flags.FilterReviewChangesOwnedByMe::class)
        onlyChangesForMyReview: Boolean? = null
    ): InitializedChannel<DiscussionEvent, ChangeInReviewBatchWithAnchors>

    /**
     * Results come back in batches of ChangeInReview, so a caller pages with batchInfo.
     */
    @Http.Get(
        "{project}/code-reviews/{reviewId}/files",
        displayName = "Get the modified files in code review",
        generatedFunctionName = "getTheModifiedFilesInCodeReview"
    )
    @Rights(ViewCodeReview::class)
    @HttpApiDoc(doc = "List files changed in commits under code review")
    @DefaultParameterValues(params = [])
    suspend fun getReviewFiles(batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier): Batch<ChangeInReview>

    /**
     * state defaults to Opened, so a call that omits it lists only opened reviews. Passing null
     * explicitly is a separate value from the default.
     */
    @Rights(ViewCodeReview::class)
    suspend fun listReviews(
        batchInfo: BatchInfo,
        project: ProjectIdentifier?,
        state: CodeReviewStateFilter? = CodeReviewStateFilter.Opened,
        text: String? = null,
        author: ProfileIdentifier? = null,
        from: KotlinXDate? = null,
        to: KotlinXDate? = null,
        sort: ReviewSorting = ReviewSorting.CreatedAtAsc,
        reviewer: ProfileIdentifier? = null,
        type: ReviewType? = null,
        participant: ProfileIdentifier? = null,
        repository: String? = null
    ): Batch<CodeReviewWithCount>

    /**
     * The parameter order differs from listReviews: here repository comes before participant,
     * followed by deployment. Callers that switch between the two should use named arguments.
     */
    @Rights(ViewCodeReview::class)
    suspend fun listReviewsV2(
        batchInfo: BatchInfo,
        project: ProjectIdentifier?,
        state: CodeReviewStateFilter? = CodeReviewStateFilter.Opened,
        text: String? = null,
        author: ProfileIdentifier? = null,
        from: KotlinXDate? = null,
        to: KotlinXDate? = null,
        sort: ReviewSorting = ReviewSorting.CreatedAtAsc,
        reviewer: ProfileIdentifier? = null,
        type: ReviewType? = null,
        repository: String? = null,
        participant: ProfileIdentifier? = null,
        deployment: String? = null
    ): Batch<CodeReviewListItem>

    @Rights(ViewCodeReview::class)
    suspend fun listReviewsProjectList(
        from: KotlinXDate,
        to: KotlinXDate,
        type: ReviewType,
        participant: ProfileIdentifier
    ): List<Ref<PR_Project>>

    /**
     * These default strings must match the Kotlin defaults of listReviewsHttp, such as Opened for
     * state and CreatedAtAsc for sort. Otherwise HTTP callers and Kotlin callers get different
     * results for an omitted parameter.
     */
    @Rest.Query(path = "{project}/code-reviews")
    @HttpApiDoc(doc = "")
    @Rights(ViewCodeReview::class)
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "state", defaultValue = "Opened"),
        DefaultParameterValues.Param(name = "text", defaultValue = "null"),
        DefaultParameterValues.Param(name = "author", defaultValue = "null"),
        DefaultParameterValues.Param(name = "from", defaultValue = "null"),
        DefaultParameterValues.Param(name = "to", defaultValue = "null"),
        DefaultParameterValues.Param(name = "sort", defaultValue = "CreatedAtAsc"),
        DefaultParameterValues.Param(name = "reviewer", defaultValue = "null"),
        DefaultParameterValues.Param(name = "type", defaultValue = "null"),
        DefaultParameterValues.Param(name = "repository", defaultValue = "null")
    ])
    suspend fun listReviewsHttp(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        state: CodeReviewStateFilter? = CodeReviewStateFilter.Opened,
        text: String? = null,
        author: ProfileIdentifier? = null,
        from: KotlinXDate? = null,
        to: KotlinXDate? = null,
        sort: ReviewSorting = ReviewSorting.CreatedAtAsc,
        reviewer: ProfileIdentifier? = null,
        type: ReviewType? = null,
        repository: String? = null
    ): Batch<CodeReviewWithCount> =
        listReviews(batchInfo, project, state, text, author, from, to, sort, reviewer, type, repository = repository)

    /**
     * The initial value and the updates share one type: each ReviewListQuickFilter paired with its
     * count. filters defaults to null.
     */
    @Rights(ViewCodeReview::class)
    suspend fun getReviewCountsLive(
        lifetime: LifetimeSource,
        project: ProjectIdentifier? = null,
        filters: List<ReviewListQuickFilter>? = null
    ): InitializedChannel<List<Pair<ReviewListQuickFilter, Int>>, List<Pair<ReviewListQuickFilter, Int>>>

    @Rights(ViewCodeReview::class)
    suspend fun getReviewStatsLive(
        lifetime: LifetimeSource,
        project: ProjectIdentifier?,
        filters: List<ReviewListQuickFilter>
    ): InitializedChannel<List<ReviewListQuickFilterStats>, List<ReviewListQuickFilterStats>>

    @Rights(ViewCodeReview::class)
    @Deprecated("Stopped using at 2023-05-23, will be removed soon")
    suspend fun hasReviewsInProject(project: ProjectIdentifier): Boolean

    suspend fun getMyReviewCounts(from: KotlinXDate? = null, to: KotlinXDate? = null): Int

    @Http.Patch(
        path = "{project}/code-reviews/{reviewId}/state",
        displayName = "Edit review state",
        generatedFunctionName = "editReviewState"
    )
    @DefaultParameterValues(params = [])
    @Rights(EditCodeReview::class)
    @HttpApiDoc(doc = "")
    suspend fun editReviewState(project: ProjectIdentifier, reviewId: ReviewIdentifier, state: CodeReviewState)

    @Http.Patch(
        path = "{project}/code-reviews/{reviewId}/title",
        displayName = "Edit review title",
        generatedFunctionName = "editReviewTitle",
    )
    @DefaultParameterValues(params = [])
    @Rights(EditCodeReview::class)
    @HttpApiDoc(doc = "")
    suspend fun editReviewTitle(project: ProjectIdentifier, reviewId: ReviewIdentifier, title: String) {
        // Only title is supplied. The other editReview fields stay KOption.none().
        editReview(project, reviewId, title = KOption.value(title))
    }

    @Http.Patch(
        path = "{project}/code-reviews/{reviewId}/description",
        displayName = "Edit review description",
        generatedFunctionName = "editReviewDescription"
    )
    @ApiFlagAnnotation(Flags.ReviewDescription::class)
    @DefaultParameterValues(params = [])
    @Rights(EditCodeReview::class)
    @HttpApiDoc(doc = "")
    suspend fun editReviewDescription(project: ProjectIdentifier, reviewId: ReviewIdentifier, description: String) {
        // Only description is supplied. The other editReview fields stay KOption.none().
        editReview(project, reviewId, description = KOption.value(description))
    }

    /**
     * Each KOption field starts as KOption.none(), meaning not supplied. A caller sets only the
     * fields it wraps in KOption.value, so one call can change a single field.
     */
    @Rights(EditCodeReview::class)
    suspend fun editReview(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        title: KOption<String> = KOption.none(),
        @ApiFlagAnnotation(Flags.ReviewDescription::class)
        description: KOption<String> = KOption.none(),
        reviewers: KOption<List<ReviewerParam>> = KOption.none(),
        authors: KOption<List<ReviewAuthorParam>> = KOption.none(),
        targetHead: KOption<String> = KOption.none(),
        state: KOption<CodeReviewState> = KOption.none()
    )

    @Rights(ViewCodeReview::class)
    suspend fun getReviewChangeReadingStates(reviewId: String): List<ReviewChangeReadingState>

    /**
     * isRead defaults to true and markedManually to false. blobId may be null and is passed
     * alongside isDeleted.
     */
    @Rights(ViewCodeReview::class)
    suspend fun updateReviewChangeReadingState(
        project: ProjectIdentifier,
        reviewId: String,
        repository: String,
        filePath: String,
        blobId: String?,
        isDeleted: Boolean,
        isRead: Boolean = true,
        markedManually: Boolean = false
    )

    suspend fun toggleCodeDiscussionResolvability(discussionId: String, resolvable: Boolean)
    suspend fun resolveCodeDiscussion(discussionId: String, value: Boolean)

    @Http.Get(
        path = "{project}/code-reviews/{reviewId}/suggested-reviewers",
        displayName = "Get suggested reviewers",
        generatedFunctionName = "getSuggestedReviewers"
    )
    @HttpApiDoc(doc = "")
    @Rights(ViewCodeReview::class)
    @DefaultParameterValues(params = [])
    suspend fun getSuggestedReviewers(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier
    ): List<Ref<TD_MemberProfile>>

    @Rights(ViewCodeReview::class)
    suspend fun getSuggestedReviewersForMergeRequest(
        project: ProjectIdentifier,
        repository: String,
        sourceBranchHead: String,
        targetBranchHead: String
    ): SuggestedReviewers

    @Rights(ViewCodeReview::class)
    suspend fun getPossibleReviewers(reviewId: String, term: String, batchInfo: BatchInfo): Batch<Ref<TD_MemberProfile>>

    @Rights(ViewCodeReview::class)
    suspend fun getReviewCommitters(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<Ref<TD_MemberProfile>>

    /**
     * sourceBranchHead and mergeRequestId both default to null. targetBranchHead, term and
     * batchInfo are required.
     */
    @Rights(ViewCodeReview::class)
    suspend fun getPossibleReviewersForMergeRequestV2(
        project: ProjectIdentifier,
        repository: String,
        targetBranchHead: String,
        batchInfo: BatchInfo,
        term: String,
        sourceBranchHead: String? = null,
        mergeRequestId: ReviewIdentifier? = null
    ): Batch<PossibleReviewer>

    @Rights(ViewCodeReview::class)
    suspend fun getApprovalRuleCounters(project: ProjectIdentifier, rules: List<ApprovalRule>): List<ApprovalRuleCounter>

    @Rights(ViewCodeReview::class)
    suspend fun getQualityGateReviewers(
        project: ProjectIdentifier,
        approvedBy: ApprovalRule,
        term: String,
        batchInfo: BatchInfo
    ): Batch<Ref<TD_MemberProfile>>

    @Rights(ViewCodeReview::class)
    suspend fun getMatchingApprovalRules(
        project: ProjectIdentifier,
        repositoryName: String,
        rules: List<ApprovalRule>,
        users: List<ProfileIdentifier>
    ): List<ReviewParticipantMatchingApprovalRules>

    @Http.Post(
        path = "{project}/code-reviews/{reviewId}/participants/{user}",
        displayName = "Add review participant",
        generatedFunctionName = "addReviewParticipant"
    )
    /**
     * Mirrors the Kotlin default of isCodeOwner. user and role have no defaults and must always be
     * given.
     */
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "isCodeOwner", defaultValue = "null")])
    @Rights(EditCodeReview::class)
    @HttpApiDoc(doc = "")
    suspend fun addReviewParticipant(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        user: ProfileIdentifier,
        role: CodeReviewParticipantRole,
        @ApiFlagAnnotation(Flags.FilterReviewChangesOwnedByMe::class)
        isCodeOwner: Boolean? = null
    )

    @Rights(EditCodeReview::class)
    suspend fun addReviewParticipants(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        reviewers: List<ReviewerParam>,
        authors: List<ReviewAuthorParam>
    )

    @Rights(EditCodeReview::class)
    @ApiFlagAnnotation(Flags.FilterReviewChangesOwnedByMe::class)
    suspend fun toggleReviewOnlyOwnedFiles(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        user: ProfileIdentifier,
        reviewOnlyOwnedFiles: Boolean
    )

    @Http.Delete(
        path = "{project}/code-reviews/{reviewId}/participants/{user}",
        displayName = "Remove review participant",
        generatedFunctionName = "removeReviewParticiopant",
    )
    @DefaultParameterValues(params = [])
    @Rights(EditCodeReview::class)
    @HttpApiDoc(doc = "")
    suspend fun removeReviewParticipant(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        user: ProfileIdentifier,
        role: CodeReviewParticipantRole
    )

    /**
     * Needs EditIssues rather than EditCodeReview. externalIssueIds defaults to null and is gated
     * by a separate issue flag.
     */
    @ApiFlagAnnotation(Flags.LinkIssues::class)
    @Rights(EditIssues::class)
    suspend fun linkIssues(
        project: ProjectIdentifier,
        reviewId: String,
        issueIds: List<String>,
        @ApiFlagAnnotation(CommonIssueFlags.ExternalIssues::class)
        externalIssueIds: List<ExternalIssueIdIn>? = null,
    )

    /**
     * forever defaults to null, which is a separate value from false. It is only meaningful where
     * the StickyApprove flag is active.
     */
    @Rights(ViewCodeReview::class)
    suspend fun acceptChanges(
        reviewId: String,
        @ApiFlagAnnotation(Flags.StickyApprove::class)
        forever: Boolean? = null
    )

    @Rights(ViewCodeReview::class)
    suspend fun waitAuthorReply(reviewId: String)

    @Rights(ViewCodeReview::class)
    suspend fun resumeReview(reviewId: String)

    /**
     * By default, changing the author state also submits pending messages. Pass false to keep them
     * pending.
     */
    @Rights(ViewCodeReview::class)
    suspend fun changeAuthorState(reviewId: String, theirTurn: Boolean, submitPendingMessages: Boolean = true)

    suspend fun submitPendingMessages(reviewId: String)

    @Rest.Query(path = "my-participations")
    @DefaultParameterValues(params = [])
    @HttpApiDoc(doc = "")
    @HttpApiHidden
    suspend fun listMyReviewParticipations(myRole: CodeReviewParticipantRole, batchInfo: BatchInfo): Batch<Ref<MeCodeReviewParticipantRecord>>

    suspend fun getPrincipalSettings(): PrincipalCodeReviewSettings

    suspend fun alterPrincipalSettings(settings: PrincipalCodeReviewSettings)

    @Rights(ViewCodeReview::class)
    suspend fun getUnreadReviewDiscussions(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<Ref<ChatContactRecord>>

    @Rest.Create(path = "{project}/code-reviews/{reviewId}/unbound-discussions")
    @DefaultParameterValues(params = [])
    suspend fun createReviewUnboundDiscussion(
        @HttpApiName("project") projectIdentifier: ProjectIdentifier,
        @HttpApiName("reviewId") reviewIdentifier: ReviewIdentifier,
        channelItemId: String
    ): Ref<CodeReviewUnboundDiscussionRecord>

    @ApiFlagAnnotation(Flags.ListReviewUnboundDiscussions::class)
    @Rest.Query(path = "{project}/code-reviews/{reviewId}/unbound-discussions")
    @DefaultParameterValues(params = [])
    suspend fun listReviewUnboundDiscussions(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
    ): Batch<Ref<CodeReviewUnboundDiscussionRecord>>

    @Http.Patch(
        path = "{project}/code-reviews/{reviewId}/unbound-discussions/{discussionId}/toggle",
        displayName = "Toggle unbound discussion resolution"
    )
    @DefaultParameterValues(params = [])
    suspend fun toggleReviewUnboundDiscussionResolution(
        @HttpApiName("project") projectIdentifier: ProjectIdentifier,
        @HttpApiName("reviewId") reviewIdentifier: ReviewIdentifier,
        discussionId: String,
        resolved: Boolean?
    )

    suspend fun validateCodeOwnersInBranch(
        project: ProjectIdentifier,
        repositoryName: String,
        branch: String
    ): CodeOwnersValidateResult

    suspend fun subscribeMergeRequestCreated(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repositoryName: String,
        branchHeads: List<String>
    ): InitializedChannel<Ref<MergeRequestRecord>, List<Ref<MergeRequestRecord>>>

    /**
     * externalIssueIds is gated by the ExternalIssues flag and defaults to null. Internal issueIds
     * are always required.
     */
    suspend fun getAutoUpdateTargetIssueStatusIds(
        project: ProjectIdentifier,
        mergeRequestId: String,
        issueIds: List<String>,
        @ApiFlagAnnotation(CommonIssueFlags.ExternalIssues::class)
        externalIssueIds: List<String>? = null,
    ): List<TargetStatusForLinkedIssue>

    /**
     * snippetContent is a KOption, so "not given" stays distinct from any string value, including
     * an empty one.
     */
    @Rest.Update(path = "{project}/code-reviews/code-discussions/{discussionId}/suggested-edit", displayName = "Alter suggested edit")
    @DefaultParameterValues(params = [])
    suspend fun alterSuggestedEditHttp(
        project: ProjectIdentifier,
        discussionId: String,
        text: String,
        attachments: List<AttachmentIn>,
        snippetContent: KOption<String>
    ) {
        // AttachmentIn items are passed where List<Attachment> is expected. That compiles only
        // while AttachmentIn is a subtype of Attachment.
        alterSuggestedEdit(project = project, discussionId = discussionId, text = text, attachments = attachments, snippetContent = snippetContent)
    }

    suspend fun alterSuggestedEdit(
        project: ProjectIdentifier,
        discussionId: String,
        text: String,
        attachments: List<Attachment>,
        snippetContent: KOption<String>
    )

    /**
     * Accepting, rejecting and reopening a suggested edit all require ModerateSuggestedEdit.
     * Accepting also takes a commit message.
     */
    @Http.Post(
        path = "{project}/code-reviews/code-discussions/{discussionId}/accept-suggested-edit",
        displayName = "Accept suggested edit",
    )
    @DefaultParameterValues(params = [])
    @Rights(ModerateSuggestedEdit::class)
    suspend fun acceptSuggestedEdit(
        project: ProjectIdentifier,
        discussionId: String,
        commitMessage: String
    )

    @Http.Post(path = "{project}/code-reviews/code-discussions/{discussionId}/reject-suggested-edit", displayName = "Reject suggested edit")
    @DefaultParameterValues(params = [])
    @Rights(ModerateSuggestedEdit::class)
    suspend fun rejectSuggestedEdit(project: ProjectIdentifier, discussionId: String)

    @Http.Post(path = "{project}/code-reviews/code-discussions/{discussionId}/reopen-suggested-edit", displayName = "Reopen suggested edit")
    @DefaultParameterValues(params = [])
    @Rights(ModerateSuggestedEdit::class)
    suspend fun reopenSuggestedEdit(project: ProjectIdentifier, discussionId: String)
}

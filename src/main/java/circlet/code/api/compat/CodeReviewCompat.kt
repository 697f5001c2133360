/*
 * Declares extra code review operations as an extension of CodeReviewService, mounted under the
 * "projects" HTTP resource, so each route template below is relative to that resource. Every
 * member is a suspend function, and all but one have no body and must be implemented elsewhere.
 * Access is declared per member with @Rights permission classes, and routing with either
 * Http.Get/Post/Put/Delete or the older Rest.Create annotation. Some members carry no route
 * annotation at all, and some are hidden from HTTP docs with HttpApiHidden. Feature flags from
 * CodeReviewService.Flags gate the review description parameter and both safe-merge endpoints
 * through ApiFlagAnnotation. Deprecation is split between the default warning level and
 * DeprecationLevel.ERROR, which stops Kotlin callers from compiling against the latter.
 */
package circlet.code.api.compat

import circlet.client.api.AttachmentIn
import circlet.client.api.GitCommitChange
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResultHttp
import circlet.client.api.GitMergedFile
import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryName
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.CodeReviewService
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.CreateSuggestedEdit
import circlet.code.api.DiffContext
import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.FileWithCount
import circlet.code.api.LocalCodeDiscussionAnchorIn
import circlet.code.api.MergeRequestFiles
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PossibleReviewer
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewerParam
import circlet.code.api.RevisionInReviewIdentifier
import circlet.code.api.SafeMergeMessage
import circlet.common.permissions.CreateCodeReview
import circlet.common.permissions.EditCodeReview
import circlet.common.permissions.VcsWrite
import circlet.common.permissions.ViewCodeReview
import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiHidden
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import kotlin.DeprecationLevel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlagAnnotation

import runtime.batch.Batch
import runtime.batch.BatchInfo

@ApiExtended(baseApi = CodeReviewService::class)
@HttpApi(resource = "projects")
@Suppress("DeprecatedCallableAddReplaceWith")
interface CodeReviewCompat : Api {
    /**
     * This is the only member with a default body, and error() throws IllegalStateException with
     * the given message for any arguments. So an implementation that does not override it rejects
     * every call, including ones that pass only the defaulted diffContext and pending values. The
     * route is hidden from HTTP docs. It still requires both ViewCodeReview and
     * CreateSuggestedEdit. Unlike createDiscussionHttp, it takes no reviewId at all.
     */
    @Rights(ViewCodeReview::class, CreateSuggestedEdit::class)
    @Rest.Create("{project}/repositories/{repository}/revisions/{revision}/code-discussions")
    @HttpApiHidden
    @HttpApiDoc(doc = "")
    suspend fun createDiscussion_DeprecatedHttp(text: String, diffContext: DiffContext? = null,
                                                project: ProjectIdentifier,
                                                @RepositoryName repository: String,
                                                revision: String,
                                                filename: String?,
                                                line: Int?,
                                                oldLine: Int?,
                                                pending: Boolean = false): Ref<CodeDiscussionRecord>? =
        error("Code discussions outside review are not supported anymore")

    /**
     * The location of a discussion can be given either through the legacy revision, filename, line
     * and oldLine fields, which are marked deprecated for removal, or through anchor and
     * endAnchor. All six are nullable. The four legacy fields and attachments have no default
     * values, so Kotlin callers must still pass them explicitly, for example as null, while
     * anchor, endAnchor, diffContext and suggestedEdit may be omitted. reviewId is mandatory,
     * which ties every discussion created here to a review. The rights required are the same pair
     * as the deprecated variant above.
     */
    @Http.Post("{project}/code-reviews/code-discussions", displayName = "Create code discussion", generatedFunctionName = "createCodeDiscussion")
    @Rights(ViewCodeReview::class, CreateSuggestedEdit::class)
    @HttpApiDoc(doc = "")
    suspend fun createDiscussionHttp(text: String,
                                     attachments: List<AttachmentIn>?,
                                     diffContext: DiffContext? = null,
                                     project: ProjectIdentifier,
                                     @RepositoryName repository: String,
                                     @HttpApiDeprecated(message = "Use anchor parameter instead", since = "2022-11-23", forRemoval = true)
                                     revision: String?,
                                     @HttpApiDeprecated(message = "Use anchor parameter instead", since = "2022-11-23", forRemoval = true)
                                     filename: String?,
                                     @HttpApiDeprecated(message = "Use anchor parameter instead", since = "2022-11-23", forRemoval = true)
                                     line: Int?,
                                     @HttpApiDeprecated(message = "Use anchor parameter instead", since = "2022-11-23", forRemoval = true)
                                     oldLine: Int?,
                                     anchor: LocalCodeDiscussionAnchorIn? = null,
                                     endAnchor: LocalCodeDiscussionAnchorIn? = null,
                                     pending: Boolean = false,
                                     reviewId: ReviewIdentifier,
                                     suggestedEdit: CodeDiscussionSuggestedEditRequest? = null): Ref<CodeDiscussionRecord>?

    // ReviewService

    @Rest.Create("{project}/repositories/{repository}/commit-set-reviews")
    @Rights(CreateCodeReview::class)
    @HttpApiDoc(doc = "")
    @HttpApiHidden
    suspend fun createCommitSetReview_DeprecatedHttp(project: ProjectIdentifier,
                                                     @RepositoryName repository: String,
                                                     revisions: List<String>,
                                                     title: String?,
                                                     authorProfileIds: List<String>? = null): Ref<CommitSetReviewRecord>?

    @Rest.Create("{project}/repositories/{repository}/merge-requests")
    @Rights(CreateCodeReview::class)
    @HttpApiDoc(doc = "")
    @HttpApiHidden
    @Deprecated("Use createMergeRequestV2, since 2020-12-16")
    suspend fun createMergeRequestOld(project: ProjectIdentifier,
                                      @RepositoryName repository: String,
                                      sourceBranch: String,
                                      targetBranch: String,
                                      title: String,
                                      reviewers: List<ReviewerParam>? = null): Ref<MergeRequestRecord>?

    @Http.Get("{project}/code-reviews/{reviewId}/details", displayName = "Get review details", generatedFunctionName = "getReviewDetails")
    @Rights(ViewCodeReview::class)
    @Deprecated("Deprecated since 2022-08-18. Use getReviewCommits instead")
    @HttpApiDoc(doc = "")
    suspend fun getReviewDetails(project: ProjectIdentifier, reviewId: ReviewIdentifier): CodeReviewDetailedInfo?

    @Http.Post("{project}/code-reviews/merge-requests", displayName = "Create merge request", generatedFunctionName = "createMergeRequest")
    @Rights(CreateCodeReview::class)
    @HttpApiDoc(doc = "")
    suspend fun createMergeRequestHttp(project: ProjectIdentifier,
                                       @RepositoryName repository: String,
                                       sourceBranch: String,
                                       targetBranch: String,
                                       title: String,
                                       @ApiFlagAnnotation(cls = CodeReviewService.Flags.ReviewDescription::class)
                                       description: String?,
                                       reviewers: List<ReviewerParam>? = null): Ref<MergeRequestRecord>?

    @Rights(ViewCodeReview::class)
    @Deprecated("Deprecated since 2023-01-01, use getMergeRequestFilesV2 instead")
    suspend fun getMergeRequestFiles(lifetime: LifetimeSource,
                                     batchInfo: BatchInfo,
                                     project: ProjectIdentifier,
                                     reviewId: ReviewIdentifier): InitializedChannel<DiscussionEvent, DiscussionEventWithDiscussion>?

    @Rights(ViewCodeReview::class)
    @Deprecated("Deprecated since 2023-01-01, use getMergeRequestStatusV2 instead")
    suspend fun getMergeRequestStatus(project: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestFiles?

    @Http.Get("{project}/code-reviews/{reviewId}/merge-files", displayName = "Get the Merge Request files", generatedFunctionName = "getTheMergeRequestFiles")
    @Rights(ViewCodeReview::class)
    @HttpApiDoc(doc = "List files in merge request which will be merged into target branch")
    suspend fun getMergeRequestFiles_Http(batchInfo: BatchInfo,
                                         project: ProjectIdentifier,
                                         reviewId: ReviewIdentifier
    ): Batch<GitMergedFile>?


    @Http.Put("{project}/code-reviews/{reviewId}/merge", displayName = "Merge a merge request", generatedFunctionName = "mergeMergeRequest")
    @Rights(ViewCodeReview::class, VcsWrite::class)
    suspend fun mergeMergeRequestHttp(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        deleteSourceBranch: Boolean,
        mergeMode: GitMergeMode,
    ): GitMergeResultHttp?

    @Http.Post("{project}/code-reviews/safe-merge", displayName = "Start Safe Merge execution status", generatedFunctionName = "startSafeMerge")
    @Rights(ViewCodeReview::class, VcsWrite::class)
    @ApiFlagAnnotation(CodeReviewService.Flags.SafeMerge::class)
    suspend fun startSafeMergeRequestHttp(
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier,
        mergeOptions: MergeSelectOptions,
    ): List<SafeMergeMessage>?

    @Http.Delete("{project}/code-reviews/safe-merge", displayName = "Stop Safe Merge execution", generatedFunctionName = "stopSafeMerge")
    @Rights(ViewCodeReview::class, VcsWrite::class)
    @ApiFlagAnnotation(CodeReviewService.Flags.SafeMerge::class)
    suspend fun stopSafeMergeRequestHttp(
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier
    ): List<SafeMergeMessage>?

    @Http.Delete("{project}/code-reviews/{reviewId}/revisions", displayName = "Remove revisions from review", generatedFunctionName = "removeRevisionsFromReview")
    @Rights(EditCodeReview::class)
    @HttpApiDoc(doc = "")
    suspend fun removeRevisionsFromReviewHttp(project: ProjectIdentifier,
                                              reviewId: ReviewIdentifier,
                                              revisions: List<RevisionInReviewIdentifier>)

    /**
     * This method and getAllReviewCounts use the default deprecation level, so existing Kotlin
     * callers still compile with a warning. Both return a list of pairs from quick filter to
     * count. The project-scoped form narrows the counts to one project, while the other takes no
     * arguments. Neither has an HTTP route annotation.
     */
    @Deprecated(message = "Use getReviewCountsLive")
    @Rights(ViewCodeReview::class)
    suspend fun getReviewCounts(project: ProjectIdentifier): List<Pair<ReviewListQuickFilter, Int>>?

    @Deprecated(message = "Use getReviewCountsLive")
    @Rights(ViewCodeReview::class)
    suspend fun getAllReviewCounts(): List<Pair<ReviewListQuickFilter, Int>>?

    @Deprecated("Deprecated since 2021-02-02. Use V2, kept for backward compatibility with IDEA plugin")
    @Rights(ViewCodeReview::class)
    suspend fun getPossibleReviewersForMergeRequest(project: ProjectIdentifier,
                                                    repository: String,
                                                    targetBranch: String,
                                                    batchInfo: BatchInfo,
                                                    term: String
    ): Batch<PossibleReviewer>?

    @Deprecated(
        "Use addReviewParticipant instead"
    )
    /**
     * Requires EditCodeReview. The user parameter is nullable while slot is not, so every call
     * must name a participant slot even when no profile is given. The method returns Unit, so a
     * caller gets no record of the resulting participant state back from it.
     */
    @Rights(EditCodeReview::class)
    suspend fun alterReviewerSlot(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        user: ProfileIdentifier?,
        slot: CodeReviewParticipantSlotBase)

    /**
     * Unlike its neighbours, this method takes the review id as a plain String rather than a
     * ReviewIdentifier. It also takes no ProjectIdentifier, so the review is addressed by that
     * string alone.
     */
    @Deprecated(
        "Use waitAuthorReply instead"
    )
    /**
     * The only permission declared here is ViewCodeReview. EditCodeReview is not listed, in
     * contrast to alterReviewerSlot and removeRevisionsFromReviewHttp.
     */
    @Rights(ViewCodeReview::class)
    suspend fun rejectChanges(reviewId: String)

    @Deprecated("Not used since Oct 2021")
    suspend fun getAutoUpdateTargetIssueStatusId(project: ProjectIdentifier): String?

    // Code discussions

    @Deprecated("Discussions outside review not supported anymore", level = DeprecationLevel.ERROR)
    suspend fun getDiscussionCounters(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revisions: List<String>
    ): InitializedChannel<List<FileWithCount>, List<FileWithCount>>?

    @Deprecated("Discussions outside review not supported anymore", level = DeprecationLevel.ERROR)
    suspend fun getDiscussionsInFile(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revision: String,
        filePath: String
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>>?

    @Deprecated("Discussions outside review not supported anymore", level = DeprecationLevel.ERROR)
    suspend fun getDiscussionsForChange(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revisions: List<String>,
        change: GitCommitChange
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>>?

    @Deprecated("Discussions outside review not supported anymore", level = DeprecationLevel.ERROR)
    suspend fun getDiscussionCountersForMergePreview(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        sourceBranchRef: String
    ): InitializedChannel<List<FileWithCount>, List<FileWithCount>>?

    @Deprecated("Discussions outside review not supported anymore", level = DeprecationLevel.ERROR)
    suspend fun getDiscussionsForMergePreviewFile(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        file: GitMergedFile,
        sourceBranchRef: String,
        targetBranchRef: String
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>>?
}

package circlet.code.api

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.code.CodeUnfurlsApiFlags
import circlet.platform.api.Api
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlagAnnotation

import runtime.batch.Batch
import runtime.batch.BatchInfo

interface CodeViewInternalService : Api {
    /**
     * Resolves the given commit ids within one repository of the project; the result is a list, so
     * callers should not assume one entry per requested id.
     */
    suspend fun getCommits(project: ProjectKey, repository: String, commits: List<String>): List<GitCommitWithMessageUnfurls>

    suspend fun listCommits(batchInfo: BatchInfo, project: ProjectKey, repository: String, query: String?): Batch<GitCommitWithGraph>

    /**
     * Commit activity of one member over the from–to date window, paged through batchInfo.
     */
    suspend fun listCommitActivity(batchInfo: BatchInfo, member: ProfileIdentifier, from: KotlinXDate, to: KotlinXDate): Batch<GitCommitWithProject>

    /**
     * Projects touched by the member in the same window, for filtering the activity list.
     */
    suspend fun commitActivityProjects(member: ProfileIdentifier, from: KotlinXDate, to: KotlinXDate): List<Ref<PR_Project>>

    suspend fun listCommitsBetweenBranches(
        batchInfo: BatchInfo,
        project: ProjectKey,
        repository: String,
        sourceBranch: String,
        targetBranch: String
    ): Batch<GitCommitWithGraph>

    /**
     * Returns null when no review number can be attached to the commit, so callers must handle the
     * absent case rather than expect a record.
     */
    suspend fun getCommitWithReviewId(project: ProjectKey, repository: String, commit: String): GitCommitWithReviewNumber?

    suspend fun findRebasedCommits(project: ProjectKey, repository: String, commits: List<String>): List<Pair<String, GitCommitWithMessageUnfurls>>?

    suspend fun subscribeBranchHeadsChanged(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commitIds: List<String>
    ): InitializedChannel<GitCommitBranchHeads, List<GitCommitBranchHeads>>

    /**
     * Lists the encodings this service can handle, which callers can offer as choices.
     */
    suspend fun supportedEncodings(): List<EncodingDefinition>

    /**
     * Exposed only when the CodeDiffSnippets unfurl flag is enabled; returns null when the link
     * yields no unfurl details.
     */
    @ApiFlagAnnotation(cls = CodeUnfurlsApiFlags.CodeDiffSnippets::class)
    suspend fun getCodeSnippetUnfurl(link: String): AttachmentUnfurlDetails?
}

package circlet.code.api.impl

import circlet.client.api.Attachment
import circlet.client.api.AutoSquashPlan
import circlet.client.api.DescriptionDiff
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.jsonify_BatchInfo
import circlet.client.api.impl.jsonify_KOption_String
import circlet.client.api.impl.jsonify_ProfileIdentifier
import circlet.client.api.impl.jsonify_ProjectIdentifier
import circlet.client.api.impl.parse_Batch_Ref_TD_MemberProfile
import circlet.client.api.impl.parse_GitMergeResult
import circlet.client.api.impl.parse_GitRebaseResult
import circlet.client.api.impl.parse_List_Ref_PR_Project
import circlet.client.api.impl.parse_List_Ref_TD_MemberProfile
import circlet.code.api.ApprovalRule
import circlet.code.api.ApprovalRuleCounter
import circlet.code.api.ChangeInReview
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeOwnersValidateResult
import circlet.code.api.CodeReviewListItem
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CodeReviewWithCount
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiffContext
import circlet.code.api.DiscussionEvent
import circlet.code.api.FileSetInReview
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.PossibleReviewer
import circlet.code.api.PrincipalCodeReviewSettings
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.QualityGateExternalStatus
import circlet.code.api.QualityGatePermission
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewChangeReadingState
import circlet.code.api.ReviewCommitIn
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewListQuickFilterStats
import circlet.code.api.ReviewParticipantMatchingApprovalRules
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import circlet.code.api.ReviewerParam
import circlet.code.api.RevisionsInReview
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SuggestedReviewers
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import kotlin.Pair
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.intValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue

/**
 * Builds a new proxy on each call, wired with the CodeReviewService decorators.
 */
fun ApiService.codeReviewService(): CodeReviewService = CodeReviewServiceProxy(this, CodeReviewServiceApiDecorators)

/**
 * Client-side proxy for CodeReviewService: each method sends its arguments, by name, as one JSON object through
 * the decorator; methods given a lifetime also open the flux channel their updates arrive on.
 */
internal class CodeReviewServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : CodeReviewService {
    init {
        __service.registerVersion("CodeReviewService", "44a0c137c7d9a40cb2bfbf80066696fa85401279")
    }

    override suspend fun findReview(project: ProjectIdentifier, reviewId: ReviewIdentifier): Ref<CodeReviewRecord> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "findReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_Ref_CodeReviewRecord(registry) }
    }

    override suspend fun createDiscussion(anchor: CodeDiscussionAnchor, endAnchor: CodeDiscussionAnchor?, text: String, attachments: List<Attachment>?, diffContext: DiffContext?, pending: Boolean, reviewId: ReviewIdentifier, suggestedEdit: CodeDiscussionSuggestedEditRequest?): Ref<CodeDiscussionRecord> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "createDiscussion", jsonObjectNode {
            putValue("anchor") { value { anchor.jsonify_CodeDiscussionAnchor(this, __service.registry) } }
            endAnchor?.let { endAnchor -> putValue("endAnchor") { value { endAnchor.jsonify_CodeDiscussionAnchor(this, __service.registry) } } }
            put("text", text)
            attachments?.let { attachments -> putArray("attachments") { attachments.forEach { item -> pushValue { value { item.jsonify_Attachment(this, __service.registry) } } } } }
            diffContext?.let { diffContext -> putValue("diffContext") { value { diffContext.jsonify_DiffContext(this, __service.registry) } } }
            put("pending", pending)
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            suggestedEdit?.let { suggestedEdit -> putValue("suggestedEdit") { value { suggestedEdit.jsonify_CodeDiscussionSuggestedEditRequest(this, __service.registry) } } }
        }, true) { json, registry -> json.parse_Ref_CodeDiscussionRecord(registry) }
    }

    override suspend fun getDiscussionsInReview(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<Ref<CodeDiscussionRecord>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getDiscussionsInReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_List_Ref_CodeDiscussionRecord(registry) }
    }

    override suspend fun getReviewSnapshotDiff(baseSnapshotId: String, snapshotId: String): DescriptionDiff = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.ReviewDescription, __service)
        __service.makeCallNotNull("CodeReviewService", "getReviewSnapshotDiff", jsonObjectNode {
            put("baseSnapshotId", baseSnapshotId)
            put("snapshotId", snapshotId)
        }, true) { json, registry -> json.parse_DescriptionDiff(registry) }
    }

    override suspend fun createCommitSetReview(project: ProjectIdentifier, repository: String, revisions: List<String>, title: String?, authorProfileIds: List<String>?, files: FileSetInReview?): Ref<CommitSetReviewRecord> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "createCommitSetReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repository", repository)
            putArray("revisions") { revisions.forEach { push(it) } }
            title?.let { title -> put("title", title) }
            authorProfileIds?.let { authorProfileIds -> putArray("authorProfileIds") { authorProfileIds.forEach { push(it) } } }
            files?.let { files -> putValue("files") { value { files.jsonify_FileSetInReview(this, __service.registry) } } }
        }, true) { json, registry -> json.parse_Ref_CommitSetReviewRecord(registry) }
    }

    override suspend fun createMergeRequest(project: ProjectIdentifier, repository: String, sourceBranchHead: String, targetBranchHead: String, title: String, description: String?, reviewers: List<ReviewerParam>?, linkToIssueNumber: Int?): Ref<MergeRequestRecord> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "createMergeRequest", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repository", repository)
            put("sourceBranchHead", sourceBranchHead)
            put("targetBranchHead", targetBranchHead)
            put("title", title)
            description?.let { description -> put("description", description) }
            reviewers?.let { reviewers -> putArray("reviewers") { reviewers.forEach { item -> pushValue { value { item.jsonify_ReviewerParam(this, __service.registry) } } } } }
            linkToIssueNumber?.let { linkToIssueNumber -> put("linkToIssueNumber", linkToIssueNumber) }
        }, true) { json, registry -> json.parse_Ref_MergeRequestRecord(registry) }
    }

    override suspend fun cherryPickReview(project: ProjectIdentifier, repository: String, origin: ReviewIdentifier, targetBranch: String, selectedRevision: List<String>?): Ref<MergeRequestRecord> = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.CherryPickReview, __service)
        __service.makeCallNotNull("CodeReviewService", "cherryPickReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repository", repository)
            putValue("origin") { value { origin.jsonify_ReviewIdentifier(this, __service.registry) } }
            put("targetBranch", targetBranch)
            selectedRevision?.let { selectedRevision -> putArray("selectedRevision") { selectedRevision.forEach { push(it) } } }
        }, true) { json, registry -> json.parse_Ref_MergeRequestRecord(registry) }
    }

    override suspend fun getOpenMergeRequests(project: ProjectIdentifier, repositoryName: String, sourceBranchHeads: List<String>, targetBranchHead: String?): List<Ref<MergeRequestRecord>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getOpenMergeRequests", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
            putArray("sourceBranchHeads") { sourceBranchHeads.forEach { push(it) } }
            targetBranchHead?.let { targetBranchHead -> put("targetBranchHead", targetBranchHead) }
        }, true) { json, registry -> json.parse_List_Ref_MergeRequestRecord(registry) }
    }

    override suspend fun getPossibleQualityGateExternalStatuses(project: ProjectIdentifier, repositoryName: String): List<QualityGateExternalStatus> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getPossibleQualityGateExternalStatuses", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
        }, true) { json, registry -> json.parse_List_QualityGateExternalStatus(registry) }
    }

    override suspend fun getMergeRequestStatusV2(project: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestStatus = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, __service)
        __service.makeCallNotNull("CodeReviewService", "getMergeRequestStatusV2", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_MergeRequestStatus(registry) }
    }

    override suspend fun getMergeRequestFilesV2(lifetime: LifetimeSource, batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier, onlyChangesForMyReview: Boolean): InitializedChannel<DiscussionEvent, MergeRequestFilesWithAnchors> = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, __service)
        val __payload = jsonObjectNode {
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            put("onlyChangesForMyReview", onlyChangesForMyReview)
        }
        val __channelId = FluxId<DiscussionEvent>("CodeReviewService::getMergeRequestFilesV2/" + __service.nextId())
        val __channel = channel(__channelId, __service, lifetime) { json -> json.parse_DiscussionEvent(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService", "getMergeRequestFilesV2", __payload, false, PacketMeta(fluxId = __channelId.fluxId)) { json, registry -> json.parse_MergeRequestFilesWithAnchors(registry) }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun getMergeRequestCodeDiscussionsLive(lifetime: LifetimeSource, batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier, sourceBranchRef: String, targetBranchRef: String): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = __decorator.decorateApiCall {
        val __payload = jsonObjectNode {
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            put("sourceBranchRef", sourceBranchRef)
            put("targetBranchRef", targetBranchRef)
        }
        val __channelId = FluxId<DiscussionEvent>("CodeReviewService::getMergeRequestCodeDiscussionsLive/" + __service.nextId())
        val __channel = channel(__channelId, __service, lifetime) { json -> json.parse_DiscussionEvent(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService", "getMergeRequestCodeDiscussionsLive", __payload, false, PacketMeta(fluxId = __channelId.fluxId)) { json, registry -> json.parse_List_PropagatedCodeDiscussion(registry) }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun getQualityGate(project: ProjectIdentifier, repositoryName: String, branchHead: String): MergeRequestQualityGateSettings = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getQualityGate", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
            put("branchHead", branchHead)
        }, true) { json, registry -> json.parse_MergeRequestQualityGateSettings(registry) }
    }

    override suspend fun getQualityGateV2(project: ProjectIdentifier, repositoryName: String, sourceBranchHead: String?, targetBranchHead: String): MergeRequestQualityGateSettings = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getQualityGateV2", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
            sourceBranchHead?.let { sourceBranchHead -> put("sourceBranchHead", sourceBranchHead) }
            put("targetBranchHead", targetBranchHead)
        }, true) { json, registry -> json.parse_MergeRequestQualityGateSettings(registry) }
    }

    override suspend fun getQualityGatePermissionForHead(project: ProjectIdentifier, repositoryName: String, branchHead: String): QualityGatePermission = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getQualityGatePermissionForHead", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
            put("branchHead", branchHead)
        }, true) { json, registry -> json.parse_QualityGatePermission(registry) }
    }

    override suspend fun getProtectedBranchSettings(project: ProjectIdentifier, repositoryName: String, branch: String): ProtectedBranchSettings = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getProtectedBranchSettings", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
            put("branch", branch)
        }, true) { json, registry -> json.parse_ProtectedBranchSettings(registry) }
    }

    override suspend fun autoSquashMergeRequestPreview(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier): AutoSquashPlan = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "autoSquashMergeRequestPreview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("mergeRequestId") { value { mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_AutoSquashPlan(registry) }
    }

    override suspend fun mergeMergeRequest(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier, deleteSourceBranch: Boolean, mergeMode: GitMergeMode, squash: GitSquashMode, squashedCommitMessage: String?, targetStatusesForLinkedIssues: List<TargetStatusForLinkedIssue>): GitMergeResult = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "mergeMergeRequest", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("mergeRequestId") { value { mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry) } }
            put("deleteSourceBranch", deleteSourceBranch)
            put("mergeMode", mergeMode.name)
            put("squash", squash.name)
            squashedCommitMessage?.let { squashedCommitMessage -> put("squashedCommitMessage", squashedCommitMessage) }
            putArray("targetStatusesForLinkedIssues") { targetStatusesForLinkedIssues.forEach { item -> pushValue { value { item.jsonify_TargetStatusForLinkedIssue(this, __service.registry) } } } }
        }, true) { json, registry -> json.parse_GitMergeResult(registry) }
    }

    override suspend fun rebaseMergeRequest(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier, deleteSourceBranch: Boolean, rebaseMode: GitRebaseMode, squash: GitSquashMode, squashedCommitMessage: String?, targetStatusesForLinkedIssues: List<TargetStatusForLinkedIssue>): GitRebaseResult = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "rebaseMergeRequest", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("mergeRequestId") { value { mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry) } }
            put("deleteSourceBranch", deleteSourceBranch)
            put("rebaseMode", rebaseMode.name)
            put("squash", squash.name)
            squashedCommitMessage?.let { squashedCommitMessage -> put("squashedCommitMessage", squashedCommitMessage) }
            putArray("targetStatusesForLinkedIssues") { targetStatusesForLinkedIssues.forEach { item -> pushValue { value { item.jsonify_TargetStatusForLinkedIssue(this, __service.registry) } } } }
        }, true) { json, registry -> json.parse_GitRebaseResult(registry) }
    }

    override suspend fun startSafeMergeRequest(lifetime: LifetimeSource, project: ProjectIdentifier, mergeRequestId: ReviewIdentifier, mergeOptions: MergeSelectOptions): InitializedChannel<SafeMergeMessage, SafeMergeMessage> = __decorator.decorateApiCall {
        val __payload = jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("mergeRequestId") { value { mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putValue("mergeOptions") { value { mergeOptions.jsonify_MergeSelectOptions(this, __service.registry) } }
        }
        val __channelId = FluxId<SafeMergeMessage>("CodeReviewService::startSafeMergeRequest/" + __service.nextId())
        val __channel = channel(__channelId, __service, lifetime) { json -> json.parse_SafeMergeMessage(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService", "startSafeMergeRequest", __payload, false, PacketMeta(fluxId = __channelId.fluxId)) { json, registry -> json.parse_SafeMergeMessage(registry) }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun alterSafeMergeOptions(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier, mergeOptions: MergeSelectOptions): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "alterSafeMergeOptions", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("mergeRequestId") { value { mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putValue("mergeOptions") { value { mergeOptions.jsonify_MergeSelectOptions(this, __service.registry) } }
        }, true)
    }

    override suspend fun stopSafeMergeRequest(lifetime: LifetimeSource, project: ProjectIdentifier, mergeRequestId: ReviewIdentifier): InitializedChannel<SafeMergeMessage, SafeMergeMessage> = __decorator.decorateApiCall {
        val __payload = jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("mergeRequestId") { value { mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }
        val __channelId = FluxId<SafeMergeMessage>("CodeReviewService::stopSafeMergeRequest/" + __service.nextId())
        val __channel = channel(__channelId, __service, lifetime) { json -> json.parse_SafeMergeMessage(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService", "stopSafeMergeRequest", __payload, false, PacketMeta(fluxId = __channelId.fluxId)) { json, registry -> json.parse_SafeMergeMessage(registry) }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun getSafeMergeRequest(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier): SafeMerge = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.SafeMerge, __service)
        __service.makeCallNotNull("CodeReviewService", "getSafeMergeRequest", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("mergeRequestId") { value { mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_SafeMerge(registry) }
    }

    override suspend fun suggestMergeRequestSquashMessage(mergeRequestId: String): String = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "suggestMergeRequestSquashMessage", jsonObjectNode {
            put("mergeRequestId", mergeRequestId)
        }, true) { json, registry -> json.asValue().stringValue() }
    }

    override suspend fun addRevisionsToReview(project: ProjectIdentifier, reviewId: ReviewIdentifier, revisions: List<ReviewCommitIn>): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "addRevisionsToReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putArray("revisions") { revisions.forEach { item -> pushValue { value { item.jsonify_ReviewCommitIn(this, __service.registry) } } } }
        }, true)
    }

    override suspend fun removeRevisionsFromReview(project: ProjectIdentifier, reviewId: ReviewIdentifier, revisions: List<ReviewCommitIn>): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "removeRevisionsFromReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putArray("revisions") { revisions.forEach { item -> pushValue { value { item.jsonify_ReviewCommitIn(this, __service.registry) } } } }
        }, true)
    }

    override suspend fun replaceRevisionsInReview(project: ProjectIdentifier, reviewId: ReviewIdentifier, revisions: List<Pair<ReviewCommitIn, String>>): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "replaceRevisionsInReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putArray("revisions") { revisions.forEach { item -> pushValue { value { item.jsonify_Pair_ReviewCommitIn_String(this, __service.registry) } } } }
        }, true)
    }

    override suspend fun setFileSetInReview(project: ProjectIdentifier, reviewId: ReviewIdentifier, files: FileSetInReview): Unit = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.FileSetReview, __service)
        __service.makeCall("CodeReviewService", "setFileSetInReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putValue("files") { value { files.jsonify_FileSetInReview(this, __service.registry) } }
        }, true)
    }

    override suspend fun getFileSetInReview(project: ProjectIdentifier, reviewId: ReviewIdentifier): FileSetInReview? = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.FileSetReview, __service)
        __service.makeCall("CodeReviewService", "getFileSetInReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_FileSetInReview(registry) }
    }

    override suspend fun getReviewCommits(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<RevisionsInReview> = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.GetReviewCommits, __service)
        __service.makeCallNotNull("CodeReviewService", "getReviewCommits", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_List_RevisionsInReview(registry) }
    }

    override suspend fun getReviewChanges(lifetime: LifetimeSource, batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: String, revisions: List<ReviewCommitIn>, onlyChangesForMyReview: Boolean?): InitializedChannel<DiscussionEvent, ChangeInReviewBatchWithAnchors> = __decorator.decorateApiCall {
        val __payload = jsonObjectNode {
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("reviewId", reviewId)
            putArray("revisions") { revisions.forEach { item -> pushValue { value { item.jsonify_ReviewCommitIn(this, __service.registry) } } } }
            onlyChangesForMyReview?.let { onlyChangesForMyReview -> put("onlyChangesForMyReview", onlyChangesForMyReview) }
        }
        val __channelId = FluxId<DiscussionEvent>("CodeReviewService::getReviewChanges/" + __service.nextId())
        val __channel = channel(__channelId, __service, lifetime) { json -> json.parse_DiscussionEvent(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService", "getReviewChanges", __payload, false, PacketMeta(fluxId = __channelId.fluxId)) { json, registry -> json.parse_ChangeInReviewBatchWithAnchors(registry) }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun getReviewFiles(batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier): Batch<ChangeInReview> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getReviewFiles", jsonObjectNode {
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_Batch_ChangeInReview(registry) }
    }

    override suspend fun listReviews(batchInfo: BatchInfo, project: ProjectIdentifier?, state: CodeReviewStateFilter?, text: String?, author: ProfileIdentifier?, from: KotlinXDate?, to: KotlinXDate?, sort: ReviewSorting, reviewer: ProfileIdentifier?, type: ReviewType?, participant: ProfileIdentifier?, repository: String?): Batch<CodeReviewWithCount> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "listReviews", jsonObjectNode {
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            project?.let { project -> putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } } }
            state?.let { state -> put("state", state.name) }
            text?.let { text -> put("text", text) }
            author?.let { author -> putValue("author") { value { author.jsonify_ProfileIdentifier(this, __service.registry) } } }
            from?.let { from -> put("from", from.date.toString()) }
            to?.let { to -> put("to", to.date.toString()) }
            put("sort", sort.name)
            reviewer?.let { reviewer -> putValue("reviewer") { value { reviewer.jsonify_ProfileIdentifier(this, __service.registry) } } }
            type?.let { type -> put("type", type.name) }
            participant?.let { participant -> putValue("participant") { value { participant.jsonify_ProfileIdentifier(this, __service.registry) } } }
            repository?.let { repository -> put("repository", repository) }
        }, true) { json, registry -> json.parse_Batch_CodeReviewWithCount(registry) }
    }

    override suspend fun listReviewsV2(batchInfo: BatchInfo, project: ProjectIdentifier?, state: CodeReviewStateFilter?, text: String?, author: ProfileIdentifier?, from: KotlinXDate?, to: KotlinXDate?, sort: ReviewSorting, reviewer: ProfileIdentifier?, type: ReviewType?, repository: String?, participant: ProfileIdentifier?, deployment: String?): Batch<CodeReviewListItem> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "listReviewsV2", jsonObjectNode {
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            project?.let { project -> putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } } }
            state?.let { state -> put("state", state.name) }
            text?.let { text -> put("text", text) }
            author?.let { author -> putValue("author") { value { author.jsonify_ProfileIdentifier(this, __service.registry) } } }
            from?.let { from -> put("from", from.date.toString()) }
            to?.let { to -> put("to", to.date.toString()) }
            put("sort", sort.name)
            reviewer?.let { reviewer -> putValue("reviewer") { value { reviewer.jsonify_ProfileIdentifier(this, __service.registry) } } }
            type?.let { type -> put("type", type.name) }
            repository?.let { repository -> put("repository", repository) }
            participant?.let { participant -> putValue("participant") { value { participant.jsonify_ProfileIdentifier(this, __service.registry) } } }
            deployment?.let { deployment -> put("deployment", deployment) }
        }, true) { json, registry -> json.parse_Batch_CodeReviewListItem(registry) }
    }

    override suspend fun listReviewsProjectList(from: KotlinXDate, to: KotlinXDate, type: ReviewType, participant: ProfileIdentifier): List<Ref<PR_Project>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "listReviewsProjectList", jsonObjectNode {
            put("from", from.date.toString())
            put("to", to.date.toString())
            put("type", type.name)
            putValue("participant") { value { participant.jsonify_ProfileIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_List_Ref_PR_Project(registry) }
    }

    override suspend fun getReviewCountsLive(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>?): InitializedChannel<List<Pair<ReviewListQuickFilter, Int>>, List<Pair<ReviewListQuickFilter, Int>>> = __decorator.decorateApiCall {
        val __payload = jsonObjectNode {
            project?.let { project -> putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } } }
            filters?.let { filters -> putArray("filters") { filters.forEach { push(it.name) } } }
        }
        val __channelId = FluxId<List<Pair<ReviewListQuickFilter, Int>>>("CodeReviewService::getReviewCountsLive/" + __service.nextId())
        val __channel = channel(__channelId, __service, lifetime) { json -> json.parse_List_Pair_ReviewListQuickFilter_Int(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService", "getReviewCountsLive", __payload, false, PacketMeta(fluxId = __channelId.fluxId)) { json, registry -> json.parse_List_Pair_ReviewListQuickFilter_Int(registry) }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun getReviewStatsLive(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>): InitializedChannel<List<ReviewListQuickFilterStats>, List<ReviewListQuickFilterStats>> = __decorator.decorateApiCall {
        val __payload = jsonObjectNode {
            project?.let { project -> putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } } }
            putArray("filters") { filters.forEach { push(it.name) } }
        }
        val __channelId = FluxId<List<ReviewListQuickFilterStats>>("CodeReviewService::getReviewStatsLive/" + __service.nextId())
        val __channel = channel(__channelId, __service, lifetime) { json -> json.parse_List_ReviewListQuickFilterStats(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService", "getReviewStatsLive", __payload, false, PacketMeta(fluxId = __channelId.fluxId)) { json, registry -> json.parse_List_ReviewListQuickFilterStats(registry) }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun hasReviewsInProject(project: ProjectIdentifier): Boolean = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "hasReviewsInProject", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.asValue().boolValue() }
    }

    override suspend fun getMyReviewCounts(from: KotlinXDate?, to: KotlinXDate?): Int = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getMyReviewCounts", jsonObjectNode {
            from?.let { from -> put("from", from.date.toString()) }
            to?.let { to -> put("to", to.date.toString()) }
        }, true) { json, registry -> json.asValue().intValue() }
    }

    override suspend fun editReviewState(project: ProjectIdentifier, reviewId: ReviewIdentifier, state: CodeReviewState): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "editReviewState", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            put("state", state.name)
        }, true)
    }

    override suspend fun editReview(project: ProjectIdentifier, reviewId: ReviewIdentifier, title: KOption<String>, description: KOption<String>, reviewers: KOption<List<ReviewerParam>>, authors: KOption<List<ReviewAuthorParam>>, targetHead: KOption<String>, state: KOption<CodeReviewState>): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "editReview", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putValue("title") { value { title.jsonify_KOption_String(this, __service.registry) } }
            putValue("description") { value { description.jsonify_KOption_String(this, __service.registry) } }
            putValue("reviewers") { value { reviewers.jsonify_KOption_List_ReviewerParam(this, __service.registry) } }
            putValue("authors") { value { authors.jsonify_KOption_List_ReviewAuthorParam(this, __service.registry) } }
            putValue("targetHead") { value { targetHead.jsonify_KOption_String(this, __service.registry) } }
            putValue("state") { value { state.jsonify_KOption_CodeReviewState(this, __service.registry) } }
        }, true)
    }

    override suspend fun getReviewChangeReadingStates(reviewId: String): List<ReviewChangeReadingState> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getReviewChangeReadingStates", jsonObjectNode {
            put("reviewId", reviewId)
        }, true) { json, registry -> json.parse_List_ReviewChangeReadingState(registry) }
    }

    override suspend fun updateReviewChangeReadingState(project: ProjectIdentifier, reviewId: String, repository: String, filePath: String, blobId: String?, isDeleted: Boolean, isRead: Boolean, markedManually: Boolean): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "updateReviewChangeReadingState", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("reviewId", reviewId)
            put("repository", repository)
            put("filePath", filePath)
            blobId?.let { blobId -> put("blobId", blobId) }
            put("isDeleted", isDeleted)
            put("isRead", isRead)
            put("markedManually", markedManually)
        }, true)
    }

    override suspend fun toggleCodeDiscussionResolvability(discussionId: String, resolvable: Boolean): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "toggleCodeDiscussionResolvability", jsonObjectNode {
            put("discussionId", discussionId)
            put("resolvable", resolvable)
        }, true)
    }

    override suspend fun resolveCodeDiscussion(discussionId: String, value: Boolean): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "resolveCodeDiscussion", jsonObjectNode {
            put("discussionId", discussionId)
            put("value", value)
        }, true)
    }

    override suspend fun getSuggestedReviewers(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getSuggestedReviewers", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_List_Ref_TD_MemberProfile(registry) }
    }

    override suspend fun getSuggestedReviewersForMergeRequest(project: ProjectIdentifier, repository: String, sourceBranchHead: String, targetBranchHead: String): SuggestedReviewers = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getSuggestedReviewersForMergeRequest", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repository", repository)
            put("sourceBranchHead", sourceBranchHead)
            put("targetBranchHead", targetBranchHead)
        }, true) { json, registry -> json.parse_SuggestedReviewers(registry) }
    }

    override suspend fun getPossibleReviewers(reviewId: String, term: String, batchInfo: BatchInfo): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getPossibleReviewers", jsonObjectNode {
            put("reviewId", reviewId)
            put("term", term)
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
        }, true) { json, registry -> json.parse_Batch_Ref_TD_MemberProfile(registry) }
    }

    override suspend fun getReviewCommitters(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getReviewCommitters", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_List_Ref_TD_MemberProfile(registry) }
    }

    override suspend fun getPossibleReviewersForMergeRequestV2(project: ProjectIdentifier, repository: String, targetBranchHead: String, batchInfo: BatchInfo, term: String, sourceBranchHead: String?, mergeRequestId: ReviewIdentifier?): Batch<PossibleReviewer> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getPossibleReviewersForMergeRequestV2", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repository", repository)
            put("targetBranchHead", targetBranchHead)
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            put("term", term)
            sourceBranchHead?.let { sourceBranchHead -> put("sourceBranchHead", sourceBranchHead) }
            mergeRequestId?.let { mergeRequestId -> putValue("mergeRequestId") { value { mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry) } } }
        }, true) { json, registry -> json.parse_Batch_PossibleReviewer(registry) }
    }

    override suspend fun getApprovalRuleCounters(project: ProjectIdentifier, rules: List<ApprovalRule>): List<ApprovalRuleCounter> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getApprovalRuleCounters", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putArray("rules") { rules.forEach { item -> pushValue { value { item.jsonify_ApprovalRule(this, __service.registry) } } } }
        }, true) { json, registry -> json.parse_List_ApprovalRuleCounter(registry) }
    }

    override suspend fun getQualityGateReviewers(project: ProjectIdentifier, approvedBy: ApprovalRule, term: String, batchInfo: BatchInfo): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getQualityGateReviewers", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("approvedBy") { value { approvedBy.jsonify_ApprovalRule(this, __service.registry) } }
            put("term", term)
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
        }, true) { json, registry -> json.parse_Batch_Ref_TD_MemberProfile(registry) }
    }

    override suspend fun getMatchingApprovalRules(project: ProjectIdentifier, repositoryName: String, rules: List<ApprovalRule>, users: List<ProfileIdentifier>): List<ReviewParticipantMatchingApprovalRules> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getMatchingApprovalRules", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
            putArray("rules") { rules.forEach { item -> pushValue { value { item.jsonify_ApprovalRule(this, __service.registry) } } } }
            putArray("users") { users.forEach { item -> pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } } } }
        }, true) { json, registry -> json.parse_List_ReviewParticipantMatchingApprovalRules(registry) }
    }

    override suspend fun addReviewParticipant(project: ProjectIdentifier, reviewId: ReviewIdentifier, user: ProfileIdentifier, role: CodeReviewParticipantRole, isCodeOwner: Boolean?): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "addReviewParticipant", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putValue("user") { value { user.jsonify_ProfileIdentifier(this, __service.registry) } }
            put("role", role.name)
            isCodeOwner?.let { isCodeOwner -> put("isCodeOwner", isCodeOwner) }
        }, true)
    }

    override suspend fun addReviewParticipants(project: ProjectIdentifier, reviewId: ReviewIdentifier, reviewers: List<ReviewerParam>, authors: List<ReviewAuthorParam>): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "addReviewParticipants", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putArray("reviewers") { reviewers.forEach { item -> pushValue { value { item.jsonify_ReviewerParam(this, __service.registry) } } } }
            putArray("authors") { authors.forEach { item -> pushValue { value { item.jsonify_ReviewAuthorParam(this, __service.registry) } } } }
        }, true)
    }

    override suspend fun toggleReviewOnlyOwnedFiles(project: ProjectIdentifier, reviewId: ReviewIdentifier, user: ProfileIdentifier, reviewOnlyOwnedFiles: Boolean): Unit = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, __service)
        __service.makeCall("CodeReviewService", "toggleReviewOnlyOwnedFiles", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putValue("user") { value { user.jsonify_ProfileIdentifier(this, __service.registry) } }
            put("reviewOnlyOwnedFiles", reviewOnlyOwnedFiles)
        }, true)
    }

    override suspend fun removeReviewParticipant(project: ProjectIdentifier, reviewId: ReviewIdentifier, user: ProfileIdentifier, role: CodeReviewParticipantRole): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "removeReviewParticipant", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
            putValue("user") { value { user.jsonify_ProfileIdentifier(this, __service.registry) } }
            put("role", role.name)
        }, true)
    }

    override suspend fun linkIssues(project: ProjectIdentifier, reviewId: String, issueIds: List<String>, externalIssueIds: List<ExternalIssueIdIn>?): Unit = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.LinkIssues, __service)
        __service.makeCall("CodeReviewService", "linkIssues", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("reviewId", reviewId)
            putArray("issueIds") { issueIds.forEach { push(it) } }
            externalIssueIds?.let { externalIssueIds -> putArray("externalIssueIds") { externalIssueIds.forEach { item -> pushValue { value { item.jsonify_ExternalIssueIdIn(this, __service.registry) } } } } }
        }, true)
    }

    override suspend fun acceptChanges(reviewId: String, forever: Boolean?): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "acceptChanges", jsonObjectNode {
            put("reviewId", reviewId)
            forever?.let { forever -> put("forever", forever) }
        }, true)
    }

    override suspend fun waitAuthorReply(reviewId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "waitAuthorReply", jsonObjectNode {
            put("reviewId", reviewId)
        }, true)
    }

    override suspend fun resumeReview(reviewId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "resumeReview", jsonObjectNode {
            put("reviewId", reviewId)
        }, true)
    }

    override suspend fun changeAuthorState(reviewId: String, theirTurn: Boolean, submitPendingMessages: Boolean): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "changeAuthorState", jsonObjectNode {
            put("reviewId", reviewId)
            put("theirTurn", theirTurn)
            put("submitPendingMessages", submitPendingMessages)
        }, true)
    }

    override suspend fun submitPendingMessages(reviewId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "submitPendingMessages", jsonObjectNode {
            put("reviewId", reviewId)
        }, true)
    }

    override suspend fun listMyReviewParticipations(myRole: CodeReviewParticipantRole, batchInfo: BatchInfo): Batch<Ref<MeCodeReviewParticipantRecord>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "listMyReviewParticipations", jsonObjectNode {
            put("myRole", myRole.name)
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
        }, true) { json, registry -> json.parse_Batch_Ref_MeCodeReviewParticipantRecord(registry) }
    }

    override suspend fun getPrincipalSettings(): PrincipalCodeReviewSettings = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getPrincipalSettings", jsonObjectNode {}, true) { json, registry -> json.parse_PrincipalCodeReviewSettings(registry) }
    }

    override suspend fun alterPrincipalSettings(settings: PrincipalCodeReviewSettings): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "alterPrincipalSettings", jsonObjectNode {
            putValue("settings") { value { settings.jsonify_PrincipalCodeReviewSettings(this, __service.registry) } }
        }, true)
    }

    override suspend fun getUnreadReviewDiscussions(project: ProjectIdentifier, reviewId: ReviewIdentifier): List<Ref<ChatContactRecord>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getUnreadReviewDiscussions", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_List_Ref_ChatContactRecord(registry) }
    }

    override suspend fun createReviewUnboundDiscussion(projectIdentifier: ProjectIdentifier, reviewIdentifier: ReviewIdentifier, channelItemId: String): Ref<CodeReviewUnboundDiscussionRecord> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "createReviewUnboundDiscussion", jsonObjectNode {
            putValue("projectIdentifier") { value { projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewIdentifier") { value { reviewIdentifier.jsonify_ReviewIdentifier(this, __service.registry) } }
            put("channelItemId", channelItemId)
        }, true) { json, registry -> json.parse_Ref_CodeReviewUnboundDiscussionRecord(registry) }
    }

    override suspend fun listReviewUnboundDiscussions(batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier): Batch<Ref<CodeReviewUnboundDiscussionRecord>> = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.ListReviewUnboundDiscussions, __service)
        __service.makeCallNotNull("CodeReviewService", "listReviewUnboundDiscussions", jsonObjectNode {
            putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewId") { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
        }, true) { json, registry -> json.parse_Batch_Ref_CodeReviewUnboundDiscussionRecord(registry) }
    }

    override suspend fun toggleReviewUnboundDiscussionResolution(projectIdentifier: ProjectIdentifier, reviewIdentifier: ReviewIdentifier, discussionId: String, resolved: Boolean?): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "toggleReviewUnboundDiscussionResolution", jsonObjectNode {
            putValue("projectIdentifier") { value { projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry) } }
            putValue("reviewIdentifier") { value { reviewIdentifier.jsonify_ReviewIdentifier(this, __service.registry) } }
            put("discussionId", discussionId)
            resolved?.let { resolved -> put("resolved", resolved) }
        }, true)
    }

    override suspend fun validateCodeOwnersInBranch(project: ProjectIdentifier, repositoryName: String, branch: String): CodeOwnersValidateResult = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "validateCodeOwnersInBranch", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
            put("branch", branch)
        }, true) { json, registry -> json.parse_CodeOwnersValidateResult(registry) }
    }

    override suspend fun subscribeMergeRequestCreated(lifetime: LifetimeSource, project: ProjectIdentifier, repositoryName: String, branchHeads: List<String>): InitializedChannel<Ref<MergeRequestRecord>, List<Ref<MergeRequestRecord>>> = __decorator.decorateApiCall {
        val __payload = jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("repositoryName", repositoryName)
            putArray("branchHeads") { branchHeads.forEach { push(it) } }
        }
        val __channelId = FluxId<Ref<MergeRequestRecord>>("CodeReviewService::subscribeMergeRequestCreated/" + __service.nextId())
        val __channel = channel(__channelId, __service, lifetime) { json -> json.parse_Ref_MergeRequestRecord(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService", "subscribeMergeRequestCreated", __payload, false, PacketMeta(fluxId = __channelId.fluxId)) { json, registry -> json.parse_List_Ref_MergeRequestRecord(registry) }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun getAutoUpdateTargetIssueStatusIds(project: ProjectIdentifier, mergeRequestId: String, issueIds: List<String>, externalIssueIds: List<String>?): List<TargetStatusForLinkedIssue> = __decorator.decorateApiCall {
        __service.makeCallNotNull("CodeReviewService", "getAutoUpdateTargetIssueStatusIds", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("mergeRequestId", mergeRequestId)
            putArray("issueIds") { issueIds.forEach { push(it) } }
            externalIssueIds?.let { externalIssueIds -> putArray("externalIssueIds") { externalIssueIds.forEach { push(it) } } }
        }, true) { json, registry -> json.parse_List_TargetStatusForLinkedIssue(registry) }
    }

    override suspend fun alterSuggestedEdit(project: ProjectIdentifier, discussionId: String, text: String, attachments: List<Attachment>, snippetContent: KOption<String>): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "alterSuggestedEdit", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("discussionId", discussionId)
            put("text", text)
            putArray("attachments") { attachments.forEach { item -> pushValue { value { item.jsonify_Attachment(this, __service.registry) } } } }
            putValue("snippetContent") { value { snippetContent.jsonify_KOption_String(this, __service.registry) } }
        }, true)
    }

    override suspend fun acceptSuggestedEdit(project: ProjectIdentifier, discussionId: String, commitMessage: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "acceptSuggestedEdit", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("discussionId", discussionId)
            put("commitMessage", commitMessage)
        }, true)
    }

    override suspend fun rejectSuggestedEdit(project: ProjectIdentifier, discussionId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "rejectSuggestedEdit", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("discussionId", discussionId)
        }, true)
    }

    override suspend fun reopenSuggestedEdit(project: ProjectIdentifier, discussionId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("CodeReviewService", "reopenSuggestedEdit", jsonObjectNode {
            putValue("project") { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
            put("discussionId", discussionId)
        }, true)
    }
}

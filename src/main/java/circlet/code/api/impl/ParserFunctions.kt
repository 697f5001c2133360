/*
 * Turns the code review API's values into JSON trees and back. Each jsonify_ extension writes one
 * value's fields into the JsonBuilderContext it is given and passes the
 * ExtendableSerializationRegistry down to the writers of nested values. Each suspend parse_
 * extension rebuilds a value from a JsonElement and passes the CallContext down, so nested
 * references and registry-typed values can be read. The List_, Batch_, Ref_, RefNullable_ and
 * Nullable readers wrap the reader of a single value, and most types that have both a writer and a
 * reader use the same key names in each. A null optional field is left out when written, and it
 * reads back as null when its key is missing or holds JSON null; a missing required key ends the
 * parse with a NullPointerException from !!.
 */
package circlet.code.api.impl

import circlet.client.api.Attachment
import circlet.client.api.AutoSquashPlan
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.CodeLine
import circlet.client.api.DTO_Right
import circlet.client.api.DTO_Role
import circlet.client.api.DescriptionDiff
import circlet.client.api.ExternalIssueId
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.GenericIssueId
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChanges
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitInfoWithChanges
import circlet.client.api.GitCommitSignature
import circlet.client.api.GitGraphEdgeLineStyle
import circlet.client.api.GitGraphEdgeType
import circlet.client.api.GitGraphLayoutEdge
import circlet.client.api.GitGraphLayoutLine
import circlet.client.api.GitGraphLayoutNode
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeStatus
import circlet.client.api.GitMergedFile
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.KMetaMod
import circlet.client.api.MergeSelectOptions
import circlet.client.api.MergeSelectOptions.Operation
import circlet.client.api.ProjectReposRecord
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.RoleDTO
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.code.GitHubRemoteRepository
import circlet.client.api.fields.CFValue
import circlet.client.api.impl.jsonify_GitCommitChange
import circlet.client.api.impl.jsonify_GitFile
import circlet.client.api.impl.jsonify_GitMergedFile
import circlet.client.api.impl.jsonify_KDateTime
import circlet.client.api.impl.jsonify_ProjectIdentifier
import circlet.client.api.impl.jsonify_ProjectKey
import circlet.client.api.impl.jsonify_RemoteRepositoryAuth
import circlet.client.api.impl.jsonify_SyntaxMarkup
import circlet.client.api.impl.jsonify_TextRange
import circlet.client.api.impl.parse_ADateTime
import circlet.client.api.impl.parse_CPrincipal
import circlet.client.api.impl.parse_ChannelSpecificDefaults
import circlet.client.api.impl.parse_DTO_Role
import circlet.client.api.impl.parse_ExternalIssueId
import circlet.client.api.impl.parse_GitAuthorInfo
import circlet.client.api.impl.parse_GitCommitChange
import circlet.client.api.impl.parse_GitCommitInfo
import circlet.client.api.impl.parse_GitDiffSize
import circlet.client.api.impl.parse_GitEntryType
import circlet.client.api.impl.parse_GitFile
import circlet.client.api.impl.parse_GitFileProperties
import circlet.client.api.impl.parse_KDateTime
import circlet.client.api.impl.parse_KMetaMod
import circlet.client.api.impl.parse_List_CodeLine
import circlet.client.api.impl.parse_List_Ref_ES_App
import circlet.client.api.impl.parse_List_Ref_TD_MemberProfile
import circlet.client.api.impl.parse_List_String
import circlet.client.api.impl.parse_ProjectIdentifier
import circlet.client.api.impl.parse_ProjectKey
import circlet.client.api.impl.parse_RefNullable_M2ChannelRecord
import circlet.client.api.impl.parse_RefNullable_PR_Project
import circlet.client.api.impl.parse_RefNullable_TD_MemberProfile
import circlet.client.api.impl.parse_Ref_ChannelItemRecord
import circlet.client.api.impl.parse_Ref_ChatContactRecord
import circlet.client.api.impl.parse_Ref_M2ChannelRecord
import circlet.client.api.impl.parse_Ref_PR_Project
import circlet.client.api.impl.parse_Ref_TD_MemberProfile
import circlet.client.api.impl.parse_Ref_TD_Team
import circlet.client.api.impl.parse_RoleDTO
import circlet.client.api.impl.parse_TargetStatusForLinkedIssue
import circlet.client.api.impl.parse_Unfurl
import circlet.code.api.ApprovalRule
import circlet.code.api.ApprovalRuleCounter
import circlet.code.api.ApprovalRuleSuggestion
import circlet.code.api.ChangeInReview
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.CodeIssue
import circlet.code.api.CodeIssueGroup
import circlet.code.api.CodeIssueLevel
import circlet.code.api.CodeIssueRule
import circlet.code.api.CodeIssuesInBranch
import circlet.code.api.CodeOwnerSuggestion
import circlet.code.api.CodeOwnersValidateResult
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewCommitsUpdatedWebhookEvent
import circlet.code.api.CodeReviewDescription
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewDiscussion
import circlet.code.api.CodeReviewDiscussionAddedFeedEvent
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewDiscussionWebhookEvent
import circlet.code.api.CodeReviewEditableByMe
import circlet.code.api.CodeReviewHitDetails
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewListItem
import circlet.code.api.CodeReviewMenuActionContext
import circlet.code.api.CodeReviewMenuItemUiExtensionApi
import circlet.code.api.CodeReviewMenuItemUiExtensionIn
import circlet.code.api.CodeReviewMenuItemVisibilityFilterApi
import circlet.code.api.CodeReviewMenuItemVisibilityFilterIn
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.CodeReviewParticipantWebhookEvent
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewSubscriptionFilter
import circlet.code.api.CodeReviewSubscriptionFilterIn
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CodeReviewUnfurlContext
import circlet.code.api.CodeReviewUnfurlContextField
import circlet.code.api.CodeReviewUpdatedWebhookEvent
import circlet.code.api.CodeReviewWebhookEvent
import circlet.code.api.CodeReviewWithCount
import circlet.code.api.CodeSuggestedEditHeadContentDetails
import circlet.code.api.CommitMessageUnfurlContext
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiffContext
import circlet.code.api.DiffSide
import circlet.code.api.DiscussionCounter
import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.EncodingDefinition
import circlet.code.api.ExecutionStatus
import circlet.code.api.ExternalCheckChangedEvent
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.ExternalCodeReviewLink
import circlet.code.api.FileSetInReview
import circlet.code.api.GitCommitBranchHeads
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.GitCommitWithMessageUnfurls
import circlet.code.api.GitCommitWithProject
import circlet.code.api.GitCommitWithReviewNumber
import circlet.code.api.GitHubCollaborator
import circlet.code.api.GitHubTokenProps
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingCommitInfo
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingReviewDetails
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.api.InterpolatedLineState
import circlet.code.api.IssueCodeReviewLinkRemoved
import circlet.code.api.IssueCommitLinkRemoved
import circlet.code.api.IssueLinkedToCodeReview
import circlet.code.api.IssueLinkedToCommit
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeDiscussionInReview
import circlet.code.api.M2ChannelContentCodeReviewDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestBranch
import circlet.code.api.MergeRequestBranchDeletedEvent
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.MergeRequestBranchRestoredEvent
import circlet.code.api.MergeRequestBranchType
import circlet.code.api.MergeRequestCodeIssue
import circlet.code.api.MergeRequestCodeIssueAnchor
import circlet.code.api.MergeRequestFiles
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestMergedEvent
import circlet.code.api.MergeRequestQualityGate
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestQualityGateSettingsRule
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.NewMergeRequestFromIssueActionContext
import circlet.code.api.PossibleReviewer
import circlet.code.api.PrincipalCodeReviewSettings
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.QualityGateApproval
import circlet.code.api.QualityGateAutomationJob
import circlet.code.api.QualityGateCodeOwner
import circlet.code.api.QualityGateCodeOwnersApproval
import circlet.code.api.QualityGateExternalStatus
import circlet.code.api.QualityGatePermission
import circlet.code.api.RepoChanges
import circlet.code.api.RepoCommitsSubscriptionFilter
import circlet.code.api.RepoCommitsSubscriptionFilterIn
import circlet.code.api.RepoCommitsSubscriptionFilterSpec
import circlet.code.api.RepoHeadsChange
import circlet.code.api.RepoHeadsSubscriptionFilter
import circlet.code.api.RepoHeadsSubscriptionFilterIn
import circlet.code.api.RepositoryFilter
import circlet.code.api.RepositoryInReview
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewBranchTrackEvent
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.ReviewChangeReadingState
import circlet.code.api.ReviewCommit
import circlet.code.api.ReviewCommitIn
import circlet.code.api.ReviewCompletionStateChangedEvent
import circlet.code.api.ReviewCreatedEvent
import circlet.code.api.ReviewFilter
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewListQuickFilterStats
import circlet.code.api.ReviewParticipantMatchingApprovalRules
import circlet.code.api.ReviewRevisionsChangedEvent
import circlet.code.api.ReviewRevisionsChangedType
import circlet.code.api.ReviewStateChangedEvent
import circlet.code.api.ReviewTitleChangedEvent
import circlet.code.api.ReviewType
import circlet.code.api.ReviewerChangedEvent
import circlet.code.api.ReviewerChangedType
import circlet.code.api.ReviewerParam
import circlet.code.api.ReviewerState
import circlet.code.api.RevisionsInReview
import circlet.code.api.SRepoCommitsWebhookEvent
import circlet.code.api.SRepoHeadsWebhookEvent
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeCheck
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SafeMergeMessage.Type
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SafeMergeState
import circlet.code.api.SearchFileContentDetails
import circlet.code.api.SuggestedReviewers
import circlet.code.api.UnfurlDetailsCodeReview
import circlet.code.api.UnfurlDetailsCommit
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsReviewDescriptionDiff
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.code.api.UpdateIssueStatusOnMergeRequestMerge
import circlet.code.api.UpsourceImportMessage
import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.CommitInfo
import circlet.code.api.customFields.VcsCFScope
import circlet.code.api.customFields.VcsCFScopeInput
import circlet.code.api.customFields.VcsCommitCFFilter
import circlet.code.api.customFields.VcsCommitCFInputValue
import circlet.code.api.customFields.VcsCommitCFParameters
import circlet.code.api.customFields.VcsCommitCFParametersInput
import circlet.code.api.customFields.VcsCommitCFType
import circlet.code.api.customFields.VcsCommitCFValue
import circlet.code.api.customFields.VcsCommitListCFInputValue
import circlet.code.api.customFields.VcsCommitListCFType
import circlet.code.api.customFields.VcsCommitListCFValue
import circlet.common.commits.CommitLinksContainer
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.code.InlineDiffLine
import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagDate
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing the classes the code review proxies send and receive as JSON: objects by field name,
// references by selector, enums by name, polymorphic classes through the registry with their "className".

fun ApprovalRule.jsonify_ApprovalRule(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // approvedBy holds plain strings and is pushed in list order. The let only binds a non-null
    // list, so the array is always written, and an empty list gives "approvedBy":[] rather than no
    // key.
    approvedBy.let { approvedBy -> __builder.putArray("approvedBy") { approvedBy.forEach { push(it) } } }
}

/**
 * approvedBy is the only key and it is required. An object without it throws at !! instead of
 * giving a rule with no approvers.
 */
suspend fun JsonElement.parse_ApprovalRule(context: CallContext): ApprovalRule =
    ApprovalRule(
        approvedBy = asObject()["approvedBy"]!!.parse_List_String(context)
    )

/**
 * Maps each element of the array to parse_ApprovalRule in order. An empty array gives an empty
 * list, and an element that is not an array fails in asArray.
 */
suspend fun JsonElement.parse_List_ApprovalRule(context: CallContext): List<ApprovalRule> =
    asArray().map { it.parse_ApprovalRule(context) }

/**
 * Both keys are required. For example, {"rule":{"approvedBy":["a"]},"count":2} reads as a counter
 * of 2 for the rule that "a" approves.
 */
suspend fun JsonElement.parse_ApprovalRuleCounter(context: CallContext): ApprovalRuleCounter =
    ApprovalRuleCounter(
        rule = asObject()["rule"]!!.parse_ApprovalRule(context),
        count = asObject()["count"]!!.asValue().intValue()
    )

/**
 * List form of parse_ApprovalRuleCounter. It keeps the array's order and fails on the first
 * element that cannot be read.
 */
suspend fun JsonElement.parse_List_ApprovalRuleCounter(context: CallContext): List<ApprovalRuleCounter> =
    asArray().map { it.parse_ApprovalRuleCounter(context) }

/**
 * approvedBy is read as strings and profiles as member profile references. Both keys must be
 * present, and an empty array is the only way to say there are none.
 */
suspend fun JsonElement.parse_ApprovalRuleSuggestion(context: CallContext): ApprovalRuleSuggestion =
    ApprovalRuleSuggestion(
        approvedBy = asObject()["approvedBy"]!!.parse_List_String(context),
        profiles = asObject()["profiles"]!!.parse_List_Ref_TD_MemberProfile(context)
    )

/**
 * List form of parse_ApprovalRuleSuggestion, in array order.
 */
suspend fun JsonElement.parse_List_ApprovalRuleSuggestion(context: CallContext): List<ApprovalRuleSuggestion> =
    asArray().map { it.parse_ApprovalRuleSuggestion(context) }

/**
 * Attachment can be any of several concrete classes, so the writer records the runtime class's
 * simple name under className and then lets the registry write that class's own fields into the
 * same object. simpleName!! throws for a class without a simple name, such as an anonymous object.
 */
fun Attachment.jsonify_Attachment(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * The whole object goes to the registry, which chooses and builds the concrete Attachment. No key
 * is read here.
 */
suspend fun JsonElement.parse_Attachment(context: CallContext): Attachment =
    context.registry.deserialize(asObject(), context)

/**
 * Reads each element of the array through the registry, in order. This is how
 * parse_CodeReviewDescription and the description record reader fill their unfurls.
 */
suspend fun JsonElement.parse_List_Attachment(context: CallContext): List<Attachment> =
    asArray().map { it.parse_Attachment(context) }

/**
 * Read entirely by the registry, in the same way as parse_Attachment.
 */
suspend fun JsonElement.parse_AttachmentUnfurlDetails(context: CallContext): AttachmentUnfurlDetails =
    context.registry.deserialize(asObject(), context)

/**
 * The two cases are written inline, each with its simple name under className. For example,
 * CommitHash with hash h gives {"className":"CommitHash","commitHash":h}. Full writes project as a
 * nested object through jsonify_ProjectIdentifier, then repository and commitHash.
 */
fun CFCommitIdentifier.jsonify_CFCommitIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is CFCommitIdentifier.CommitHash -> {__builder.put("commitHash", commitHash)}
        is CFCommitIdentifier.Full -> {__builder.putValue("project") { value { project.jsonify_ProjectIdentifier(this, __registry) } }; __builder.put("repository", repository); __builder.put("commitHash", commitHash)}
    }
}

/**
 * Chooses the case by className, which must match the simple names that jsonify_CFCommitIdentifier
 * writes. A missing or unknown className reaches error(), which throws IllegalStateException with
 * a message such as "Unknown CFCommitIdentifier: null".
 */
suspend fun JsonElement.parse_CFCommitIdentifier(context: CallContext): CFCommitIdentifier =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "CommitHash" -> CFCommitIdentifier.CommitHash(
            commitHash = asObject()["commitHash"]!!.asValue().stringValue()
        )
        "Full" -> CFCommitIdentifier.Full(
            project = asObject()["project"]!!.parse_ProjectIdentifier(context),
            repository = asObject()["repository"]!!.asValue().stringValue(),
            commitHash = asObject()["commitHash"]!!.asValue().stringValue()
        )
        else -> error("Unknown CFCommitIdentifier: $className")
    }

/**
 * Unlike parse_CFCommitIdentifier, this reader does not branch on className. It passes the object
 * to the registry's tryDeserialize and returns whatever that gives, null included.
 * VcsCommitCFInputValue reads its commit this way.
 */
suspend fun JsonElement.parse_CFCommitIdentifierNullable(context: CallContext): CFCommitIdentifier? =
    context.registry.tryDeserialize(asObject(), context)

/**
 * Uses the className-switching reader above for each element, so one unknown case fails the whole
 * list.
 */
suspend fun JsonElement.parse_List_CFCommitIdentifier(context: CallContext): List<CFCommitIdentifier> =
    asArray().map { it.parse_CFCommitIdentifier(context) }

/**
 * CFCommitInfo nests the full commit through jsonify_CommitInfo. PermissionDenied keeps only
 * commitHash, so a reader that gets that case has no project, message or author to show.
 */
fun CFCommitInfoBase.jsonify_CFCommitInfoBase(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is CFCommitInfoBase.CFCommitInfo -> {__builder.putValue("commit") { value { commit.jsonify_CommitInfo(this, __registry) } }}
        is CFCommitInfoBase.PermissionDenied -> {__builder.put("commitHash", commitHash)}
    }
}

/**
 * "CFCommitInfo" and "PermissionDenied" select the case, and any other className throws through
 * error(). The names must stay in step with the simple names of the subclasses.
 */
suspend fun JsonElement.parse_CFCommitInfoBase(context: CallContext): CFCommitInfoBase =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "CFCommitInfo" -> CFCommitInfoBase.CFCommitInfo(
            commit = asObject()["commit"]!!.parse_CommitInfo(context)
        )
        "PermissionDenied" -> CFCommitInfoBase.PermissionDenied(
            commitHash = asObject()["commitHash"]!!.asValue().stringValue()
        )
        else -> error("Unknown CFCommitInfoBase: $className")
    }

/**
 * Nullable reader that goes through the registry's tryDeserialize and not through the switch
 * above. VcsCommitCFValue uses it for its optional commit.
 */
suspend fun JsonElement.parse_CFCommitInfoBaseNullable(context: CallContext): CFCommitInfoBase? =
    context.registry.tryDeserialize(asObject(), context)

/**
 * List form of the switch-based reader. VcsCommitListCFValue uses it for its commits array.
 */
suspend fun JsonElement.parse_List_CFCommitInfoBase(context: CallContext): List<CFCommitInfoBase> =
    asArray().map { it.parse_CFCommitInfoBase(context) }

/**
 * Open type, written like Attachment: the runtime class's simple name goes under className, then
 * the registry writes the rest of the same object.
 */
fun CFValue.jsonify_CFValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * name is always written. details is nested under "details" only when set, and
 * jsonify_CPrincipalDetails tags it with its className.
 */
fun CPrincipal.jsonify_CPrincipal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    details?.let { details -> __builder.putValue("details") { value { details.jsonify_CPrincipalDetails(this, __registry) } } }
}

/**
 * Registry-written like Attachment. A principal's details object therefore carries its own
 * className next to the concrete fields.
 */
fun CPrincipalDetails.jsonify_CPrincipalDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * Writes one page of changes. next is always written, totalCount only when it is known, and data
 * as an array of nested objects in page order. parse_Batch_ChangeInReview reads the same shape and
 * requires next.
 */
fun Batch<ChangeInReview>.jsonify_Batch_ChangeInReview(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("next", next)
    totalCount?.let { __builder.put("totalCount", it) }
    __builder.putArray("data") { data.forEach { item -> pushValue { value { item.jsonify_ChangeInReview(this, __registry) } } } }
}

/**
 * repository and read are plain values. change is nested and written by jsonify_GitCommitChange
 * from the client API.
 */
fun ChangeInReview.jsonify_ChangeInReview(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repository", repository)
    change.let { change -> __builder.putValue("change") { value { change.jsonify_GitCommitChange(this, __registry) } } }
    __builder.put("read", read)
}

/**
 * next is required (!!) and totalCount is optional, so a page written without a total reads back
 * with totalCount null. Each element of data goes through parse_ChangeInReview.
 */
suspend fun JsonElement.parse_Batch_ChangeInReview(context: CallContext): Batch<ChangeInReview> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_ChangeInReview(context) }
    )

/**
 * All three keys are required. read must be a JSON boolean for boolValue.
 */
suspend fun JsonElement.parse_ChangeInReview(context: CallContext): ChangeInReview =
    ChangeInReview(
        repository = asObject()["repository"]!!.asValue().stringValue(),
        change = asObject()["change"]!!.parse_GitCommitChange(context),
        read = asObject()["read"]!!.asValue().boolValue()
    )

/**
 * payload is the page of changes. discussions is always written as an array, while codeIssues is
 * written only when non-null, so an empty list ([]) and null (no key) stay different on the wire.
 */
fun ChangeInReviewBatchWithAnchors.jsonify_ChangeInReviewBatchWithAnchors(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    payload.let { payload -> __builder.putValue("payload") { value { payload.jsonify_Batch_ChangeInReview(this, __registry) } } }
    discussions.let { discussions -> __builder.putArray("discussions") { discussions.forEach { item -> pushValue { value { item.jsonify_PropagatedCodeDiscussion(this, __registry) } } } } }
    codeIssues?.let { codeIssues -> __builder.putArray("codeIssues") { codeIssues.forEach { item -> pushValue { value { item.jsonify_PropagatedCodeIssue(this, __registry) } } } } }
}

/**
 * codeIssues reads as null when its key is missing or holds JSON null, which keeps the difference
 * between null and an empty list. payload and discussions must be present.
 */
suspend fun JsonElement.parse_ChangeInReviewBatchWithAnchors(context: CallContext): ChangeInReviewBatchWithAnchors =
    ChangeInReviewBatchWithAnchors(
        payload = asObject()["payload"]!!.parse_Batch_ChangeInReview(context),
        discussions = asObject()["discussions"]!!.parse_List_PropagatedCodeDiscussion(context),
        codeIssues = asObject()["codeIssues"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_PropagatedCodeIssue(context) }
    )

/**
 * filter and email are enums written by name. subscribed and threadsSubscribed are left out when
 * null, and push is always written. The matching reader is parse_ChannelSpecificDefaults from the
 * client API.
 */
fun ChannelSpecificDefaults.jsonify_ChannelSpecificDefaults(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    subscribed?.let { subscribed -> __builder.put("subscribed", subscribed) }
    __builder.put("filter", filter.name)
    __builder.put("push", push)
    __builder.put("email", email.name)
    threadsSubscribed?.let { threadsSubscribed -> __builder.put("threadsSubscribed", threadsSubscribed) }
}

/**
 * Reads each element as a chat contact reference, in array order.
 */
suspend fun JsonElement.parse_List_Ref_ChatContactRecord(context: CallContext): List<Ref<ChatContactRecord>> =
    asArray().map { it.parse_Ref_ChatContactRecord(context) }

/**
 * Both fields are references and are written as their selector, so only a pointer goes over the
 * wire, not the discussion or the review.
 */
fun CodeDiscussionAddedFeedEvent.jsonify_CodeDiscussionAddedFeedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("codeDiscussion", codeDiscussion.selector())
    __builder.put("codeReview", codeReview.selector())
}

/**
 * Both references are required. parse_Ref_... forces a non-null result, so an unresolvable
 * selector throws instead of leaving a field null.
 */
suspend fun JsonElement.parse_CodeDiscussionAddedFeedEvent(context: CallContext): CodeDiscussionAddedFeedEvent =
    CodeDiscussionAddedFeedEvent(
        codeDiscussion = asObject()["codeDiscussion"]!!.parse_Ref_CodeDiscussionRecord(context),
        codeReview = asObject()["codeReview"]!!.parse_Ref_CodeReviewRecord(context)
    )

fun CodeDiscussionAnchor.jsonify_CodeDiscussionAnchor(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project.let { project -> __builder.putValue("project") { value { project.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    __builder.put("revision", revision)
    filename?.let { filename -> __builder.put("filename", filename) }
    line?.let { line -> __builder.put("line", line) }
    oldLine?.let { oldLine -> __builder.put("oldLine", oldLine) }
    interpolatedLineState?.let { interpolatedLineState -> __builder.put("interpolatedLineState", interpolatedLineState.name) }
}

/**
 * project, repository and revision are required. The other four read as null when their key is
 * missing or holds JSON null, so the example written above reads back with oldLine null.
 * interpolatedLineState must hold an exact constant name, or valueOf throws.
 */
suspend fun JsonElement.parse_CodeDiscussionAnchor(context: CallContext): CodeDiscussionAnchor =
    CodeDiscussionAnchor(
        project = asObject()["project"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        revision = asObject()["revision"]!!.asValue().stringValue(),
        filename = asObject()["filename"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        line = asObject()["line"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        oldLine = asObject()["oldLine"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        interpolatedLineState = asObject()["interpolatedLineState"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_InterpolatedLineState(context) }
    )

/**
 * References (project, channel, review and each entry of reviews) are written as selectors,
 * created goes through jsonify_KDateTime, and anchor, endAnchor, snippet, suggestedEdit and
 * resolvedBy are written as nested objects. Each nullable field is left out when null, while id,
 * projectId, anchor, created, channel, resolved, archived and arenaId are always written.
 */
fun CodeDiscussionRecord.jsonify_CodeDiscussionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("projectId", projectId)
    project?.let { project -> __builder.put("project", project.selector()) }
    anchor.let { anchor -> __builder.putValue("anchor") { value { anchor.jsonify_CodeDiscussionAnchor(this, __registry) } } }
    endAnchor?.let { endAnchor -> __builder.putValue("endAnchor") { value { endAnchor.jsonify_CodeDiscussionAnchor(this, __registry) } } }
    created.let { created -> __builder.putValue("created") { value { created.jsonify_KDateTime(this, __registry) } } }
    __builder.put("channel", channel.selector())
    resolvable?.let { resolvable -> __builder.put("resolvable", resolvable) }
    __builder.put("resolved", resolved)
    snippet?.let { snippet -> __builder.putValue("snippet") { value { snippet.jsonify_CodeDiscussionSnippet(this, __registry) } } }
    suggestedEdit?.let { suggestedEdit -> __builder.putValue("suggestedEdit") { value { suggestedEdit.jsonify_CodeDiscussionSuggestedEdit(this, __registry) } } }
    resolvedBy?.let { resolvedBy -> __builder.putValue("resolvedBy") { value { resolvedBy.jsonify_CPrincipal(this, __registry) } } }
    pending?.let { pending -> __builder.put("pending", pending) }
    review?.let { review -> __builder.put("review", review.selector()) }
    feedItemId?.let { feedItemId -> __builder.put("feedItemId", feedItemId) }
    rootMessageDeleted?.let { rootMessageDeleted -> __builder.put("rootMessageDeleted", rootMessageDeleted) }
    // reviews is a list of references, and each one is pushed as its selector in list order.
    reviews?.let { reviews -> __builder.putArray("reviews") { reviews.forEach { push(it.selector()) } } }
    __builder.put("archived", archived)
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
}

/**
 * Required keys: id, projectId, anchor, created, channel, resolved, archived and arenaId. project
 * and review use the RefNullable readers, which run only when the key exists. snippet is read by
 * the registry-based nullable reader, not by a className switch here.
 */
suspend fun JsonElement.parse_CodeDiscussionRecord(context: CallContext): CodeDiscussionRecord =
    CodeDiscussionRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        project = asObject()["project"]?.parse_RefNullable_PR_Project(context),
        anchor = asObject()["anchor"]!!.parse_CodeDiscussionAnchor(context),
        endAnchor = asObject()["endAnchor"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeDiscussionAnchor(context) },
        created = asObject()["created"]!!.parse_KDateTime(context),
        channel = asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context),
        resolvable = asObject()["resolvable"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        resolved = asObject()["resolved"]!!.asValue().boolValue(),
        snippet = asObject()["snippet"]?.parse_CodeDiscussionSnippetNullable(context),
        suggestedEdit = asObject()["suggestedEdit"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeDiscussionSuggestedEdit(context) },
        resolvedBy = asObject()["resolvedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        pending = asObject()["pending"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        review = asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context),
        feedItemId = asObject()["feedItemId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        rootMessageDeleted = asObject()["rootMessageDeleted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        reviews = asObject()["reviews"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_Ref_CodeReviewRecord(context) },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Reads each element as a discussion reference. One null result fails the list at the !! inside
 * parse_Ref_CodeDiscussionRecord.
 */
suspend fun JsonElement.parse_List_Ref_CodeDiscussionRecord(context: CallContext): List<Ref<CodeDiscussionRecord>> =
    asArray().map { it.parse_Ref_CodeDiscussionRecord(context) }

/**
 * Passes the registry's tryDeserializeRef a lambda that reads a CodeDiscussionRecord object
 * through the registry. A null result from tryDeserializeRef is returned as null, not thrown.
 */
suspend fun JsonElement.parse_RefNullable_CodeDiscussionRecord(context: CallContext): Ref<CodeDiscussionRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeDiscussionRecord>(json.asObject(), ctx) }

/**
 * Same call shape as the nullable reader, but through deserializeRef, and !! turns a null result
 * into a NullPointerException.
 */
suspend fun JsonElement.parse_Ref_CodeDiscussionRecord(context: CallContext): Ref<CodeDiscussionRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeDiscussionRecord>(json.asObject(), ctx) }!!

/**
 * Both cases hold only lines, but of different types: InlineDiffSnippet writes InlineDiffLine
 * items and PlainSnippet writes CodeLine items. className is therefore the only thing that tells a
 * reader which line type to expect.
 */
fun CodeDiscussionSnippet.jsonify_CodeDiscussionSnippet(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is CodeDiscussionSnippet.InlineDiffSnippet -> {__builder.putArray("lines") { lines.forEach { item -> pushValue { value { item.jsonify_InlineDiffLine(this, __registry) } } } }}
        is CodeDiscussionSnippet.PlainSnippet -> {__builder.putArray("lines") { lines.forEach { item -> pushValue { value { item.jsonify_CodeLine(this, __registry) } } } }}
    }
}

/**
 * Read through the registry's tryDeserialize, so the case is chosen there and a null result comes
 * back as a null snippet.
 */
suspend fun JsonElement.parse_CodeDiscussionSnippetNullable(context: CallContext): CodeDiscussionSnippet? =
    context.registry.tryDeserialize(asObject(), context)

/**
 * status is an enum written by name and resolvedBy a nested principal. The null optionals (status,
 * resolvedBy, identicalContents) are left out. filePath, hasConflicts and both line indices are
 * always written.
 */
fun CodeDiscussionSuggestedEdit.jsonify_CodeDiscussionSuggestedEdit(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("suggestionCommitId", suggestionCommitId)
    status?.let { status -> __builder.put("status", status.name) }
    resolvedBy?.let { resolvedBy -> __builder.putValue("resolvedBy") { value { resolvedBy.jsonify_CPrincipal(this, __registry) } } }
    __builder.put("filePath", filePath)
    __builder.put("hasConflicts", hasConflicts)
    identicalContents?.let { identicalContents -> __builder.put("identicalContents", identicalContents) }
    __builder.put("startLineIndex", startLineIndex)
    __builder.put("endLineIndexInclusive", endLineIndexInclusive)
}

/**
 * suggestionCommitId, filePath, hasConflicts, startLineIndex and endLineIndexInclusive are
 * required. The indices must be JSON integers for intValue.
 */
suspend fun JsonElement.parse_CodeDiscussionSuggestedEdit(context: CallContext): CodeDiscussionSuggestedEdit =
    CodeDiscussionSuggestedEdit(
        suggestionCommitId = asObject()["suggestionCommitId"]!!.asValue().stringValue(),
        status = asObject()["status"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeDiscussionSuggestedEditState(context) },
        resolvedBy = asObject()["resolvedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        filePath = asObject()["filePath"]!!.asValue().stringValue(),
        hasConflicts = asObject()["hasConflicts"]!!.asValue().boolValue(),
        identicalContents = asObject()["identicalContents"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        startLineIndex = asObject()["startLineIndex"]!!.asValue().intValue(),
        endLineIndexInclusive = asObject()["endLineIndexInclusive"]!!.asValue().intValue()
    )

/**
 * All five fields are always written, with no nullable parts. The range is given by a start index
 * and an inclusive end index.
 */
fun CodeDiscussionSuggestedEditRequest.jsonify_CodeDiscussionSuggestedEditRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("path", path)
    __builder.put("commitId", commitId)
    __builder.put("startLineIndex", startLineIndex)
    __builder.put("endLineIndexInclusive", endLineIndexInclusive)
    __builder.put("suggestedContent", suggestedContent)
}

/**
 * valueOf matches the exact constant name and throws IllegalArgumentException for any other
 * string. Renaming a constant therefore breaks the reading of JSON that uses the old name.
 */
suspend fun JsonElement.parse_CodeDiscussionSuggestedEditState(context: CallContext): CodeDiscussionSuggestedEditState =
    CodeDiscussionSuggestedEditState.valueOf(asValue().stringValue())

/**
 * All five keys are required. level is read as a CodeIssueLevel name and rule as a nested
 * CodeIssueRule object.
 */
suspend fun JsonElement.parse_CodeIssue(context: CallContext): CodeIssue =
    CodeIssue(
        path = asObject()["path"]!!.asValue().stringValue(),
        line = asObject()["line"]!!.asValue().intValue(),
        level = asObject()["level"]!!.parse_CodeIssueLevel(context),
        message = asObject()["message"]!!.asValue().stringValue(),
        rule = asObject()["rule"]!!.parse_CodeIssueRule(context)
    )

/**
 * List form of parse_CodeIssue, in array order.
 */
suspend fun JsonElement.parse_List_CodeIssue(context: CallContext): List<CodeIssue> =
    asArray().map { it.parse_CodeIssue(context) }

/**
 * Recursive, because each parent is a CodeIssueGroup written by this same function. A chain of
 * groups a, b, c nests three levels deep, and a group with no parents writes "parents":[], which
 * ends the recursion.
 */
fun CodeIssueGroup.jsonify_CodeIssueGroup(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    parents.let { parents -> __builder.putArray("parents") { parents.forEach { item -> pushValue { value { item.jsonify_CodeIssueGroup(this, __registry) } } } } }
}

/**
 * Recursive through parse_List_CodeIssueGroup. The parents key is required at every level, even
 * when its array is empty.
 */
suspend fun JsonElement.parse_CodeIssueGroup(context: CallContext): CodeIssueGroup =
    CodeIssueGroup(
        name = asObject()["name"]!!.asValue().stringValue(),
        parents = asObject()["parents"]!!.parse_List_CodeIssueGroup(context)
    )

/**
 * List form of parse_CodeIssueGroup. It is also the step that parse_CodeIssueGroup recurses
 * through.
 */
suspend fun JsonElement.parse_List_CodeIssueGroup(context: CallContext): List<CodeIssueGroup> =
    asArray().map { it.parse_CodeIssueGroup(context) }

/**
 * Writes a bare value, not an object field, so callers call it inside a value { } block. Most enum
 * fields in this set are written inline with put(key, x.name), and the output is the same: the
 * constant's name as a JSON string.
 */
fun CodeIssueLevel.jsonify_CodeIssueLevel(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

/**
 * Reads the bare string that jsonify_CodeIssueLevel writes. An unknown name throws from valueOf.
 */
suspend fun JsonElement.parse_CodeIssueLevel(context: CallContext): CodeIssueLevel =
    CodeIssueLevel.valueOf(asValue().stringValue())

/**
 * description is left out when null. groups is always written as an array of nested, recursive
 * CodeIssueGroup objects.
 */
fun CodeIssueRule.jsonify_CodeIssueRule(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("tool", tool)
    __builder.put("id", id)
    __builder.put("name", name)
    description?.let { description -> __builder.put("description", description) }
    groups.let { groups -> __builder.putArray("groups") { groups.forEach { item -> pushValue { value { item.jsonify_CodeIssueGroup(this, __registry) } } } } }
}

/**
 * tool, id, name and groups are required, and description is optional. Each group goes through the
 * recursive parse_CodeIssueGroup.
 */
suspend fun JsonElement.parse_CodeIssueRule(context: CallContext): CodeIssueRule =
    CodeIssueRule(
        tool = asObject()["tool"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        groups = asObject()["groups"]!!.parse_List_CodeIssueGroup(context)
    )

/**
 * List form of parse_CodeIssueRule, in array order.
 */
suspend fun JsonElement.parse_List_CodeIssueRule(context: CallContext): List<CodeIssueRule> =
    asArray().map { it.parse_CodeIssueRule(context) }

/**
 * branch, commit and issueCount are all required.
 */
suspend fun JsonElement.parse_CodeIssuesInBranch(context: CallContext): CodeIssuesInBranch =
    CodeIssuesInBranch(
        branch = asObject()["branch"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.asValue().stringValue(),
        issueCount = asObject()["issueCount"]!!.asValue().intValue()
    )

/**
 * List form of parse_CodeIssuesInBranch, in array order.
 */
suspend fun JsonElement.parse_List_CodeIssuesInBranch(context: CallContext): List<CodeIssuesInBranch> =
    asArray().map { it.parse_CodeIssuesInBranch(context) }

/**
 * text and offset are always written, and index and syntax only when non-null. Each syntax item is
 * nested through jsonify_SyntaxMarkup. Lines are read back by parse_List_CodeLine from the client
 * API.
 */
fun CodeLine.jsonify_CodeLine(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("text", text)
    index?.let { index -> __builder.put("index", index) }
    __builder.put("offset", offset)
    syntax?.let { syntax -> __builder.putArray("syntax") { syntax.forEach { item -> pushValue { value { item.jsonify_SyntaxMarkup(this, __registry) } } } } }
}

/**
 * Both keys are required: pattern is a string and profiles is a list of member profile references.
 */
suspend fun JsonElement.parse_CodeOwnerSuggestion(context: CallContext): CodeOwnerSuggestion =
    CodeOwnerSuggestion(
        pattern = asObject()["pattern"]!!.asValue().stringValue(),
        profiles = asObject()["profiles"]!!.parse_List_Ref_TD_MemberProfile(context)
    )

/**
 * List form of parse_CodeOwnerSuggestion, in array order.
 */
suspend fun JsonElement.parse_List_CodeOwnerSuggestion(context: CallContext): List<CodeOwnerSuggestion> =
    asArray().map { it.parse_CodeOwnerSuggestion(context) }

/**
 * errors is the only key, and it is a required list of strings.
 */
suspend fun JsonElement.parse_CodeOwnersValidateResult(context: CallContext): CodeOwnersValidateResult =
    CodeOwnersValidateResult(
        errors = asObject()["errors"]!!.parse_List_String(context)
    )

/**
 * commits is always written as an array of {repositoryId, commitId} objects. temporaryId is left
 * out when null, while id, arenaId and archived are always written.
 */
fun CodeReviewCommits.jsonify_CodeReviewCommits(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    commits.let { commits -> __builder.putArray("commits") { commits.forEach { item -> pushValue { value { item.jsonify_ReviewCommit(this, __registry) } } } } }
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
    __builder.put("archived", archived)
}

/**
 * id, commits, arenaId and archived are required, and temporaryId reads as null when missing or
 * JSON null.
 */
suspend fun JsonElement.parse_CodeReviewCommits(context: CallContext): CodeReviewCommits =
    CodeReviewCommits(
        id = asObject()["id"]!!.asValue().stringValue(),
        commits = asObject()["commits"]!!.parse_List_ReviewCommit(context),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

/**
 * meta is optional and nested through jsonify_KMetaMod. review is a required reference written as
 * its selector.
 */
fun CodeReviewCommitsUpdatedWebhookEvent.jsonify_CodeReviewCommitsUpdatedWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    meta?.let { meta -> __builder.putValue("meta") { value { meta.jsonify_KMetaMod(this, __registry) } } }
    __builder.put("review", review.selector())
}

/**
 * meta reads as null when missing or JSON null. review must be present and must resolve to a
 * reference.
 */
suspend fun JsonElement.parse_CodeReviewCommitsUpdatedWebhookEvent(context: CallContext): CodeReviewCommitsUpdatedWebhookEvent =
    CodeReviewCommitsUpdatedWebhookEvent(
        meta = asObject()["meta"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMetaMod(context) },
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context)
    )

/**
 * text is always written. Each unfurl is an Attachment, so every item in the array carries its own
 * className for the registry.
 */
fun CodeReviewDescription.jsonify_CodeReviewDescription(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("text", text)
    unfurls.let { unfurls -> __builder.putArray("unfurls") { unfurls.forEach { item -> pushValue { value { item.jsonify_Attachment(this, __registry) } } } } }
}

/**
 * Both keys are required. unfurls goes through the registry once per element.
 */
suspend fun JsonElement.parse_CodeReviewDescription(context: CallContext): CodeReviewDescription =
    CodeReviewDescription(
        text = asObject()["text"]!!.asValue().stringValue(),
        unfurls = asObject()["unfurls"]!!.parse_List_Attachment(context)
    )

/**
 * description is optional and left out when null, but unfurls is always written as an array. id,
 * arenaId and archived are always written.
 */
fun CodeReviewDescriptionRecord.jsonify_CodeReviewDescriptionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    description?.let { description -> __builder.put("description", description) }
    unfurls.let { unfurls -> __builder.putArray("unfurls") { unfurls.forEach { item -> pushValue { value { item.jsonify_Attachment(this, __registry) } } } } }
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
    __builder.put("archived", archived)
}

/**
 * description and temporaryId are optional. id, unfurls, arenaId and archived are required.
 */
suspend fun JsonElement.parse_CodeReviewDescriptionRecord(context: CallContext): CodeReviewDescriptionRecord =
    CodeReviewDescriptionRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        unfurls = asObject()["unfurls"]!!.parse_List_Attachment(context),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

/**
 * Bound and Unbound both write their reference under the same key "discussion", but they point to
 * different record types (CodeDiscussionRecord and CodeReviewUnboundDiscussionRecord). Only
 * className tells them apart, so it has to be written.
 */
fun CodeReviewDiscussion.jsonify_CodeReviewDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is CodeReviewDiscussion.Bound -> {__builder.put("discussion", discussion.selector())}
        is CodeReviewDiscussion.Unbound -> {__builder.put("discussion", discussion.selector())}
    }
}

/**
 * "Bound" reads the reference as a CodeDiscussionRecord and "Unbound" as a
 * CodeReviewUnboundDiscussionRecord. Any other className throws through error().
 */
suspend fun JsonElement.parse_CodeReviewDiscussion(context: CallContext): CodeReviewDiscussion =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Bound" -> CodeReviewDiscussion.Bound(
            discussion = asObject()["discussion"]!!.parse_Ref_CodeDiscussionRecord(context)
        )
        "Unbound" -> CodeReviewDiscussion.Unbound(
            discussion = asObject()["discussion"]!!.parse_Ref_CodeReviewUnboundDiscussionRecord(context)
        )
        else -> error("Unknown CodeReviewDiscussion: $className")
    }

/**
 * Writes only the discussion reference, as its selector.
 */
fun CodeReviewDiscussionAddedFeedEvent.jsonify_CodeReviewDiscussionAddedFeedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("discussion", discussion.selector())
}

/**
 * Reads the single required discussion reference. A null reference throws at the !! in the Ref
 * reader.
 */
suspend fun JsonElement.parse_CodeReviewDiscussionAddedFeedEvent(context: CallContext): CodeReviewDiscussionAddedFeedEvent =
    CodeReviewDiscussionAddedFeedEvent(
        discussion = asObject()["discussion"]!!.parse_Ref_CodeReviewDiscussionRecord(context)
    )

/**
 * discussion is a nested DiscussionCounter with five counts. discussionId is left out when null,
 * and id, projectName and arenaId are always written.
 */
fun CodeReviewDiscussionCounter.jsonify_CodeReviewDiscussionCounter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("projectName", projectName)
    discussion.let { discussion -> __builder.putValue("discussion") { value { discussion.jsonify_DiscussionCounter(this, __registry) } } }
    discussionId?.let { discussionId -> __builder.put("discussionId", discussionId) }
    __builder.put("arenaId", arenaId)
}

/**
 * id, projectName, discussion and arenaId are required. discussionId reads as null when missing or
 * JSON null.
 */
suspend fun JsonElement.parse_CodeReviewDiscussionCounter(context: CallContext): CodeReviewDiscussionCounter =
    CodeReviewDiscussionCounter(
        id = asObject()["id"]!!.asValue().stringValue(),
        projectName = asObject()["projectName"]!!.asValue().stringValue(),
        discussion = asObject()["discussion"]!!.parse_DiscussionCounter(context),
        discussionId = asObject()["discussionId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * review is a required reference. channel, resolved and temporaryId are left out when null, and
 * created goes through jsonify_KDateTime.
 */
fun CodeReviewDiscussionRecord.jsonify_CodeReviewDiscussionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("review", review.selector())
    created.let { created -> __builder.putValue("created") { value { created.jsonify_KDateTime(this, __registry) } } }
    channel?.let { channel -> __builder.put("channel", channel.selector()) }
    resolved?.let { resolved -> __builder.put("resolved", resolved) }
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
    __builder.put("archived", archived)
}

/**
 * channel uses the RefNullable reader, so a missing key and an unresolvable reference both give
 * null. review uses the forcing reader, so it must resolve.
 */
suspend fun JsonElement.parse_CodeReviewDiscussionRecord(context: CallContext): CodeReviewDiscussionRecord =
    CodeReviewDiscussionRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        created = asObject()["created"]!!.parse_KDateTime(context),
        channel = asObject()["channel"]?.parse_RefNullable_M2ChannelRecord(context),
        resolved = asObject()["resolved"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

/**
 * Forcing reader: a null result from deserializeRef throws at !!.
 */
suspend fun JsonElement.parse_Ref_CodeReviewDiscussionRecord(context: CallContext): Ref<CodeReviewDiscussionRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewDiscussionRecord>(json.asObject(), ctx) }!!

/**
 * resolved is a KMod<Boolean?>, an old/new pair, and is written only when the event carries it.
 * discussion is nested with its className so that the Bound and Unbound cases survive the round
 * trip.
 */
fun CodeReviewDiscussionWebhookEvent.jsonify_CodeReviewDiscussionWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    meta?.let { meta -> __builder.putValue("meta") { value { meta.jsonify_KMetaMod(this, __registry) } } }
    __builder.put("review", review.selector())
    discussion.let { discussion -> __builder.putValue("discussion") { value { discussion.jsonify_CodeReviewDiscussion(this, __registry) } } }
    resolved?.let { resolved -> __builder.putValue("resolved") { value { resolved.jsonify_KMod_Boolean(this, __registry) } } }
}

/**
 * meta and resolved are optional. review and discussion are required, and the className inside
 * discussion must be "Bound" or "Unbound".
 */
suspend fun JsonElement.parse_CodeReviewDiscussionWebhookEvent(context: CallContext): CodeReviewDiscussionWebhookEvent =
    CodeReviewDiscussionWebhookEvent(
        meta = asObject()["meta"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMetaMod(context) },
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        discussion = asObject()["discussion"]!!.parse_CodeReviewDiscussion(context),
        resolved = asObject()["resolved"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMod_Boolean(context) }
    )

/**
 * Has no fields, so the whole object is {"className":"CodeReviewEditableByMe"}.
 */
fun CodeReviewEditableByMe.jsonify_CodeReviewEditableByMe(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
}

/**
 * Returns the single instance without reading the element, so any JSON, even one without
 * className, reads as this value.
 */
suspend fun JsonElement.parse_CodeReviewEditableByMe(context: CallContext): CodeReviewEditableByMe =
    CodeReviewEditableByMe

/**
 * Both fields are references, written as selectors.
 */
fun CodeReviewHitDetails.jsonify_CodeReviewHitDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("reviewRef", reviewRef.selector())
    __builder.put("projectRef", projectRef.selector())
}

/**
 * Both references are required: the review and the project that holds it.
 */
suspend fun JsonElement.parse_CodeReviewHitDetails(context: CallContext): CodeReviewHitDetails =
    CodeReviewHitDetails(
        reviewRef = asObject()["reviewRef"]!!.parse_Ref_CodeReviewRecord(context),
        projectRef = asObject()["projectRef"]!!.parse_Ref_PR_Project(context)
    )

/**
 * issueIds is always written as an array of strings. externalIssueIds is left out when null, and
 * otherwise each item is an {id, externalTrackerProjectId} object.
 */
fun CodeReviewIssues.jsonify_CodeReviewIssues(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    issueIds.let { issueIds -> __builder.putArray("issueIds") { issueIds.forEach { push(it) } } }
    externalIssueIds?.let { externalIssueIds -> __builder.putArray("externalIssueIds") { externalIssueIds.forEach { item -> pushValue { value { item.jsonify_ExternalIssueId(this, __registry) } } } } }
}

/**
 * id and issueIds are required, and externalIssueIds is optional. External ids are read by
 * parse_ExternalIssueId from the client API.
 */
suspend fun JsonElement.parse_CodeReviewIssues(context: CallContext): CodeReviewIssues =
    CodeReviewIssues(
        id = asObject()["id"]!!.asValue().stringValue(),
        issueIds = asObject()["issueIds"]!!.parse_List_String(context),
        externalIssueIds = asObject()["externalIssueIds"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_ExternalIssueId(context) }
    )

/**
 * A page of list items. next is required and totalCount optional, and each element of data goes
 * through parse_CodeReviewListItem. listReviewsV2 in main prints data and totalCount from this
 * shape.
 */
suspend fun JsonElement.parse_Batch_CodeReviewListItem(context: CallContext): Batch<CodeReviewListItem> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_CodeReviewListItem(context) }
    )

/**
 * Holds only a review reference, which is required. main calls resolve() on it to get the title.
 */
suspend fun JsonElement.parse_CodeReviewListItem(context: CallContext): CodeReviewListItem =
    CodeReviewListItem(
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context)
    )

/**
 * Both fields are nested objects that carry their own className: projectIdentifier through
 * jsonify_ProjectIdentifier and codeReviewIdentifier through jsonify_ReviewIdentifier.
 */
fun CodeReviewMenuActionContext.jsonify_CodeReviewMenuActionContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectIdentifier.let { projectIdentifier -> __builder.putValue("projectIdentifier") { value { projectIdentifier.jsonify_ProjectIdentifier(this, __registry) } } }
    codeReviewIdentifier.let { codeReviewIdentifier -> __builder.putValue("codeReviewIdentifier") { value { codeReviewIdentifier.jsonify_ReviewIdentifier(this, __registry) } } }
}

/**
 * Both keys are required. The review identifier must have className "Id", "Number" or "Key".
 */
suspend fun JsonElement.parse_CodeReviewMenuActionContext(context: CallContext): CodeReviewMenuActionContext =
    CodeReviewMenuActionContext(
        projectIdentifier = asObject()["projectIdentifier"]!!.parse_ProjectIdentifier(context),
        codeReviewIdentifier = asObject()["codeReviewIdentifier"]!!.parse_ReviewIdentifier(context)
    )

/**
 * The Api and In variants write the same keys and differ only in the type of their visibility
 * filters. description is left out when null.
 */
fun CodeReviewMenuItemUiExtensionApi.jsonify_CodeReviewMenuItemUiExtensionApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("displayName", displayName)
    description?.let { description -> __builder.put("description", description) }
    __builder.put("menuItemUniqueCode", menuItemUniqueCode)
    visibilityFilters.let { visibilityFilters -> __builder.putArray("visibilityFilters") { visibilityFilters.forEach { item -> pushValue { value { item.jsonify_CodeReviewMenuItemVisibilityFilterApi(this, __registry) } } } } }
}

/**
 * displayName, menuItemUniqueCode and visibilityFilters are required, and description is optional.
 * The filters are read through the registry.
 */
suspend fun JsonElement.parse_CodeReviewMenuItemUiExtensionApi(context: CallContext): CodeReviewMenuItemUiExtensionApi =
    CodeReviewMenuItemUiExtensionApi(
        displayName = asObject()["displayName"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        menuItemUniqueCode = asObject()["menuItemUniqueCode"]!!.asValue().stringValue(),
        visibilityFilters = asObject()["visibilityFilters"]!!.parse_List_CodeReviewMenuItemVisibilityFilterApi(context)
    )

/**
 * Same keys as the Api writer. Each filter is written by
 * jsonify_CodeReviewMenuItemVisibilityFilterIn with its className.
 */
fun CodeReviewMenuItemUiExtensionIn.jsonify_CodeReviewMenuItemUiExtensionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("displayName", displayName)
    description?.let { description -> __builder.put("description", description) }
    __builder.put("menuItemUniqueCode", menuItemUniqueCode)
    visibilityFilters.let { visibilityFilters -> __builder.putArray("visibilityFilters") { visibilityFilters.forEach { item -> pushValue { value { item.jsonify_CodeReviewMenuItemVisibilityFilterIn(this, __registry) } } } } }
}

/**
 * Same shape as the Api reader, with the In filter reader.
 */
suspend fun JsonElement.parse_CodeReviewMenuItemUiExtensionIn(context: CallContext): CodeReviewMenuItemUiExtensionIn =
    CodeReviewMenuItemUiExtensionIn(
        displayName = asObject()["displayName"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        menuItemUniqueCode = asObject()["menuItemUniqueCode"]!!.asValue().stringValue(),
        visibilityFilters = asObject()["visibilityFilters"]!!.parse_List_CodeReviewMenuItemVisibilityFilterIn(context)
    )

/**
 * Open filter type: className, then the registry writes the concrete filter's fields.
 */
fun CodeReviewMenuItemVisibilityFilterApi.jsonify_CodeReviewMenuItemVisibilityFilterApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * The concrete filter is chosen and built by the registry.
 */
suspend fun JsonElement.parse_CodeReviewMenuItemVisibilityFilterApi(context: CallContext): CodeReviewMenuItemVisibilityFilterApi =
    context.registry.deserialize(asObject(), context)

/**
 * List form of the registry-based filter reader, in array order.
 */
suspend fun JsonElement.parse_List_CodeReviewMenuItemVisibilityFilterApi(context: CallContext): List<CodeReviewMenuItemVisibilityFilterApi> =
    asArray().map { it.parse_CodeReviewMenuItemVisibilityFilterApi(context) }

/**
 * Registry-written like the Api filter, with the runtime class's simple name under className.
 */
fun CodeReviewMenuItemVisibilityFilterIn.jsonify_CodeReviewMenuItemVisibilityFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * The concrete In filter is chosen and built by the registry.
 */
suspend fun JsonElement.parse_CodeReviewMenuItemVisibilityFilterIn(context: CallContext): CodeReviewMenuItemVisibilityFilterIn =
    context.registry.deserialize(asObject(), context)

/**
 * List form of the In filter reader.
 */
suspend fun JsonElement.parse_List_CodeReviewMenuItemVisibilityFilterIn(context: CallContext): List<CodeReviewMenuItemVisibilityFilterIn> =
    asArray().map { it.parse_CodeReviewMenuItemVisibilityFilterIn(context) }

/**
 * user is a reference and role an enum name, and these two are always written. Every other field
 * is optional and left out when null. state is an enum name, and the slot lists are nested object
 * arrays.
 */
fun CodeReviewParticipant.jsonify_CodeReviewParticipant(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("user", user.selector())
    __builder.put("role", role.name)
    hasOwnedFiles?.let { hasOwnedFiles -> __builder.put("hasOwnedFiles", hasOwnedFiles) }
    reviewOnlyOwnedFiles?.let { reviewOnlyOwnedFiles -> __builder.put("reviewOnlyOwnedFiles", reviewOnlyOwnedFiles) }
    state?.let { state -> __builder.put("state", state.name) }
    isApproveSticky?.let { isApproveSticky -> __builder.put("isApproveSticky", isApproveSticky) }
    theirTurn?.let { theirTurn -> __builder.put("theirTurn", theirTurn) }
    qualityGateSlots?.let { qualityGateSlots -> __builder.putArray("qualityGateSlots") { qualityGateSlots.forEach { item -> pushValue { value { item.jsonify_CodeReviewParticipantQualityGateSlot(this, __registry) } } } } }
    codeOwnerSlots?.let { codeOwnerSlots -> __builder.putArray("codeOwnerSlots") { codeOwnerSlots.forEach { item -> pushValue { value { item.jsonify_CodeReviewParticipantCodeOwnerSlot(this, __registry) } } } } }
    // addedAt is sent as its millis number and read back by parse_ADateTime.
    addedAt?.let { addedAt -> __builder.put("addedAt", addedAt.millis) }
}

/**
 * user and role are required. The eight others read as null when missing or JSON null, including
 * the two slot lists and addedAt.
 */
suspend fun JsonElement.parse_CodeReviewParticipant(context: CallContext): CodeReviewParticipant =
    CodeReviewParticipant(
        user = asObject()["user"]!!.parse_Ref_TD_MemberProfile(context),
        role = asObject()["role"]!!.parse_CodeReviewParticipantRole(context),
        hasOwnedFiles = asObject()["hasOwnedFiles"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        reviewOnlyOwnedFiles = asObject()["reviewOnlyOwnedFiles"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        state = asObject()["state"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ReviewerState(context) },
        isApproveSticky = asObject()["isApproveSticky"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        theirTurn = asObject()["theirTurn"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        qualityGateSlots = asObject()["qualityGateSlots"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_CodeReviewParticipantQualityGateSlot(context) },
        codeOwnerSlots = asObject()["codeOwnerSlots"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_CodeReviewParticipantCodeOwnerSlot(context) },
        addedAt = asObject()["addedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )

/**
 * List form of parse_CodeReviewParticipant. MergeRequestRecord and CommitSetReviewRecord use it
 * for their participants.
 */
suspend fun JsonElement.parse_List_CodeReviewParticipant(context: CallContext): List<CodeReviewParticipant> =
    asArray().map { it.parse_CodeReviewParticipant(context) }

/**
 * rule is an optional list of strings and pattern a required string. A slot without a rule writes
 * only pattern.
 */
fun CodeReviewParticipantCodeOwnerSlot.jsonify_CodeReviewParticipantCodeOwnerSlot(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    rule?.let { rule -> __builder.putArray("rule") { rule.forEach { push(it) } } }
    __builder.put("pattern", pattern)
}

/**
 * pattern is required. rule reads as null when missing or JSON null.
 */
suspend fun JsonElement.parse_CodeReviewParticipantCodeOwnerSlot(context: CallContext): CodeReviewParticipantCodeOwnerSlot =
    CodeReviewParticipantCodeOwnerSlot(
        rule = asObject()["rule"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        pattern = asObject()["pattern"]!!.asValue().stringValue()
    )

/**
 * List form of parse_CodeReviewParticipantCodeOwnerSlot.
 */
suspend fun JsonElement.parse_List_CodeReviewParticipantCodeOwnerSlot(context: CallContext): List<CodeReviewParticipantCodeOwnerSlot> =
    asArray().map { it.parse_CodeReviewParticipantCodeOwnerSlot(context) }

/**
 * Unlike the code owner slot, rule is required here and always written. index is an int.
 */
fun CodeReviewParticipantQualityGateSlot.jsonify_CodeReviewParticipantQualityGateSlot(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    rule.let { rule -> __builder.putArray("rule") { rule.forEach { push(it) } } }
    __builder.put("index", index)
}

/**
 * Both keys are required. index must be a JSON integer.
 */
suspend fun JsonElement.parse_CodeReviewParticipantQualityGateSlot(context: CallContext): CodeReviewParticipantQualityGateSlot =
    CodeReviewParticipantQualityGateSlot(
        rule = asObject()["rule"]!!.parse_List_String(context),
        index = asObject()["index"]!!.asValue().intValue()
    )

/**
 * List form of parse_CodeReviewParticipantQualityGateSlot.
 */
suspend fun JsonElement.parse_List_CodeReviewParticipantQualityGateSlot(context: CallContext): List<CodeReviewParticipantQualityGateSlot> =
    asArray().map { it.parse_CodeReviewParticipantQualityGateSlot(context) }

/**
 * role is always written by name. reviewerState is written by name only when set, and profile is a
 * reference sent as its selector.
 */
fun CodeReviewParticipantRecord.jsonify_CodeReviewParticipantRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("projectId", projectId)
    __builder.put("role", role.name)
    __builder.put("profile", profile.selector())
    reviewerState?.let { reviewerState -> __builder.put("reviewerState", reviewerState.name) }
    theirTurn?.let { theirTurn -> __builder.put("theirTurn", theirTurn) }
    __builder.put("archived", archived)
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
}

/**
 * id, projectId, role, profile, archived and arenaId are required. reviewerState, theirTurn and
 * temporaryId are optional.
 */
suspend fun JsonElement.parse_CodeReviewParticipantRecord(context: CallContext): CodeReviewParticipantRecord =
    CodeReviewParticipantRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        role = asObject()["role"]!!.parse_CodeReviewParticipantRole(context),
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        reviewerState = asObject()["reviewerState"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ReviewerState(context) },
        theirTurn = asObject()["theirTurn"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Reads each element as a participant record reference. The reviewers, authors and watchers of
 * CodeReviewParticipants are read this way.
 */
suspend fun JsonElement.parse_List_Ref_CodeReviewParticipantRecord(context: CallContext): List<Ref<CodeReviewParticipantRecord>> =
    asArray().map { it.parse_Ref_CodeReviewParticipantRecord(context) }

/**
 * Forcing reader: a null reference throws at !!.
 */
suspend fun JsonElement.parse_Ref_CodeReviewParticipantRecord(context: CallContext): Ref<CodeReviewParticipantRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewParticipantRecord>(json.asObject(), ctx) }!!

/**
 * Exact constant names only. Anything else makes valueOf throw.
 */
suspend fun JsonElement.parse_CodeReviewParticipantRole(context: CallContext): CodeReviewParticipantRole =
    CodeReviewParticipantRole.valueOf(asValue().stringValue())

/**
 * Open type: className, then the registry writes the concrete slot. ReviewerParam writes its
 * qualityGateSlot through this.
 */
fun CodeReviewParticipantSlotBase.jsonify_CodeReviewParticipantSlotBase(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * review and participant are references. reviewerState and theirTurn are optional old/new pairs,
 * written as KMod objects.
 */
fun CodeReviewParticipantWebhookEvent.jsonify_CodeReviewParticipantWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    meta?.let { meta -> __builder.putValue("meta") { value { meta.jsonify_KMetaMod(this, __registry) } } }
    __builder.put("review", review.selector())
    __builder.put("isMergeRequest", isMergeRequest)
    __builder.put("participant", participant.selector())
    reviewerState?.let { reviewerState -> __builder.putValue("reviewerState") { value { reviewerState.jsonify_KMod_ReviewerState(this, __registry) } } }
    theirTurn?.let { theirTurn -> __builder.putValue("theirTurn") { value { theirTurn.jsonify_KMod_Boolean(this, __registry) } } }
}

/**
 * review, isMergeRequest and participant are required. The three others are optional.
 */
suspend fun JsonElement.parse_CodeReviewParticipantWebhookEvent(context: CallContext): CodeReviewParticipantWebhookEvent =
    CodeReviewParticipantWebhookEvent(
        meta = asObject()["meta"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMetaMod(context) },
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        isMergeRequest = asObject()["isMergeRequest"]!!.asValue().boolValue(),
        participant = asObject()["participant"]!!.parse_Ref_TD_MemberProfile(context),
        reviewerState = asObject()["reviewerState"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMod_ReviewerState(context) },
        theirTurn = asObject()["theirTurn"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMod_Boolean(context) }
    )

/**
 * participants, the full participant objects, is left out when null. reviewers, authors and
 * watchers are always written as arrays of reference selectors.
 */
fun CodeReviewParticipants.jsonify_CodeReviewParticipants(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("projectId", projectId)
    participants?.let { participants -> __builder.putArray("participants") { participants.forEach { item -> pushValue { value { item.jsonify_CodeReviewParticipant(this, __registry) } } } } }
    reviewers.let { reviewers -> __builder.putArray("reviewers") { reviewers.forEach { push(it.selector()) } } }
    authors.let { authors -> __builder.putArray("authors") { authors.forEach { push(it.selector()) } } }
    watchers.let { watchers -> __builder.putArray("watchers") { watchers.forEach { push(it.selector()) } } }
    __builder.put("arenaId", arenaId)
}

/**
 * participants is optional. The three role lists are required and read as references, so a
 * participants object with only the role lists is valid.
 */
suspend fun JsonElement.parse_CodeReviewParticipants(context: CallContext): CodeReviewParticipants =
    CodeReviewParticipants(
        id = asObject()["id"]!!.asValue().stringValue(),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        participants = asObject()["participants"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_CodeReviewParticipant(context) },
        reviewers = asObject()["reviewers"]!!.parse_List_Ref_CodeReviewParticipantRecord(context),
        authors = asObject()["authors"]!!.parse_List_Ref_CodeReviewParticipantRecord(context),
        watchers = asObject()["watchers"]!!.parse_List_Ref_CodeReviewParticipantRecord(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Returns null when the registry's tryDeserializeRef gives no reference. The
 * M2ChannelContentCodeReviewFeed reader uses it.
 */
suspend fun JsonElement.parse_RefNullable_CodeReviewParticipants(context: CallContext): Ref<CodeReviewParticipants>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewParticipants>(json.asObject(), ctx) }

/**
 * Forcing reader used by MeCodeReviewParticipantRecord, where participants is required.
 */
suspend fun JsonElement.parse_Ref_CodeReviewParticipants(context: CallContext): Ref<CodeReviewParticipants> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewParticipants>(json.asObject(), ctx) }!!

/**
 * feedItemCreated is an ADateTime written as its millis. codeDiscussionId and temporaryId are left
 * out when null.
 */
fun CodeReviewPendingMessage.jsonify_CodeReviewPendingMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("reviewId", reviewId)
    __builder.put("feedItemId", feedItemId)
    __builder.put("feedItemCreated", feedItemCreated.millis)
    codeDiscussionId?.let { codeDiscussionId -> __builder.put("codeDiscussionId", codeDiscussionId) }
    __builder.put("archived", archived)
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
}

/**
 * codeDiscussionId and temporaryId are the only optional keys. feedItemCreated is read back
 * through parse_ADateTime.
 */
suspend fun JsonElement.parse_CodeReviewPendingMessage(context: CallContext): CodeReviewPendingMessage =
    CodeReviewPendingMessage(
        id = asObject()["id"]!!.asValue().stringValue(),
        reviewId = asObject()["reviewId"]!!.asValue().stringValue(),
        feedItemId = asObject()["feedItemId"]!!.asValue().stringValue(),
        feedItemCreated = asObject()["feedItemCreated"]!!.parse_ADateTime(context),
        codeDiscussionId = asObject()["codeDiscussionId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * count is an int and always written. temporaryId is the only field left out when null.
 */
fun CodeReviewPendingMessageCounter.jsonify_CodeReviewPendingMessageCounter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("projectId", projectId)
    __builder.put("count", count)
    __builder.put("archived", archived)
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
}

/**
 * id, projectId, count, archived and arenaId are required.
 */
suspend fun JsonElement.parse_CodeReviewPendingMessageCounter(context: CallContext): CodeReviewPendingMessageCounter =
    CodeReviewPendingMessageCounter(
        id = asObject()["id"]!!.asValue().stringValue(),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        count = asObject()["count"]!!.asValue().intValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Nullable reader for the counter reference held in a code review feed channel's content.
 */
suspend fun JsonElement.parse_RefNullable_CodeReviewPendingMessageCounter(context: CallContext): Ref<CodeReviewPendingMessageCounter>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewPendingMessageCounter>(json.asObject(), ctx) }

/**
 * Forcing reader for the counter reference that MeCodeReviewParticipantRecord requires.
 */
suspend fun JsonElement.parse_Ref_CodeReviewPendingMessageCounter(context: CallContext): Ref<CodeReviewPendingMessageCounter> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewPendingMessageCounter>(json.asObject(), ctx) }!!

/**
 * Reads each element as a CodeReviewRecord reference. CodeDiscussionRecord.reviews and
 * GitCommitWithGraph.reviews use it.
 */
suspend fun JsonElement.parse_List_Ref_CodeReviewRecord(context: CallContext): List<Ref<CodeReviewRecord>> =
    asArray().map { it.parse_Ref_CodeReviewRecord(context) }

/**
 * Asks the registry for a CodeReviewRecord through tryDeserializeRef and returns null when it
 * gives none.
 */
suspend fun JsonElement.parse_RefNullable_CodeReviewRecord(context: CallContext): Ref<CodeReviewRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewRecord>(json.asObject(), ctx) }

/**
 * Forcing form of the CodeReviewRecord reference reader: a null result throws at !!.
 */
suspend fun JsonElement.parse_Ref_CodeReviewRecord(context: CallContext): Ref<CodeReviewRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewRecord>(json.asObject(), ctx) }!!

/**
 * KOption keeps "not given" apart from a value. Only KOption.Value writes {"value":name}, and
 * every other KOption leaves the object empty. For example, Value(Closed) gives
 * {"value":"Closed"}.
 */
fun KOption<CodeReviewState>.jsonify_KOption_CodeReviewState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value.name)
}

/**
 * Reads a review state by exact name. MergeRequestRecord, CommitSetReviewRecord and several events
 * use it.
 */
suspend fun JsonElement.parse_CodeReviewState(context: CallContext): CodeReviewState =
    CodeReviewState.valueOf(asValue().stringValue())

/**
 * project is an optional reference. authors and participants are arrays of reference selectors,
 * branchSpec and pathSpec are arrays of strings, and titleRegex is always written as a string.
 */
fun CodeReviewSubscriptionFilter.jsonify_CodeReviewSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let { project -> __builder.put("project", project.selector()) }
    repository?.let { repository -> __builder.put("repository", repository) }
    authors.let { authors -> __builder.putArray("authors") { authors.forEach { push(it.selector()) } } }
    participants.let { participants -> __builder.putArray("participants") { participants.forEach { push(it.selector()) } } }
    branchSpec.let { branchSpec -> __builder.putArray("branchSpec") { branchSpec.forEach { push(it) } } }
    pathSpec.let { pathSpec -> __builder.putArray("pathSpec") { pathSpec.forEach { push(it) } } }
    __builder.put("titleRegex", titleRegex)
}

/**
 * All keys except project and repository are required. project goes through the RefNullable
 * reader, so a missing key gives null.
 */
suspend fun JsonElement.parse_CodeReviewSubscriptionFilter(context: CallContext): CodeReviewSubscriptionFilter =
    CodeReviewSubscriptionFilter(
        project = asObject()["project"]?.parse_RefNullable_PR_Project(context),
        repository = asObject()["repository"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        authors = asObject()["authors"]!!.parse_List_Ref_TD_MemberProfile(context),
        participants = asObject()["participants"]!!.parse_List_Ref_TD_MemberProfile(context),
        branchSpec = asObject()["branchSpec"]!!.parse_List_String(context),
        pathSpec = asObject()["pathSpec"]!!.parse_List_String(context),
        titleRegex = asObject()["titleRegex"]!!.asValue().stringValue()
    )

/**
 * The input form carries project, authors and participants as plain strings, not references, so
 * nothing here needs the registry's reference handling.
 */
fun CodeReviewSubscriptionFilterIn.jsonify_CodeReviewSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let { project -> __builder.put("project", project) }
    repository?.let { repository -> __builder.put("repository", repository) }
    authors.let { authors -> __builder.putArray("authors") { authors.forEach { push(it) } } }
    participants.let { participants -> __builder.putArray("participants") { participants.forEach { push(it) } } }
    branchSpec.let { branchSpec -> __builder.putArray("branchSpec") { branchSpec.forEach { push(it) } } }
    pathSpec.let { pathSpec -> __builder.putArray("pathSpec") { pathSpec.forEach { push(it) } } }
    __builder.put("titleRegex", titleRegex)
}

/**
 * project and repository are optional strings. The four lists and titleRegex are required.
 */
suspend fun JsonElement.parse_CodeReviewSubscriptionFilterIn(context: CallContext): CodeReviewSubscriptionFilterIn =
    CodeReviewSubscriptionFilterIn(
        project = asObject()["project"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        repository = asObject()["repository"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        authors = asObject()["authors"]!!.parse_List_String(context),
        participants = asObject()["participants"]!!.parse_List_String(context),
        branchSpec = asObject()["branchSpec"]!!.parse_List_String(context),
        pathSpec = asObject()["pathSpec"]!!.parse_List_String(context),
        titleRegex = asObject()["titleRegex"]!!.asValue().stringValue()
    )

/**
 * discussion is a nested DiscussionCounter. discussionId is left out when null.
 */
fun CodeReviewUnboundDiscussionCounter.jsonify_CodeReviewUnboundDiscussionCounter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    discussion.let { discussion -> __builder.putValue("discussion") { value { discussion.jsonify_DiscussionCounter(this, __registry) } } }
    discussionId?.let { discussionId -> __builder.put("discussionId", discussionId) }
    __builder.put("arenaId", arenaId)
}

/**
 * id, discussion and arenaId are required.
 */
suspend fun JsonElement.parse_CodeReviewUnboundDiscussionCounter(context: CallContext): CodeReviewUnboundDiscussionCounter =
    CodeReviewUnboundDiscussionCounter(
        id = asObject()["id"]!!.asValue().stringValue(),
        discussion = asObject()["discussion"]!!.parse_DiscussionCounter(context),
        discussionId = asObject()["discussionId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * review and item are references, with item pointing to a channel item. resolved and temporaryId
 * are left out when null, and pending is always written.
 */
fun CodeReviewUnboundDiscussionRecord.jsonify_CodeReviewUnboundDiscussionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("review", review.selector())
    __builder.put("item", item.selector())
    resolved?.let { resolved -> __builder.put("resolved", resolved) }
    __builder.put("pending", pending)
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
    __builder.put("archived", archived)
}

/**
 * A page of references, not of records. Each element of data is read as a reference.
 */
suspend fun JsonElement.parse_Batch_Ref_CodeReviewUnboundDiscussionRecord(context: CallContext): Batch<Ref<CodeReviewUnboundDiscussionRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_CodeReviewUnboundDiscussionRecord(context) }
    )

/**
 * pending is required, while resolved is optional. item is read by parse_Ref_ChannelItemRecord
 * from the client API.
 */
suspend fun JsonElement.parse_CodeReviewUnboundDiscussionRecord(context: CallContext): CodeReviewUnboundDiscussionRecord =
    CodeReviewUnboundDiscussionRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        item = asObject()["item"]!!.parse_Ref_ChannelItemRecord(context),
        resolved = asObject()["resolved"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        pending = asObject()["pending"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

/**
 * Forcing reader. The Unbound case of CodeReviewDiscussion depends on it.
 */
suspend fun JsonElement.parse_Ref_CodeReviewUnboundDiscussionRecord(context: CallContext): Ref<CodeReviewUnboundDiscussionRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewUnboundDiscussionRecord>(json.asObject(), ctx) }!!

/**
 * reviewId is always written. field is an enum written by name only when set.
 */
fun CodeReviewUnfurlContext.jsonify_CodeReviewUnfurlContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("reviewId", reviewId)
    field?.let { field -> __builder.put("field", field.name) }
}

/**
 * reviewId is required, and field reads as null when missing or JSON null.
 */
suspend fun JsonElement.parse_CodeReviewUnfurlContext(context: CallContext): CodeReviewUnfurlContext =
    CodeReviewUnfurlContext(
        reviewId = asObject()["reviewId"]!!.asValue().stringValue(),
        field = asObject()["field"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeReviewUnfurlContextField(context) }
    )

/**
 * Exact constant names only, checked by valueOf.
 */
suspend fun JsonElement.parse_CodeReviewUnfurlContextField(context: CallContext): CodeReviewUnfurlContextField =
    CodeReviewUnfurlContextField.valueOf(asValue().stringValue())

/**
 * Unlike the other webhook events here, meta is required and always written. The three mods are
 * optional KMod<String?> pairs, each written only when that field changed.
 */
fun CodeReviewUpdatedWebhookEvent.jsonify_CodeReviewUpdatedWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    meta.let { meta -> __builder.putValue("meta") { value { meta.jsonify_KMetaMod(this, __registry) } } }
    review?.let { review -> __builder.put("review", review.selector()) }
    titleMod?.let { titleMod -> __builder.putValue("titleMod") { value { titleMod.jsonify_KMod_String(this, __registry) } } }
    descriptionMod?.let { descriptionMod -> __builder.putValue("descriptionMod") { value { descriptionMod.jsonify_KMod_String(this, __registry) } } }
    targetBranchMod?.let { targetBranchMod -> __builder.putValue("targetBranchMod") { value { targetBranchMod.jsonify_KMod_String(this, __registry) } } }
}

/**
 * meta is read with !!, so an event without meta fails, unlike the other webhook readers. The
 * three mods read as null when missing.
 */
suspend fun JsonElement.parse_CodeReviewUpdatedWebhookEvent(context: CallContext): CodeReviewUpdatedWebhookEvent =
    CodeReviewUpdatedWebhookEvent(
        meta = asObject()["meta"]!!.parse_KMetaMod(context),
        review = asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context),
        titleMod = asObject()["titleMod"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMod_String(context) },
        descriptionMod = asObject()["descriptionMod"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMod_String(context) },
        targetBranchMod = asObject()["targetBranchMod"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMod_String(context) }
    )

/**
 * meta and review are optional. projectKey is nested through jsonify_ProjectKey, and repository,
 * reviewId, title and isMergeRequest are always written.
 */
fun CodeReviewWebhookEvent.jsonify_CodeReviewWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    meta?.let { meta -> __builder.putValue("meta") { value { meta.jsonify_KMetaMod(this, __registry) } } }
    review?.let { review -> __builder.put("review", review.selector()) }
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    __builder.put("reviewId", reviewId)
    __builder.put("title", title)
    __builder.put("isMergeRequest", isMergeRequest)
}

/**
 * projectKey, repository, reviewId, title and isMergeRequest are required.
 */
suspend fun JsonElement.parse_CodeReviewWebhookEvent(context: CallContext): CodeReviewWebhookEvent =
    CodeReviewWebhookEvent(
        meta = asObject()["meta"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KMetaMod(context) },
        review = asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context),
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        reviewId = asObject()["reviewId"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        isMergeRequest = asObject()["isMergeRequest"]!!.asValue().boolValue()
    )

/**
 * A page of reviews with message counts. next is required and totalCount optional.
 */
suspend fun JsonElement.parse_Batch_CodeReviewWithCount(context: CallContext): Batch<CodeReviewWithCount> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_CodeReviewWithCount(context) }
    )

/**
 * Both keys are required: the review reference and an int messagesCount.
 */
suspend fun JsonElement.parse_CodeReviewWithCount(context: CallContext): CodeReviewWithCount =
    CodeReviewWithCount(
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        messagesCount = asObject()["messagesCount"]!!.asValue().intValue()
    )

/**
 * codeDiscussion is a required reference, and accepted is left out when null.
 */
fun CodeSuggestedEditHeadContentDetails.jsonify_CodeSuggestedEditHeadContentDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("codeDiscussion", codeDiscussion.selector())
    accepted?.let { accepted -> __builder.put("accepted", accepted) }
}

/**
 * accepted reads as null when missing or JSON null.
 */
suspend fun JsonElement.parse_CodeSuggestedEditHeadContentDetails(context: CallContext): CodeSuggestedEditHeadContentDetails =
    CodeSuggestedEditHeadContentDetails(
        codeDiscussion = asObject()["codeDiscussion"]!!.parse_Ref_CodeDiscussionRecord(context),
        accepted = asObject()["accepted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * project is a reference, and commitDate is an ADateTime sent as its millis. authorProfile is an
 * optional reference, while authorName and authorEmail are always written.
 */
fun CommitInfo.jsonify_CommitInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("project", project.selector())
    __builder.put("repository", repository)
    __builder.put("commitId", commitId)
    __builder.put("message", message)
    __builder.put("commitDate", commitDate.millis)
    __builder.put("authorName", authorName)
    __builder.put("authorEmail", authorEmail)
    authorProfile?.let { authorProfile -> __builder.put("authorProfile", authorProfile.selector()) }
}

/**
 * All keys except authorProfile are required. commitDate is read back through parse_ADateTime.
 */
suspend fun JsonElement.parse_CommitInfo(context: CallContext): CommitInfo =
    CommitInfo(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        commitDate = asObject()["commitDate"]!!.parse_ADateTime(context),
        authorName = asObject()["authorName"]!!.asValue().stringValue(),
        authorEmail = asObject()["authorEmail"]!!.asValue().stringValue(),
        authorProfile = asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context)
    )

/**
 * Forcing reader for the commit links container that NewMergeRequestFromIssueActionContext
 * requires.
 */
suspend fun JsonElement.parse_Ref_CommitLinksContainer(context: CallContext): Ref<CommitLinksContainer> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CommitLinksContainer>(json.asObject(), ctx) }!!

/**
 * Three plain strings, all always written.
 */
fun CommitMessageUnfurlContext.jsonify_CommitMessageUnfurlContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("projectId", projectId)
    __builder.put("repo", repo)
    __builder.put("commitId", commitId)
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_CommitMessageUnfurlContext(context: CallContext): CommitMessageUnfurlContext =
    CommitMessageUnfurlContext(
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        repo = asObject()["repo"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue()
    )

/**
 * Each unfurl is written in full through jsonify_Unfurl, not as a reference.
 */
fun CommitMessageUnfurlsRecord.jsonify_CommitMessageUnfurlsRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    unfurls.let { unfurls -> __builder.putArray("unfurls") { unfurls.forEach { item -> pushValue { value { item.jsonify_Unfurl(this, __registry) } } } } }
}

/**
 * Both keys are required. The unfurls are read by parse_List_Unfurl.
 */
suspend fun JsonElement.parse_CommitMessageUnfurlsRecord(context: CallContext): CommitMessageUnfurlsRecord =
    CommitMessageUnfurlsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        unfurls = asObject()["unfurls"]!!.parse_List_Unfurl(context)
    )

/**
 * Nullable reader for the message unfurls reference of UnfurlDetailsCommit.
 */
suspend fun JsonElement.parse_RefNullable_CommitMessageUnfurlsRecord(context: CallContext): Ref<CommitMessageUnfurlsRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CommitMessageUnfurlsRecord>(json.asObject(), ctx) }

/**
 * Writes the same keys as jsonify_MergeRequestRecord except branchPairs, projectRepos,
 * safeMergeInProgress, hasOwnedFiles and externalLink. project is nested through
 * jsonify_ProjectKey and state is an enum name.
 */
fun CommitSetReviewRecord.jsonify_CommitSetReviewRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    project.let { project -> __builder.putValue("project") { value { project.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("projectId", projectId)
    __builder.put("number", number)
    __builder.put("title", title)
    titleUnfurls?.let { titleUnfurls -> __builder.putArray("titleUnfurls") { titleUnfurls.forEach { item -> pushValue { value { item.jsonify_Unfurl(this, __registry) } } } } }
    __builder.put("state", state.name)
    canBeReopened?.let { canBeReopened -> __builder.put("canBeReopened", canBeReopened) }
    // createdAt is written as a plain long, not as an ADateTime's millis, and read back with
    // longValue.
    __builder.put("createdAt", createdAt)
    createdBy?.let { createdBy -> __builder.put("createdBy", createdBy.selector()) }
    timestamp?.let { timestamp -> __builder.put("timestamp", timestamp) }
    turnBased?.let { turnBased -> __builder.put("turnBased", turnBased) }
    participants.let { participants -> __builder.putArray("participants") { participants.forEach { item -> pushValue { value { item.jsonify_CodeReviewParticipant(this, __registry) } } } } }
    feedChannel?.let { feedChannel -> __builder.put("feedChannel", feedChannel.selector()) }
    feedChannelId?.let { feedChannelId -> __builder.put("feedChannelId", feedChannelId) }
    descriptionFeedChannelItemId?.let { descriptionFeedChannelItemId -> __builder.put("descriptionFeedChannelItemId", descriptionFeedChannelItemId) }
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
}

/**
 * The required keys match those of parse_MergeRequestRecord, minus the branch fields. createdBy
 * and feedChannel use the RefNullable readers.
 */
suspend fun JsonElement.parse_CommitSetReviewRecord(context: CallContext): CommitSetReviewRecord =
    CommitSetReviewRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        project = asObject()["project"]!!.parse_ProjectKey(context),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        number = asObject()["number"]!!.asValue().intValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        titleUnfurls = asObject()["titleUnfurls"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_Unfurl(context) },
        state = asObject()["state"]!!.parse_CodeReviewState(context),
        canBeReopened = asObject()["canBeReopened"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        createdAt = asObject()["createdAt"]!!.asValue().longValue(),
        createdBy = asObject()["createdBy"]?.parse_RefNullable_TD_MemberProfile(context),
        timestamp = asObject()["timestamp"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        turnBased = asObject()["turnBased"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        participants = asObject()["participants"]!!.parse_List_CodeReviewParticipant(context),
        feedChannel = asObject()["feedChannel"]?.parse_RefNullable_M2ChannelRecord(context),
        feedChannelId = asObject()["feedChannelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        descriptionFeedChannelItemId = asObject()["descriptionFeedChannelItemId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Forcing reader for a commit set review reference.
 */
suspend fun JsonElement.parse_Ref_CommitSetReviewRecord(context: CallContext): Ref<CommitSetReviewRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CommitSetReviewRecord>(json.asObject(), ctx) }!!

/**
 * Open type: className, then the registry writes the concrete item.
 */
fun ContextMenuItemUiExtensionApi.jsonify_ContextMenuItemUiExtensionApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * The concrete item is chosen and built by the registry.
 */
suspend fun JsonElement.parse_ContextMenuItemUiExtensionApi(context: CallContext): ContextMenuItemUiExtensionApi =
    context.registry.deserialize(asObject(), context)

/**
 * Registry-written input form, tagged with the runtime class's simple name.
 */
fun ContextMenuItemUiExtensionIn.jsonify_ContextMenuItemUiExtensionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * The concrete input item is built by the registry.
 */
suspend fun JsonElement.parse_ContextMenuItemUiExtensionIn(context: CallContext): ContextMenuItemUiExtensionIn =
    context.registry.deserialize(asObject(), context)

/**
 * Two plain values, typeCode and code, both always written.
 */
fun DTO_Right.jsonify_DTO_Right(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("typeCode", typeCode)
    __builder.put("code", code)
}

/**
 * code and category are left out when null. featureFlag is nested through jsonify_FeatureFlag, and
 * rights is always written as an array of {typeCode, code} objects.
 */
fun DTO_Role.jsonify_DTO_Role(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("roleId", roleId)
    __builder.put("title", title)
    __builder.put("fullTitle", fullTitle)
    code?.let { code -> __builder.put("code", code) }
    category?.let { category -> __builder.put("category", category) }
    __builder.put("editable", editable)
    __builder.put("resetToDefaultsAvailable", resetToDefaultsAvailable)
    featureFlag?.let { featureFlag -> __builder.putValue("featureFlag") { value { featureFlag.jsonify_FeatureFlag(this, __registry) } } }
    rights.let { rights -> __builder.putArray("rights") { rights.forEach { item -> pushValue { value { item.jsonify_DTO_Right(this, __registry) } } } } }
}

/**
 * Reads each role with parse_DTO_Role from the client API. MergeRequestQualityGateSettings uses it
 * for roles.
 */
suspend fun JsonElement.parse_List_DTO_Role(context: CallContext): List<DTO_Role> =
    asArray().map { it.parse_DTO_Role(context) }

/**
 * Both texts, old and new, are required strings.
 */
suspend fun JsonElement.parse_DescriptionDiff(context: CallContext): DescriptionDiff =
    DescriptionDiff(
        oldText = asObject()["oldText"]!!.asValue().stringValue(),
        newText = asObject()["newText"]!!.asValue().stringValue()
    )

/**
 * left is optional and left out when null, while right is always written. Each side is nested with
 * its className.
 */
fun DiffContext.jsonify_DiffContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    left?.let { left -> __builder.putValue("left") { value { left.jsonify_DiffSide(this, __registry) } } }
    right.let { right -> __builder.putValue("right") { value { right.jsonify_DiffSide(this, __registry) } } }
}

/**
 * Empty writes only revision, while NonEmpty writes revision and path. The className decides which
 * keys a reader should expect.
 */
fun DiffSide.jsonify_DiffSide(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is DiffSide.Empty -> {__builder.put("revision", revision)}
        is DiffSide.NonEmpty -> {__builder.put("revision", revision); __builder.put("path", path)}
    }
}

/**
 * Five int counts, all always written.
 */
fun DiscussionCounter.jsonify_DiscussionCounter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("resolved", resolved)
    __builder.put("unresolved", unresolved)
    __builder.put("unresolvedSuggestedEdits", unresolvedSuggestedEdits)
    __builder.put("acceptedSuggestedEdits", acceptedSuggestedEdits)
    __builder.put("rejectedSuggestedEdits", rejectedSuggestedEdits)
}

/**
 * All five counts are required and must be JSON integers.
 */
suspend fun JsonElement.parse_DiscussionCounter(context: CallContext): DiscussionCounter =
    DiscussionCounter(
        resolved = asObject()["resolved"]!!.asValue().intValue(),
        unresolved = asObject()["unresolved"]!!.asValue().intValue(),
        unresolvedSuggestedEdits = asObject()["unresolvedSuggestedEdits"]!!.asValue().intValue(),
        acceptedSuggestedEdits = asObject()["acceptedSuggestedEdits"]!!.asValue().intValue(),
        rejectedSuggestedEdits = asObject()["rejectedSuggestedEdits"]!!.asValue().intValue()
    )

/**
 * "Created" carries the whole propagated discussion. "Removed" carries the channel reference and
 * an optional discussionId read as a long, not as a string. Any other className throws.
 */
suspend fun JsonElement.parse_DiscussionEvent(context: CallContext): DiscussionEvent =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Created" -> DiscussionEvent.Created(
            discussion = asObject()["discussion"]!!.parse_PropagatedCodeDiscussion(context)
        )
        "Removed" -> DiscussionEvent.Removed(
            channel = asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context),
            discussionId = asObject()["discussionId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() }
        )
        else -> error("Unknown DiscussionEvent: $className")
    }

/**
 * files is a nested MergeRequestFiles. discussions is always written, and codeIssues only when
 * non-null.
 */
fun DiscussionEventWithDiscussion.jsonify_DiscussionEventWithDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    files.let { files -> __builder.putValue("files") { value { files.jsonify_MergeRequestFiles(this, __registry) } } }
    discussions.let { discussions -> __builder.putArray("discussions") { discussions.forEach { item -> pushValue { value { item.jsonify_PropagatedCodeDiscussion(this, __registry) } } } } }
    codeIssues?.let { codeIssues -> __builder.putArray("codeIssues") { codeIssues.forEach { item -> pushValue { value { item.jsonify_PropagatedCodeIssue(this, __registry) } } } } }
}

/**
 * files and discussions are required. codeIssues reads as null when missing or JSON null.
 */
suspend fun JsonElement.parse_DiscussionEventWithDiscussion(context: CallContext): DiscussionEventWithDiscussion =
    DiscussionEventWithDiscussion(
        files = asObject()["files"]!!.parse_MergeRequestFiles(context),
        discussions = asObject()["discussions"]!!.parse_List_PropagatedCodeDiscussion(context),
        codeIssues = asObject()["codeIssues"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_PropagatedCodeIssue(context) }
    )

/**
 * Both keys are required: name and displayName.
 */
suspend fun JsonElement.parse_EncodingDefinition(context: CallContext): EncodingDefinition =
    EncodingDefinition(
        name = asObject()["name"]!!.asValue().stringValue(),
        displayName = asObject()["displayName"]!!.asValue().stringValue()
    )

/**
 * List form of parse_EncodingDefinition.
 */
suspend fun JsonElement.parse_List_EncodingDefinition(context: CallContext): List<EncodingDefinition> =
    asArray().map { it.parse_EncodingDefinition(context) }

/**
 * Writes the bare enum name into a value context, in the same way as jsonify_CodeIssueLevel.
 */
fun ExecutionStatus.jsonify_ExecutionStatus(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

/**
 * Reads a bare enum name. An unknown name makes valueOf throw.
 */
suspend fun JsonElement.parse_ExecutionStatus(context: CallContext): ExecutionStatus =
    ExecutionStatus.valueOf(asValue().stringValue())

/**
 * Wraps a single required check object.
 */
suspend fun JsonElement.parse_ExternalCheckChangedEvent(context: CallContext): ExternalCheckChangedEvent =
    ExternalCheckChangedEvent(
        check = asObject()["check"]!!.parse_ExternalCheckDTO(context)
    )

/**
 * All four keys are required. executionStatus must be an ExecutionStatus constant name.
 */
suspend fun JsonElement.parse_ExternalCheckDTO(context: CallContext): ExternalCheckDTO =
    ExternalCheckDTO(
        externalServiceName = asObject()["externalServiceName"]!!.asValue().stringValue(),
        taskId = asObject()["taskId"]!!.asValue().stringValue(),
        taskName = asObject()["taskName"]!!.asValue().stringValue(),
        executionStatus = asObject()["executionStatus"]!!.parse_ExecutionStatus(context)
    )

/**
 * List form of parse_ExternalCheckDTO.
 */
suspend fun JsonElement.parse_List_ExternalCheckDTO(context: CallContext): List<ExternalCheckDTO> =
    asArray().map { it.parse_ExternalCheckDTO(context) }

/**
 * Two plain strings, id and url.
 */
fun ExternalCodeReviewLink.jsonify_ExternalCodeReviewLink(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("url", url)
}

/**
 * Both keys are required.
 */
suspend fun JsonElement.parse_ExternalCodeReviewLink(context: CallContext): ExternalCodeReviewLink =
    ExternalCodeReviewLink(
        id = asObject()["id"]!!.asValue().stringValue(),
        url = asObject()["url"]!!.asValue().stringValue()
    )

/**
 * id and externalTrackerProjectId are always written.
 */
fun ExternalIssueId.jsonify_ExternalIssueId(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("externalTrackerProjectId", externalTrackerProjectId)
}

/**
 * Reads each element with parse_ExternalIssueId from the client API.
 */
suspend fun JsonElement.parse_List_ExternalIssueId(context: CallContext): List<ExternalIssueId> =
    asArray().map { it.parse_ExternalIssueId(context) }

/**
 * Writes the same two keys as jsonify_ExternalIssueId.
 */
fun ExternalIssueIdIn.jsonify_ExternalIssueIdIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("externalTrackerProjectId", externalTrackerProjectId)
}

/**
 * status is written by name. since is nested through jsonify_FeatureFlagDate, and since and
 * issueNumber are left out when null.
 */
fun FeatureFlag.jsonify_FeatureFlag(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("description", description)
    __builder.put("status", status.name)
    __builder.put("owner", owner)
    since?.let { since -> __builder.putValue("since") { value { since.jsonify_FeatureFlagDate(this, __registry) } } }
    issueNumber?.let { issueNumber -> __builder.put("issueNumber", issueNumber) }
}

/**
 * The date is written as three separate numbers, year, month and day, not as one timestamp.
 */
fun FeatureFlagDate.jsonify_FeatureFlagDate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("year", year)
    __builder.put("month", month)
    __builder.put("day", day)
}

/**
 * repository is left out when null. files is always written as an array of strings.
 */
fun FileSetInReview.jsonify_FileSetInReview(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    repository?.let { repository -> __builder.put("repository", repository) }
    files.let { files -> __builder.putArray("files") { files.forEach { push(it) } } }
}

/**
 * files is required, and repository reads as null when missing or JSON null.
 */
suspend fun JsonElement.parse_FileSetInReview(context: CallContext): FileSetInReview =
    FileSetInReview(
        repository = asObject()["repository"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        files = asObject()["files"]!!.parse_List_String(context)
    )

/**
 * The concrete issue id is chosen and built by the registry.
 */
suspend fun JsonElement.parse_GenericIssueId(context: CallContext): GenericIssueId =
    context.registry.deserialize(asObject(), context)

/**
 * List form of the registry-based issue id reader. GitCommitWithGraph uses it for linkedIssues.
 */
suspend fun JsonElement.parse_List_GenericIssueId(context: CallContext): List<GenericIssueId> =
    asArray().map { it.parse_GenericIssueId(context) }

/**
 * name and email, both always written.
 */
fun GitAuthorInfo.jsonify_GitAuthorInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("email", email)
}

/**
 * All five keys are required, including both reachability flags.
 */
suspend fun JsonElement.parse_GitCommitBranchHeads(context: CallContext): GitCommitBranchHeads =
    GitCommitBranchHeads(
        id = asObject()["id"]!!.asValue().stringValue(),
        branchHeads = asObject()["branchHeads"]!!.parse_List_String(context),
        branchesWithMergeRequests = asObject()["branchesWithMergeRequests"]!!.parse_List_String(context),
        isReachable = asObject()["isReachable"]!!.asValue().boolValue(),
        isReachableFromDefault = asObject()["isReachableFromDefault"]!!.asValue().boolValue()
    )

/**
 * List form of parse_GitCommitBranchHeads.
 */
suspend fun JsonElement.parse_List_GitCommitBranchHeads(context: CallContext): List<GitCommitBranchHeads> =
    asArray().map { it.parse_GitCommitBranchHeads(context) }

/**
 * Reads each change with parse_GitCommitChange from the client API.
 */
suspend fun JsonElement.parse_List_GitCommitChange(context: CallContext): List<GitCommitChange> =
    asArray().map { it.parse_GitCommitChange(context) }

/**
 * changes is written as nested objects, with the overflow flag beside them.
 */
fun GitCommitChanges.jsonify_GitCommitChanges(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    changes.let { changes -> __builder.putArray("changes") { changes.forEach { item -> pushValue { value { item.jsonify_GitCommitChange(this, __registry) } } } } }
    __builder.put("overflow", overflow)
}

/**
 * Both keys are required.
 */
suspend fun JsonElement.parse_GitCommitChanges(context: CallContext): GitCommitChanges =
    GitCommitChanges(
        changes = asObject()["changes"]!!.parse_List_GitCommitChange(context),
        overflow = asObject()["overflow"]!!.asValue().boolValue()
    )

/**
 * authorDate and commitDate are written as the values they hold. author and committer are nested
 * GitAuthorInfo objects, and the profiles are optional references. parents and heads are string
 * arrays, signature is nested with its className, and committerIsSpace is left out when null.
 */
fun GitCommitInfo.jsonify_GitCommitInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("message", message)
    __builder.put("authorDate", authorDate)
    __builder.put("commitDate", commitDate)
    author.let { author -> __builder.putValue("author") { value { author.jsonify_GitAuthorInfo(this, __registry) } } }
    authorProfile?.let { authorProfile -> __builder.put("authorProfile", authorProfile.selector()) }
    committer.let { committer -> __builder.putValue("committer") { value { committer.jsonify_GitAuthorInfo(this, __registry) } } }
    committerProfile?.let { committerProfile -> __builder.put("committerProfile", committerProfile.selector()) }
    parents.let { parents -> __builder.putArray("parents") { parents.forEach { push(it) } } }
    heads.let { heads -> __builder.putArray("heads") { heads.forEach { push(it) } } }
    signature?.let { signature -> __builder.putValue("signature") { value { signature.jsonify_GitCommitSignature(this, __registry) } } }
    committerIsSpace?.let { committerIsSpace -> __builder.put("committerIsSpace", committerIsSpace) }
}

/**
 * commit and changes are both nested objects and always written.
 */
fun GitCommitInfoWithChanges.jsonify_GitCommitInfoWithChanges(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    commit.let { commit -> __builder.putValue("commit") { value { commit.jsonify_GitCommitInfo(this, __registry) } } }
    changes.let { changes -> __builder.putValue("changes") { value { changes.jsonify_GitCommitChanges(this, __registry) } } }
}

/**
 * Both keys are required. commit is read by parse_GitCommitInfo from the client API.
 */
suspend fun JsonElement.parse_GitCommitInfoWithChanges(context: CallContext): GitCommitInfoWithChanges =
    GitCommitInfoWithChanges(
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context),
        changes = asObject()["changes"]!!.parse_GitCommitChanges(context)
    )

/**
 * List form of parse_GitCommitInfoWithChanges. RepoChanges uses it for its commits.
 */
suspend fun JsonElement.parse_List_GitCommitInfoWithChanges(context: CallContext): List<GitCommitInfoWithChanges> =
    asArray().map { it.parse_GitCommitInfoWithChanges(context) }

/**
 * Five cases. Verified and ExpiredKey write description. RevokedKey writes description and, when
 * set, revokeComment. NotVerified writes only className, and Raw writes signature and
 * signedDataB64.
 */
fun GitCommitSignature.jsonify_GitCommitSignature(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is GitCommitSignature.Verified -> {__builder.put("description", description)}
        is GitCommitSignature.ExpiredKey -> {__builder.put("description", description)}
        is GitCommitSignature.RevokedKey -> {__builder.put("description", description); revokeComment?.let { revokeComment -> __builder.put("revokeComment", revokeComment) }}
        is GitCommitSignature.NotVerified -> {}
        is GitCommitSignature.Raw -> {__builder.put("signature", signature); __builder.put("signedDataB64", signedDataB64)}
    }
}

/**
 * A page of commits with graph layout. next is required and totalCount optional.
 */
suspend fun JsonElement.parse_Batch_GitCommitWithGraph(context: CallContext): Batch<GitCommitWithGraph> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GitCommitWithGraph(context) }
    )

/**
 * layout and linkedIssues are optional. deployments is read as a list of string pairs, with the
 * second string nullable, by the pair reader near the end of the file. reviews is a list of review
 * references, and unreachable is required.
 */
suspend fun JsonElement.parse_GitCommitWithGraph(context: CallContext): GitCommitWithGraph =
    GitCommitWithGraph(
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context),
        layout = asObject()["layout"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitGraphLayoutLine(context) },
        commitMessageUnfurls = asObject()["commitMessageUnfurls"]!!.parse_List_Unfurl(context),
        deployments = asObject()["deployments"]!!.parse_List_Pair_String_StringNullable(context),
        issueIds = asObject()["issueIds"]!!.parse_List_String(context),
        linkedIssues = asObject()["linkedIssues"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_GenericIssueId(context) },
        reviews = asObject()["reviews"]!!.parse_List_Ref_CodeReviewRecord(context),
        unreachable = asObject()["unreachable"]!!.asValue().boolValue()
    )

/**
 * List form of parse_GitCommitWithGraph. RevisionsInReview uses it.
 */
suspend fun JsonElement.parse_List_GitCommitWithGraph(context: CallContext): List<GitCommitWithGraph> =
    asArray().map { it.parse_GitCommitWithGraph(context) }

/**
 * Both keys are required. commitMessageUnfurls is read by parse_List_Unfurl.
 */
suspend fun JsonElement.parse_GitCommitWithMessageUnfurls(context: CallContext): GitCommitWithMessageUnfurls =
    GitCommitWithMessageUnfurls(
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context),
        commitMessageUnfurls = asObject()["commitMessageUnfurls"]!!.parse_List_Unfurl(context)
    )

/**
 * List form of parse_GitCommitWithMessageUnfurls.
 */
suspend fun JsonElement.parse_List_GitCommitWithMessageUnfurls(context: CallContext): List<GitCommitWithMessageUnfurls> =
    asArray().map { it.parse_GitCommitWithMessageUnfurls(context) }

/**
 * A page of commits, each with its project and repository. next is required.
 */
suspend fun JsonElement.parse_Batch_GitCommitWithProject(context: CallContext): Batch<GitCommitWithProject> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GitCommitWithProject(context) }
    )

/**
 * All three keys are required, and project is a reference.
 */
suspend fun JsonElement.parse_GitCommitWithProject(context: CallContext): GitCommitWithProject =
    GitCommitWithProject(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context)
    )

/**
 * commit is required, and reviewNumber reads as null when missing or JSON null.
 */
suspend fun JsonElement.parse_GitCommitWithReviewNumber(context: CallContext): GitCommitWithReviewNumber =
    GitCommitWithReviewNumber(
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context),
        reviewNumber = asObject()["reviewNumber"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_GitGraphEdgeLineStyle(context: CallContext): GitGraphEdgeLineStyle =
    GitGraphEdgeLineStyle.valueOf(asValue().stringValue())

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_GitGraphEdgeType(context: CallContext): GitGraphEdgeType =
    GitGraphEdgeType.valueOf(asValue().stringValue())

/**
 * All six keys are required. from, to and color are ints, type and style are enum names, and
 * hasArrow is a boolean.
 */
suspend fun JsonElement.parse_GitGraphLayoutEdge(context: CallContext): GitGraphLayoutEdge =
    GitGraphLayoutEdge(
        from = asObject()["from"]!!.asValue().intValue(),
        to = asObject()["to"]!!.asValue().intValue(),
        type = asObject()["type"]!!.parse_GitGraphEdgeType(context),
        style = asObject()["style"]!!.parse_GitGraphEdgeLineStyle(context),
        hasArrow = asObject()["hasArrow"]!!.asValue().boolValue(),
        color = asObject()["color"]!!.asValue().intValue()
    )

/**
 * List form of parse_GitGraphLayoutEdge.
 */
suspend fun JsonElement.parse_List_GitGraphLayoutEdge(context: CallContext): List<GitGraphLayoutEdge> =
    asArray().map { it.parse_GitGraphLayoutEdge(context) }

/**
 * Both the nodes and the edges arrays are required.
 */
suspend fun JsonElement.parse_GitGraphLayoutLine(context: CallContext): GitGraphLayoutLine =
    GitGraphLayoutLine(
        nodes = asObject()["nodes"]!!.parse_List_GitGraphLayoutNode(context),
        edges = asObject()["edges"]!!.parse_List_GitGraphLayoutEdge(context)
    )

/**
 * pos and color are both required ints.
 */
suspend fun JsonElement.parse_GitGraphLayoutNode(context: CallContext): GitGraphLayoutNode =
    GitGraphLayoutNode(
        pos = asObject()["pos"]!!.asValue().intValue(),
        color = asObject()["color"]!!.asValue().intValue()
    )

/**
 * List form of parse_GitGraphLayoutNode.
 */
suspend fun JsonElement.parse_List_GitGraphLayoutNode(context: CallContext): List<GitGraphLayoutNode> =
    asArray().map { it.parse_GitGraphLayoutNode(context) }

/**
 * login is required. profile uses the RefNullable reader, so a missing key or an unresolvable
 * reference gives null.
 */
suspend fun JsonElement.parse_GitHubCollaborator(context: CallContext): GitHubCollaborator =
    GitHubCollaborator(
        login = asObject()["login"]!!.asValue().stringValue(),
        profile = asObject()["profile"]?.parse_RefNullable_TD_MemberProfile(context)
    )

/**
 * List form of parse_GitHubCollaborator.
 */
suspend fun JsonElement.parse_List_GitHubCollaborator(context: CallContext): List<GitHubCollaborator> =
    asArray().map { it.parse_GitHubCollaborator(context) }

/**
 * url is always written. auth is nested through jsonify_RemoteRepositoryAuth only when set.
 */
fun GitHubRemoteRepository.jsonify_GitHubRemoteRepository(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("url", url)
    auth?.let { auth -> __builder.putValue("auth") { value { auth.jsonify_RemoteRepositoryAuth(this, __registry) } } }
}

/**
 * verified is required, and message reads as null when missing or JSON null.
 */
suspend fun JsonElement.parse_GitHubTokenProps(context: CallContext): GitHubTokenProps =
    GitHubTokenProps(
        verified = asObject()["verified"]!!.asValue().boolValue(),
        message = asObject()["message"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_GitMergeMode(context: CallContext): GitMergeMode =
    GitMergeMode.valueOf(asValue().stringValue())

/**
 * Exact constant names only. MergeRequestFiles and MergeRequestStatus use it for mergeStatus.
 */
suspend fun JsonElement.parse_GitMergeStatus(context: CallContext): GitMergeStatus =
    GitMergeStatus.valueOf(asValue().stringValue())

/**
 * Writes one page of merged files. next is always written, totalCount only when known, and data as
 * nested objects in page order.
 */
fun Batch<GitMergedFile>.jsonify_Batch_GitMergedFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("next", next)
    totalCount?.let { __builder.put("totalCount", it) }
    __builder.putArray("data") { data.forEach { item -> pushValue { value { item.jsonify_GitMergedFile(this, __registry) } } } }
}

/**
 * next is required and totalCount optional. Each element of data goes through parse_GitMergedFile.
 */
suspend fun JsonElement.parse_Batch_GitMergedFile(context: CallContext): Batch<GitMergedFile> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GitMergedFile(context) }
    )

/**
 * name, entryType and conflicting are required. The ids, oldName, diffSize and properties are
 * optional and read as null when missing or JSON null.
 */
suspend fun JsonElement.parse_GitMergedFile(context: CallContext): GitMergedFile =
    GitMergedFile(
        name = asObject()["name"]!!.asValue().stringValue(),
        oldName = asObject()["oldName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        baseId = asObject()["baseId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        sourceId = asObject()["sourceId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        targetId = asObject()["targetId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        diffSize = asObject()["diffSize"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitDiffSize(context) },
        entryType = asObject()["entryType"]!!.parse_GitEntryType(context),
        conflicting = asObject()["conflicting"]!!.asValue().boolValue(),
        properties = asObject()["properties"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFileProperties(context) }
    )

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_GitRebaseMode(context: CallContext): GitRebaseMode =
    GitRebaseMode.valueOf(asValue().stringValue())

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_GitSquashMode(context: CallContext): GitSquashMode =
    GitSquashMode.valueOf(asValue().stringValue())

/**
 * projectKey and commit are nested objects, and the other three fields are always written.
 */
fun GoToEverythingBranchDetails.jsonify_GoToEverythingBranchDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    __builder.put("name", name)
    commit.let { commit -> __builder.putValue("commit") { value { commit.jsonify_GoToEverythingCommitInfo(this, __registry) } } }
    __builder.put("inExplicitContext", inExplicitContext)
}

/**
 * All five keys are required.
 */
suspend fun JsonElement.parse_GoToEverythingBranchDetails(context: CallContext): GoToEverythingBranchDetails =
    GoToEverythingBranchDetails(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.parse_GoToEverythingCommitInfo(context),
        inExplicitContext = asObject()["inExplicitContext"]!!.asValue().boolValue()
    )

/**
 * date is a plain long. authorProfile is an optional reference, left out when null.
 */
fun GoToEverythingCommitDetails.jsonify_GoToEverythingCommitDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    __builder.put("sha", sha)
    __builder.put("message", message)
    __builder.put("author", author)
    __builder.put("date", date)
    authorProfile?.let { authorProfile -> __builder.put("authorProfile", authorProfile.selector()) }
    __builder.put("inExplicitContext", inExplicitContext)
}

/**
 * All keys except authorProfile are required. date is read with longValue.
 */
suspend fun JsonElement.parse_GoToEverythingCommitDetails(context: CallContext): GoToEverythingCommitDetails =
    GoToEverythingCommitDetails(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        sha = asObject()["sha"]!!.asValue().stringValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        author = asObject()["author"]!!.asValue().stringValue(),
        date = asObject()["date"]!!.asValue().longValue(),
        authorProfile = asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        inExplicitContext = asObject()["inExplicitContext"]!!.asValue().boolValue()
    )

/**
 * author and date, both always written.
 */
fun GoToEverythingCommitInfo.jsonify_GoToEverythingCommitInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("author", author)
    __builder.put("date", date)
}

/**
 * Both keys are required, with date read as a long.
 */
suspend fun JsonElement.parse_GoToEverythingCommitInfo(context: CallContext): GoToEverythingCommitInfo =
    GoToEverythingCommitInfo(
        author = asObject()["author"]!!.asValue().stringValue(),
        date = asObject()["date"]!!.asValue().longValue()
    )

/**
 * projectKey is nested, and repository and starred are always written.
 */
fun GoToEverythingItemRepositoryDetails.jsonify_GoToEverythingItemRepositoryDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    __builder.put("starred", starred)
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_GoToEverythingItemRepositoryDetails(context: CallContext): GoToEverythingItemRepositoryDetails =
    GoToEverythingItemRepositoryDetails(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        starred = asObject()["starred"]!!.asValue().boolValue()
    )

/**
 * reviewRef is a reference. matchedText is left out when null.
 */
fun GoToEverythingReviewDetails.jsonify_GoToEverythingReviewDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("reviewRef", reviewRef.selector())
    matchedText?.let { matchedText -> __builder.put("matchedText", matchedText) }
}

/**
 * projectKey and reviewRef are required, and matchedText is optional.
 */
suspend fun JsonElement.parse_GoToEverythingReviewDetails(context: CallContext): GoToEverythingReviewDetails =
    GoToEverythingReviewDetails(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        reviewRef = asObject()["reviewRef"]!!.parse_Ref_CodeReviewRecord(context),
        matchedText = asObject()["matchedText"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

/**
 * file is nested through jsonify_GitFile. score is left out when null.
 */
fun GoToEverythingSourceFileDetails.jsonify_GoToEverythingSourceFileDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    file.let { file -> __builder.putValue("file") { value { file.jsonify_GitFile(this, __registry) } } }
    __builder.put("inExplicitContext", inExplicitContext)
    score?.let { score -> __builder.put("score", score) }
}

/**
 * score reads as a long and is null when missing or JSON null. The other four keys are required.
 */
suspend fun JsonElement.parse_GoToEverythingSourceFileDetails(context: CallContext): GoToEverythingSourceFileDetails =
    GoToEverythingSourceFileDetails(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        file = asObject()["file"]!!.parse_GitFile(context),
        inExplicitContext = asObject()["inExplicitContext"]!!.asValue().boolValue(),
        score = asObject()["score"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() }
    )

/**
 * text and both file offsets are always written. type, the two line numbers and the syntax,
 * deletes and inserts arrays are written only when non-null, and deletes and inserts hold
 * TextRange objects.
 */
fun InlineDiffLine.jsonify_InlineDiffLine(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("text", text)
    type?.let { type -> __builder.put("type", type.name) }
    oldLineNum?.let { oldLineNum -> __builder.put("oldLineNum", oldLineNum) }
    newLineNum?.let { newLineNum -> __builder.put("newLineNum", newLineNum) }
    __builder.put("oldFileOffset", oldFileOffset)
    __builder.put("newFileOffset", newFileOffset)
    syntax?.let { syntax -> __builder.putArray("syntax") { syntax.forEach { item -> pushValue { value { item.jsonify_SyntaxMarkup(this, __registry) } } } } }
    deletes?.let { deletes -> __builder.putArray("deletes") { deletes.forEach { item -> pushValue { value { item.jsonify_TextRange(this, __registry) } } } } }
    inserts?.let { inserts -> __builder.putArray("inserts") { inserts.forEach { item -> pushValue { value { item.jsonify_TextRange(this, __registry) } } } } }
}

/**
 * Exact constant names only. It is used for an anchor's optional interpolatedLineState.
 */
suspend fun JsonElement.parse_InterpolatedLineState(context: CallContext): InterpolatedLineState =
    InterpolatedLineState.valueOf(asValue().stringValue())

/**
 * review is a reference. issuePrefix and issueId are plain strings.
 */
fun IssueCodeReviewLinkRemoved.jsonify_IssueCodeReviewLinkRemoved(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("review", review.selector())
    __builder.put("issuePrefix", issuePrefix)
    __builder.put("issueId", issueId)
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_IssueCodeReviewLinkRemoved(context: CallContext): IssueCodeReviewLinkRemoved =
    IssueCodeReviewLinkRemoved(
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
        issueId = asObject()["issueId"]!!.asValue().stringValue()
    )

/**
 * project is a reference, and the other four fields are plain strings.
 */
fun IssueCommitLinkRemoved.jsonify_IssueCommitLinkRemoved(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("project", project.selector())
    __builder.put("repository", repository)
    __builder.put("commitId", commitId)
    __builder.put("issuePrefix", issuePrefix)
    __builder.put("issueId", issueId)
}

/**
 * All five keys are required.
 */
suspend fun JsonElement.parse_IssueCommitLinkRemoved(context: CallContext): IssueCommitLinkRemoved =
    IssueCommitLinkRemoved(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
        issueId = asObject()["issueId"]!!.asValue().stringValue()
    )

/**
 * Same keys as IssueCodeReviewLinkRemoved: a review reference, issuePrefix and issueId.
 */
fun IssueLinkedToCodeReview.jsonify_IssueLinkedToCodeReview(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("review", review.selector())
    __builder.put("issuePrefix", issuePrefix)
    __builder.put("issueId", issueId)
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_IssueLinkedToCodeReview(context: CallContext): IssueLinkedToCodeReview =
    IssueLinkedToCodeReview(
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
        issueId = asObject()["issueId"]!!.asValue().stringValue()
    )

/**
 * commit is a nested GitCommitInfo. commitChanges is left out when null, and commitUrl and the
 * issue keys are always written.
 */
fun IssueLinkedToCommit.jsonify_IssueLinkedToCommit(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("project", project.selector())
    __builder.put("repository", repository)
    commit.let { commit -> __builder.putValue("commit") { value { commit.jsonify_GitCommitInfo(this, __registry) } } }
    commitChanges?.let { commitChanges -> __builder.putValue("commitChanges") { value { commitChanges.jsonify_GitCommitChanges(this, __registry) } } }
    __builder.put("commitUrl", commitUrl)
    __builder.put("issuePrefix", issuePrefix)
    __builder.put("issueId", issueId)
}

/**
 * commitChanges is the only optional key.
 */
suspend fun JsonElement.parse_IssueLinkedToCommit(context: CallContext): IssueLinkedToCommit =
    IssueLinkedToCommit(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context),
        commitChanges = asObject()["commitChanges"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitCommitChanges(context) },
        commitUrl = asObject()["commitUrl"]!!.asValue().stringValue(),
        issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
        issueId = asObject()["issueId"]!!.asValue().stringValue()
    )

/**
 * principal is nested through jsonify_CPrincipal, and timestamp is sent as its millis. method is
 * always written.
 */
fun KMetaMod.jsonify_KMetaMod(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    principal.let { principal -> __builder.putValue("principal") { value { principal.jsonify_CPrincipal(this, __registry) } } }
    __builder.put("timestamp", timestamp.millis)
    __builder.put("method", method)
}

/**
 * Both keys are put without the ?.let null guard used for optional fields elsewhere, so old and
 * new are passed to put even when they are null.
 */
fun KMod<Boolean?>.jsonify_KMod_Boolean(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("old", old)
    __builder.put("new", new)
}

/**
 * A missing key reads as null. The values must be JSON booleans when present.
 */
suspend fun JsonElement.parse_KMod_Boolean(context: CallContext): KMod<Boolean?> =
    KMod(
        old = asObject()["old"]?.asValue()?.boolValue(),
        new = asObject()["new"]?.asValue()?.boolValue()
    )

/**
 * Each side is written as its enum name, or as null when that side has no state.
 */
fun KMod<ReviewerState?>.jsonify_KMod_ReviewerState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("old", old?.name)
    __builder.put("new", new?.name)
}

/**
 * A missing key reads as null. A present value goes through parse_ReviewerState, so it must be an
 * exact constant name.
 */
suspend fun JsonElement.parse_KMod_ReviewerState(context: CallContext): KMod<ReviewerState?> =
    KMod(
        old = asObject()["old"]?.parse_ReviewerState(context),
        new = asObject()["new"]?.parse_ReviewerState(context)
    )

/**
 * old and new are put unguarded, like the Boolean form.
 */
fun KMod<String?>.jsonify_KMod_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("old", old)
    __builder.put("new", new)
}

/**
 * A missing key reads as null. CodeReviewUpdatedWebhookEvent uses this form for its title,
 * description and target branch mods.
 */
suspend fun JsonElement.parse_KMod_String(context: CallContext): KMod<String?> =
    KMod(
        old = asObject()["old"]?.asValue()?.stringValue(),
        new = asObject()["new"]?.asValue()?.stringValue()
    )

/**
 * codeDiscussionId is a plain string and always written. codeDiscussion, the reference, is left
 * out when null.
 */
fun M2ChannelContentCodeDiscussion.jsonify_M2ChannelContentCodeDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("codeDiscussionId", codeDiscussionId)
    notificationDefaults.let { notificationDefaults -> __builder.putValue("notificationDefaults") { value { notificationDefaults.jsonify_ChannelSpecificDefaults(this, __registry) } } }
    codeDiscussion?.let { codeDiscussion -> __builder.put("codeDiscussion", codeDiscussion.selector()) }
}

/**
 * codeDiscussionId and notificationDefaults are required. The reference uses the RefNullable
 * reader.
 */
suspend fun JsonElement.parse_M2ChannelContentCodeDiscussion(context: CallContext): M2ChannelContentCodeDiscussion =
    M2ChannelContentCodeDiscussion(
        codeDiscussionId = asObject()["codeDiscussionId"]!!.asValue().stringValue(),
        notificationDefaults = asObject()["notificationDefaults"]!!.parse_ChannelSpecificDefaults(context),
        codeDiscussion = asObject()["codeDiscussion"]?.parse_RefNullable_CodeDiscussionRecord(context)
    )

/**
 * codeDiscussion and parent are required references. messageId is a plain string.
 */
fun M2ChannelContentCodeDiscussionInReview.jsonify_M2ChannelContentCodeDiscussionInReview(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    notificationDefaults.let { notificationDefaults -> __builder.putValue("notificationDefaults") { value { notificationDefaults.jsonify_ChannelSpecificDefaults(this, __registry) } } }
    __builder.put("codeDiscussion", codeDiscussion.selector())
    __builder.put("parent", parent.selector())
    __builder.put("messageId", messageId)
}

/**
 * All four keys are required. parent is read as a channel reference.
 */
suspend fun JsonElement.parse_M2ChannelContentCodeDiscussionInReview(context: CallContext): M2ChannelContentCodeDiscussionInReview =
    M2ChannelContentCodeDiscussionInReview(
        notificationDefaults = asObject()["notificationDefaults"]!!.parse_ChannelSpecificDefaults(context),
        codeDiscussion = asObject()["codeDiscussion"]!!.parse_Ref_CodeDiscussionRecord(context),
        parent = asObject()["parent"]!!.parse_Ref_M2ChannelRecord(context),
        messageId = asObject()["messageId"]!!.asValue().stringValue()
    )

/**
 * codeReviewDiscussion is written as a plain string, not as a reference.
 */
fun M2ChannelContentCodeReviewDiscussion.jsonify_M2ChannelContentCodeReviewDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("codeReviewDiscussion", codeReviewDiscussion)
    notificationDefaults.let { notificationDefaults -> __builder.putValue("notificationDefaults") { value { notificationDefaults.jsonify_ChannelSpecificDefaults(this, __registry) } } }
}

/**
 * Both keys are required, and codeReviewDiscussion is read with stringValue.
 */
suspend fun JsonElement.parse_M2ChannelContentCodeReviewDiscussion(context: CallContext): M2ChannelContentCodeReviewDiscussion =
    M2ChannelContentCodeReviewDiscussion(
        codeReviewDiscussion = asObject()["codeReviewDiscussion"]!!.asValue().stringValue(),
        notificationDefaults = asObject()["notificationDefaults"]!!.parse_ChannelSpecificDefaults(context)
    )

/**
 * codeReviewId is always written. The four references (codeReview, participants,
 * pendingMessageCounter, project) are each left out when null.
 */
fun M2ChannelContentCodeReviewFeed.jsonify_M2ChannelContentCodeReviewFeed(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("codeReviewId", codeReviewId)
    notificationDefaults.let { notificationDefaults -> __builder.putValue("notificationDefaults") { value { notificationDefaults.jsonify_ChannelSpecificDefaults(this, __registry) } } }
    codeReview?.let { codeReview -> __builder.put("codeReview", codeReview.selector()) }
    participants?.let { participants -> __builder.put("participants", participants.selector()) }
    pendingMessageCounter?.let { pendingMessageCounter -> __builder.put("pendingMessageCounter", pendingMessageCounter.selector()) }
    project?.let { project -> __builder.put("project", project.selector()) }
}

/**
 * codeReviewId and notificationDefaults are required. Each reference uses its RefNullable reader,
 * so a missing key gives null.
 */
suspend fun JsonElement.parse_M2ChannelContentCodeReviewFeed(context: CallContext): M2ChannelContentCodeReviewFeed =
    M2ChannelContentCodeReviewFeed(
        codeReviewId = asObject()["codeReviewId"]!!.asValue().stringValue(),
        notificationDefaults = asObject()["notificationDefaults"]!!.parse_ChannelSpecificDefaults(context),
        codeReview = asObject()["codeReview"]?.parse_RefNullable_CodeReviewRecord(context),
        participants = asObject()["participants"]?.parse_RefNullable_CodeReviewParticipants(context),
        pendingMessageCounter = asObject()["pendingMessageCounter"]?.parse_RefNullable_CodeReviewPendingMessageCounter(context),
        project = asObject()["project"]?.parse_RefNullable_PR_Project(context)
    )

/**
 * review, participants and pendingCounter are required references. role, theirTurn, reviewerState,
 * isApproveSticky, reviewOnlyOwnedFiles and temporaryId are left out when null.
 */
fun MeCodeReviewParticipantRecord.jsonify_MeCodeReviewParticipantRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    __builder.put("id", id)
    role?.let { role -> __builder.put("role", role.name) }
    theirTurn?.let { theirTurn -> __builder.put("theirTurn", theirTurn) }
    reviewerState?.let { reviewerState -> __builder.put("reviewerState", reviewerState.name) }
    isApproveSticky?.let { isApproveSticky -> __builder.put("isApproveSticky", isApproveSticky) }
    reviewOnlyOwnedFiles?.let { reviewOnlyOwnedFiles -> __builder.put("reviewOnlyOwnedFiles", reviewOnlyOwnedFiles) }
    __builder.put("review", review.selector())
    __builder.put("participants", participants.selector())
    __builder.put("pendingCounter", pendingCounter.selector())
    __builder.put("archived", archived)
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
}

/**
 * A page of references to the current user's participation records. next is required.
 */
suspend fun JsonElement.parse_Batch_Ref_MeCodeReviewParticipantRecord(context: CallContext): Batch<Ref<MeCodeReviewParticipantRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_MeCodeReviewParticipantRecord(context) }
    )

/**
 * arenaId, id, review, participants, pendingCounter and archived are required, and the five
 * participation fields and temporaryId are optional. Each of the three references must resolve,
 * because the forcing readers are used.
 */
suspend fun JsonElement.parse_MeCodeReviewParticipantRecord(context: CallContext): MeCodeReviewParticipantRecord =
    MeCodeReviewParticipantRecord(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        role = asObject()["role"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeReviewParticipantRole(context) },
        theirTurn = asObject()["theirTurn"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        reviewerState = asObject()["reviewerState"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ReviewerState(context) },
        isApproveSticky = asObject()["isApproveSticky"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        reviewOnlyOwnedFiles = asObject()["reviewOnlyOwnedFiles"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        participants = asObject()["participants"]!!.parse_Ref_CodeReviewParticipants(context),
        pendingCounter = asObject()["pendingCounter"]!!.parse_Ref_CodeReviewPendingMessageCounter(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

/**
 * Forcing reader for a participation record reference.
 */
suspend fun JsonElement.parse_Ref_MeCodeReviewParticipantRecord(context: CallContext): Ref<MeCodeReviewParticipantRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<MeCodeReviewParticipantRecord>(json.asObject(), ctx) }!!

/**
 * Open type: className, then the registry writes the concrete menu item.
 */
fun MenuItemUiExtensionApi.jsonify_MenuItemUiExtensionApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * The concrete menu item is chosen and built by the registry.
 */
suspend fun JsonElement.parse_MenuItemUiExtensionApi(context: CallContext): MenuItemUiExtensionApi =
    context.registry.deserialize(asObject(), context)

/**
 * Registry-written input form, tagged with its simple name.
 */
fun MenuItemUiExtensionIn.jsonify_MenuItemUiExtensionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * The concrete input menu item is built by the registry.
 */
suspend fun JsonElement.parse_MenuItemUiExtensionIn(context: CallContext): MenuItemUiExtensionIn =
    context.registry.deserialize(asObject(), context)

/**
 * displayName, ref and deleted are always written, and head is left out when null.
 */
fun MergeRequestBranch.jsonify_MergeRequestBranch(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("displayName", displayName)
    __builder.put("ref", ref)
    __builder.put("deleted", deleted)
    head?.let { head -> __builder.put("head", head) }
}

/**
 * head is the only optional key.
 */
suspend fun JsonElement.parse_MergeRequestBranch(context: CallContext): MergeRequestBranch =
    MergeRequestBranch(
        displayName = asObject()["displayName"]!!.asValue().stringValue(),
        ref = asObject()["ref"]!!.asValue().stringValue(),
        deleted = asObject()["deleted"]!!.asValue().boolValue(),
        head = asObject()["head"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

/**
 * branchType is written by name.
 */
fun MergeRequestBranchDeletedEvent.jsonify_MergeRequestBranchDeletedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repository", repository)
    __builder.put("branch", branch)
    __builder.put("branchType", branchType.name)
}

/**
 * All three keys are required, and branchType must be a MergeRequestBranchType name.
 */
suspend fun JsonElement.parse_MergeRequestBranchDeletedEvent(context: CallContext): MergeRequestBranchDeletedEvent =
    MergeRequestBranchDeletedEvent(
        repository = asObject()["repository"]!!.asValue().stringValue(),
        branch = asObject()["branch"]!!.asValue().stringValue(),
        branchType = asObject()["branchType"]!!.parse_MergeRequestBranchType(context)
    )

/**
 * The four branch strings are always written. sourceBranchInfo and targetBranchInfo are nested
 * only when set, and isMerged and isStale are left out when null. main takes sourceBranchRef of
 * the first pair as the revision of its discussion anchor.
 */
fun MergeRequestBranchPair.jsonify_MergeRequestBranchPair(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repository", repository)
    __builder.put("sourceBranch", sourceBranch)
    __builder.put("targetBranch", targetBranch)
    __builder.put("sourceBranchRef", sourceBranchRef)
    sourceBranchInfo?.let { sourceBranchInfo -> __builder.putValue("sourceBranchInfo") { value { sourceBranchInfo.jsonify_MergeRequestBranch(this, __registry) } } }
    targetBranchInfo?.let { targetBranchInfo -> __builder.putValue("targetBranchInfo") { value { targetBranchInfo.jsonify_MergeRequestBranch(this, __registry) } } }
    isMerged?.let { isMerged -> __builder.put("isMerged", isMerged) }
    isStale?.let { isStale -> __builder.put("isStale", isStale) }
}

/**
 * List form of parse_MergeRequestBranchPair. MergeRequestRecord uses it for branchPairs.
 */
suspend fun JsonElement.parse_List_MergeRequestBranchPair(context: CallContext): List<MergeRequestBranchPair> =
    asArray().map { it.parse_MergeRequestBranchPair(context) }

/**
 * repository, sourceBranch, targetBranch and sourceBranchRef are required, and the other four keys
 * are optional.
 */
suspend fun JsonElement.parse_MergeRequestBranchPair(context: CallContext): MergeRequestBranchPair =
    MergeRequestBranchPair(
        repository = asObject()["repository"]!!.asValue().stringValue(),
        sourceBranch = asObject()["sourceBranch"]!!.asValue().stringValue(),
        targetBranch = asObject()["targetBranch"]!!.asValue().stringValue(),
        sourceBranchRef = asObject()["sourceBranchRef"]!!.asValue().stringValue(),
        sourceBranchInfo = asObject()["sourceBranchInfo"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MergeRequestBranch(context) },
        targetBranchInfo = asObject()["targetBranchInfo"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MergeRequestBranch(context) },
        isMerged = asObject()["isMerged"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        isStale = asObject()["isStale"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * Same keys as the deleted event: repository, branch and branchType by name.
 */
fun MergeRequestBranchRestoredEvent.jsonify_MergeRequestBranchRestoredEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repository", repository)
    __builder.put("branch", branch)
    __builder.put("branchType", branchType.name)
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_MergeRequestBranchRestoredEvent(context: CallContext): MergeRequestBranchRestoredEvent =
    MergeRequestBranchRestoredEvent(
        repository = asObject()["repository"]!!.asValue().stringValue(),
        branch = asObject()["branch"]!!.asValue().stringValue(),
        branchType = asObject()["branchType"]!!.parse_MergeRequestBranchType(context)
    )

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_MergeRequestBranchType(context: CallContext): MergeRequestBranchType =
    MergeRequestBranchType.valueOf(asValue().stringValue())

/**
 * anchor and rule are nested objects, and level is written by name. reportId, message and guid are
 * always written.
 */
fun MergeRequestCodeIssue.jsonify_MergeRequestCodeIssue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("reportId", reportId)
    anchor.let { anchor -> __builder.putValue("anchor") { value { anchor.jsonify_MergeRequestCodeIssueAnchor(this, __registry) } } }
    __builder.put("level", level.name)
    __builder.put("message", message)
    rule.let { rule -> __builder.putValue("rule") { value { rule.jsonify_CodeIssueRule(this, __registry) } } }
    __builder.put("guid", guid)
}

/**
 * All six keys are required.
 */
suspend fun JsonElement.parse_MergeRequestCodeIssue(context: CallContext): MergeRequestCodeIssue =
    MergeRequestCodeIssue(
        reportId = asObject()["reportId"]!!.asValue().stringValue(),
        anchor = asObject()["anchor"]!!.parse_MergeRequestCodeIssueAnchor(context),
        level = asObject()["level"]!!.parse_CodeIssueLevel(context),
        message = asObject()["message"]!!.asValue().stringValue(),
        rule = asObject()["rule"]!!.parse_CodeIssueRule(context),
        guid = asObject()["guid"]!!.asValue().stringValue()
    )

/**
 * commitId, filePath and line are always written. column and length are left out when null.
 */
fun MergeRequestCodeIssueAnchor.jsonify_MergeRequestCodeIssueAnchor(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commitId", commitId)
    __builder.put("filePath", filePath)
    __builder.put("line", line)
    column?.let { column -> __builder.put("column", column) }
    length?.let { length -> __builder.put("length", length) }
}

/**
 * column and length read as null when missing or JSON null.
 */
suspend fun JsonElement.parse_MergeRequestCodeIssueAnchor(context: CallContext): MergeRequestCodeIssueAnchor =
    MergeRequestCodeIssueAnchor(
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        filePath = asObject()["filePath"]!!.asValue().stringValue(),
        line = asObject()["line"]!!.asValue().intValue(),
        column = asObject()["column"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        length = asObject()["length"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

/**
 * mergeStatus is always written by name, while reviewState is written by name only when set.
 * qualityGate is nested only when set. modifiedFiles is a nested page of merged files with its own
 * next.
 */
fun MergeRequestFiles.jsonify_MergeRequestFiles(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("sourceRef", sourceRef)
    sourceHeadDeleted?.let { sourceHeadDeleted -> __builder.put("sourceHeadDeleted", sourceHeadDeleted) }
    __builder.put("targetRef", targetRef)
    targetHeadDeleted?.let { targetHeadDeleted -> __builder.put("targetHeadDeleted", targetHeadDeleted) }
    qualityGate?.let { qualityGate -> __builder.putValue("qualityGate") { value { qualityGate.jsonify_MergeRequestQualityGate(this, __registry) } } }
    __builder.put("mergeStatus", mergeStatus.name)
    mergeStatusMessage?.let { mergeStatusMessage -> __builder.put("mergeStatusMessage", mergeStatusMessage) }
    reviewState?.let { reviewState -> __builder.put("reviewState", reviewState.name) }
    modifiedFiles.let { modifiedFiles -> __builder.putValue("modifiedFiles") { value { modifiedFiles.jsonify_Batch_GitMergedFile(this, __registry) } } }
}

/**
 * sourceRef, targetRef, mergeStatus and modifiedFiles are required, and the other five keys are
 * optional.
 */
suspend fun JsonElement.parse_MergeRequestFiles(context: CallContext): MergeRequestFiles =
    MergeRequestFiles(
        sourceRef = asObject()["sourceRef"]!!.asValue().stringValue(),
        sourceHeadDeleted = asObject()["sourceHeadDeleted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        targetRef = asObject()["targetRef"]!!.asValue().stringValue(),
        targetHeadDeleted = asObject()["targetHeadDeleted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        qualityGate = asObject()["qualityGate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MergeRequestQualityGate(context) },
        mergeStatus = asObject()["mergeStatus"]!!.parse_GitMergeStatus(context),
        mergeStatusMessage = asObject()["mergeStatusMessage"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        reviewState = asObject()["reviewState"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeReviewState(context) },
        modifiedFiles = asObject()["modifiedFiles"]!!.parse_Batch_GitMergedFile(context)
    )

/**
 * payload is a page of merged files. codeIssues is left out when null, while discussions is always
 * written.
 */
fun MergeRequestFilesWithAnchors.jsonify_MergeRequestFilesWithAnchors(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    payload.let { payload -> __builder.putValue("payload") { value { payload.jsonify_Batch_GitMergedFile(this, __registry) } } }
    discussions.let { discussions -> __builder.putArray("discussions") { discussions.forEach { item -> pushValue { value { item.jsonify_PropagatedCodeDiscussion(this, __registry) } } } } }
    codeIssues?.let { codeIssues -> __builder.putArray("codeIssues") { codeIssues.forEach { item -> pushValue { value { item.jsonify_PropagatedCodeIssue(this, __registry) } } } } }
}

/**
 * payload and discussions are required, and codeIssues is optional.
 */
suspend fun JsonElement.parse_MergeRequestFilesWithAnchors(context: CallContext): MergeRequestFilesWithAnchors =
    MergeRequestFilesWithAnchors(
        payload = asObject()["payload"]!!.parse_Batch_GitMergedFile(context),
        discussions = asObject()["discussions"]!!.parse_List_PropagatedCodeDiscussion(context),
        codeIssues = asObject()["codeIssues"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_PropagatedCodeIssue(context) }
    )

/**
 * Three plain strings: repository, sourceBranch and targetBranch.
 */
fun MergeRequestMergedEvent.jsonify_MergeRequestMergedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repository", repository)
    __builder.put("sourceBranch", sourceBranch)
    __builder.put("targetBranch", targetBranch)
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_MergeRequestMergedEvent(context: CallContext): MergeRequestMergedEvent =
    MergeRequestMergedEvent(
        repository = asObject()["repository"]!!.asValue().stringValue(),
        sourceBranch = asObject()["sourceBranch"]!!.asValue().stringValue(),
        targetBranch = asObject()["targetBranch"]!!.asValue().stringValue()
    )

/**
 * permission is written by name. passed is left out when null, and settings is always nested.
 */
fun MergeRequestQualityGate.jsonify_MergeRequestQualityGate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("permission", permission.name)
    passed?.let { passed -> __builder.put("passed", passed) }
    settings.let { settings -> __builder.putValue("settings") { value { settings.jsonify_MergeRequestQualityGateSettings(this, __registry) } } }
}

/**
 * permission and settings are required. passed reads as null when missing or JSON null.
 */
suspend fun JsonElement.parse_MergeRequestQualityGate(context: CallContext): MergeRequestQualityGate =
    MergeRequestQualityGate(
        permission = asObject()["permission"]!!.parse_QualityGatePermission(context),
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        settings = asObject()["settings"]!!.parse_MergeRequestQualityGateSettings(context)
    )

/**
 * users and applications are arrays of reference selectors, and roles holds DTO_Role objects.
 * roles2 is written only when non-null and holds RoleDTO objects. safeMerge is always written.
 */
fun MergeRequestQualityGateSettings.jsonify_MergeRequestQualityGateSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    rules.let { rules -> __builder.putArray("rules") { rules.forEach { item -> pushValue { value { item.jsonify_MergeRequestQualityGateSettingsRule(this, __registry) } } } } }
    users.let { users -> __builder.putArray("users") { users.forEach { push(it.selector()) } } }
    applications.let { applications -> __builder.putArray("applications") { applications.forEach { push(it.selector()) } } }
    roles.let { roles -> __builder.putArray("roles") { roles.forEach { item -> pushValue { value { item.jsonify_DTO_Role(this, __registry) } } } } }
    roles2?.let { roles2 -> __builder.putArray("roles2") { roles2.forEach { item -> pushValue { value { item.jsonify_RoleDTO(this, __registry) } } } } }
    __builder.put("safeMerge", safeMerge)
}

/**
 * roles2 is the only optional key. applications is read by parse_List_Ref_ES_App from the client
 * API.
 */
suspend fun JsonElement.parse_MergeRequestQualityGateSettings(context: CallContext): MergeRequestQualityGateSettings =
    MergeRequestQualityGateSettings(
        rules = asObject()["rules"]!!.parse_List_MergeRequestQualityGateSettingsRule(context),
        users = asObject()["users"]!!.parse_List_Ref_TD_MemberProfile(context),
        applications = asObject()["applications"]!!.parse_List_Ref_ES_App(context),
        roles = asObject()["roles"]!!.parse_List_DTO_Role(context),
        roles2 = asObject()["roles2"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_RoleDTO(context) },
        safeMerge = asObject()["safeMerge"]!!.asValue().boolValue()
    )

/**
 * All four arrays are always written, so a rule with no approvals still writes "approvals":[].
 */
fun MergeRequestQualityGateSettingsRule.jsonify_MergeRequestQualityGateSettingsRule(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    approvals.let { approvals -> __builder.putArray("approvals") { approvals.forEach { item -> pushValue { value { item.jsonify_QualityGateApproval(this, __registry) } } } } }
    codeOwnersApproval.let { codeOwnersApproval -> __builder.putArray("codeOwnersApproval") { codeOwnersApproval.forEach { item -> pushValue { value { item.jsonify_QualityGateCodeOwnersApproval(this, __registry) } } } } }
    externalStatuses.let { externalStatuses -> __builder.putArray("externalStatuses") { externalStatuses.forEach { item -> pushValue { value { item.jsonify_QualityGateExternalStatus(this, __registry) } } } } }
    automationJobs.let { automationJobs -> __builder.putArray("automationJobs") { automationJobs.forEach { item -> pushValue { value { item.jsonify_QualityGateAutomationJob(this, __registry) } } } } }
}

/**
 * List form of parse_MergeRequestQualityGateSettingsRule.
 */
suspend fun JsonElement.parse_List_MergeRequestQualityGateSettingsRule(context: CallContext): List<MergeRequestQualityGateSettingsRule> =
    asArray().map { it.parse_MergeRequestQualityGateSettingsRule(context) }

/**
 * All four arrays are required, so each key has to be present even when its array is empty.
 */
suspend fun JsonElement.parse_MergeRequestQualityGateSettingsRule(context: CallContext): MergeRequestQualityGateSettingsRule =
    MergeRequestQualityGateSettingsRule(
        approvals = asObject()["approvals"]!!.parse_List_QualityGateApproval(context),
        codeOwnersApproval = asObject()["codeOwnersApproval"]!!.parse_List_QualityGateCodeOwnersApproval(context),
        externalStatuses = asObject()["externalStatuses"]!!.parse_List_QualityGateExternalStatus(context),
        automationJobs = asObject()["automationJobs"]!!.parse_List_QualityGateAutomationJob(context)
    )

/**
 * The branch and merge fields come after the fields shared with CommitSetReviewRecord. branchPairs
 * is always written, projectRepos is an optional reference, and externalLink is nested only when
 * set.
 */
fun MergeRequestRecord.jsonify_MergeRequestRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    project.let { project -> __builder.putValue("project") { value { project.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("projectId", projectId)
    __builder.put("number", number)
    __builder.put("title", title)
    titleUnfurls?.let { titleUnfurls -> __builder.putArray("titleUnfurls") { titleUnfurls.forEach { item -> pushValue { value { item.jsonify_Unfurl(this, __registry) } } } } }
    __builder.put("state", state.name)
    canBeReopened?.let { canBeReopened -> __builder.put("canBeReopened", canBeReopened) }
    __builder.put("createdAt", createdAt)
    createdBy?.let { createdBy -> __builder.put("createdBy", createdBy.selector()) }
    timestamp?.let { timestamp -> __builder.put("timestamp", timestamp) }
    turnBased?.let { turnBased -> __builder.put("turnBased", turnBased) }
    participants.let { participants -> __builder.putArray("participants") { participants.forEach { item -> pushValue { value { item.jsonify_CodeReviewParticipant(this, __registry) } } } } }
    feedChannel?.let { feedChannel -> __builder.put("feedChannel", feedChannel.selector()) }
    feedChannelId?.let { feedChannelId -> __builder.put("feedChannelId", feedChannelId) }
    descriptionFeedChannelItemId?.let { descriptionFeedChannelItemId -> __builder.put("descriptionFeedChannelItemId", descriptionFeedChannelItemId) }
    branchPairs.let { branchPairs -> __builder.putArray("branchPairs") { branchPairs.forEach { item -> pushValue { value { item.jsonify_MergeRequestBranchPair(this, __registry) } } } } }
    projectRepos?.let { projectRepos -> __builder.put("projectRepos", projectRepos.selector()) }
    safeMergeInProgress?.let { safeMergeInProgress -> __builder.put("safeMergeInProgress", safeMergeInProgress) }
    hasOwnedFiles?.let { hasOwnedFiles -> __builder.put("hasOwnedFiles", hasOwnedFiles) }
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
    externalLink?.let { externalLink -> __builder.putValue("externalLink") { value { externalLink.jsonify_ExternalCodeReviewLink(this, __registry) } } }
}

/**
 * Reads each element as a merge request reference.
 */
suspend fun JsonElement.parse_List_Ref_MergeRequestRecord(context: CallContext): List<Ref<MergeRequestRecord>> =
    asArray().map { it.parse_Ref_MergeRequestRecord(context) }

/**
 * Beyond the keys shared with the commit set reader, branchPairs is required and projectRepos,
 * safeMergeInProgress, hasOwnedFiles and externalLink are optional. main's created value has this
 * shape, and its id, number, title, state and branchPairs are read from it.
 */
suspend fun JsonElement.parse_MergeRequestRecord(context: CallContext): MergeRequestRecord =
    MergeRequestRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        project = asObject()["project"]!!.parse_ProjectKey(context),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        number = asObject()["number"]!!.asValue().intValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        titleUnfurls = asObject()["titleUnfurls"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_Unfurl(context) },
        state = asObject()["state"]!!.parse_CodeReviewState(context),
        canBeReopened = asObject()["canBeReopened"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        createdAt = asObject()["createdAt"]!!.asValue().longValue(),
        createdBy = asObject()["createdBy"]?.parse_RefNullable_TD_MemberProfile(context),
        timestamp = asObject()["timestamp"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        turnBased = asObject()["turnBased"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        participants = asObject()["participants"]!!.parse_List_CodeReviewParticipant(context),
        feedChannel = asObject()["feedChannel"]?.parse_RefNullable_M2ChannelRecord(context),
        feedChannelId = asObject()["feedChannelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        descriptionFeedChannelItemId = asObject()["descriptionFeedChannelItemId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        branchPairs = asObject()["branchPairs"]!!.parse_List_MergeRequestBranchPair(context),
        projectRepos = asObject()["projectRepos"]?.parse_RefNullable_ProjectReposRecord(context),
        safeMergeInProgress = asObject()["safeMergeInProgress"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        hasOwnedFiles = asObject()["hasOwnedFiles"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        externalLink = asObject()["externalLink"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ExternalCodeReviewLink(context) }
    )

/**
 * Forcing reader. UpdateIssueStatusOnMergeRequestMerge uses it for its review.
 */
suspend fun JsonElement.parse_Ref_MergeRequestRecord(context: CallContext): Ref<MergeRequestRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<MergeRequestRecord>(json.asObject(), ctx) }!!

/**
 * Reads the same keys as parse_MergeRequestFiles except modifiedFiles, which is not read.
 */
suspend fun JsonElement.parse_MergeRequestStatus(context: CallContext): MergeRequestStatus =
    MergeRequestStatus(
        sourceRef = asObject()["sourceRef"]!!.asValue().stringValue(),
        sourceHeadDeleted = asObject()["sourceHeadDeleted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        targetRef = asObject()["targetRef"]!!.asValue().stringValue(),
        targetHeadDeleted = asObject()["targetHeadDeleted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        qualityGate = asObject()["qualityGate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MergeRequestQualityGate(context) },
        mergeStatus = asObject()["mergeStatus"]!!.parse_GitMergeStatus(context),
        mergeStatusMessage = asObject()["mergeStatusMessage"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        reviewState = asObject()["reviewState"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeReviewState(context) }
    )

/**
 * operation, mergeMode, rebaseMode and squashMode are written by name. squashCommitMessage and
 * deleteSourceBranch are always written. targetStatusesForLinkedIssues is always written as an
 * array.
 */
fun MergeSelectOptions.jsonify_MergeSelectOptions(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("operation", operation.name)
    __builder.put("mergeMode", mergeMode.name)
    __builder.put("rebaseMode", rebaseMode.name)
    __builder.put("squashMode", squashMode.name)
    __builder.put("squashCommitMessage", squashCommitMessage)
    __builder.put("deleteSourceBranch", deleteSourceBranch)
    targetStatusesForLinkedIssues.let { targetStatusesForLinkedIssues -> __builder.putArray("targetStatusesForLinkedIssues") { targetStatusesForLinkedIssues.forEach { item -> pushValue { value { item.jsonify_TargetStatusForLinkedIssue(this, __registry) } } } } }
}

/**
 * All seven keys are required. operation is read by parse_Operation, which reads
 * MergeSelectOptions.Operation through the import alias.
 */
suspend fun JsonElement.parse_MergeSelectOptions(context: CallContext): MergeSelectOptions =
    MergeSelectOptions(
        operation = asObject()["operation"]!!.parse_Operation(context),
        mergeMode = asObject()["mergeMode"]!!.parse_GitMergeMode(context),
        rebaseMode = asObject()["rebaseMode"]!!.parse_GitRebaseMode(context),
        squashMode = asObject()["squashMode"]!!.parse_GitSquashMode(context),
        squashCommitMessage = asObject()["squashCommitMessage"]!!.asValue().stringValue(),
        deleteSourceBranch = asObject()["deleteSourceBranch"]!!.asValue().boolValue(),
        targetStatusesForLinkedIssues = asObject()["targetStatusesForLinkedIssues"]!!.parse_List_TargetStatusForLinkedIssue(context)
    )

/**
 * projectKey is nested. projectRepos and issueCommitsRef are references, and commitId and
 * issueNumber are plain values.
 */
fun NewMergeRequestFromIssueActionContext.jsonify_NewMergeRequestFromIssueActionContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    __builder.put("commitId", commitId)
    __builder.put("issueNumber", issueNumber)
    __builder.put("projectRepos", projectRepos.selector())
    __builder.put("issueCommitsRef", issueCommitsRef.selector())
}

/**
 * All six keys are required, and both references must resolve.
 */
suspend fun JsonElement.parse_NewMergeRequestFromIssueActionContext(context: CallContext): NewMergeRequestFromIssueActionContext =
    NewMergeRequestFromIssueActionContext(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        issueNumber = asObject()["issueNumber"]!!.asValue().intValue(),
        projectRepos = asObject()["projectRepos"]!!.parse_Ref_ProjectReposRecord(context),
        issueCommitsRef = asObject()["issueCommitsRef"]!!.parse_Ref_CommitLinksContainer(context)
    )

/**
 * Reads MergeSelectOptions.Operation, imported here as Operation, by exact name.
 */
suspend fun JsonElement.parse_Operation(context: CallContext): Operation =
    Operation.valueOf(asValue().stringValue())

/**
 * A page of possible reviewers. next is required.
 */
suspend fun JsonElement.parse_Batch_PossibleReviewer(context: CallContext): Batch<PossibleReviewer> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_PossibleReviewer(context) }
    )

/**
 * profile and matchingQualityGateRules are required. matchingCodeOwnerPatterns reads as null when
 * missing or JSON null.
 */
suspend fun JsonElement.parse_PossibleReviewer(context: CallContext): PossibleReviewer =
    PossibleReviewer(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        matchingQualityGateRules = asObject()["matchingQualityGateRules"]!!.parse_List_ApprovalRule(context),
        matchingCodeOwnerPatterns = asObject()["matchingCodeOwnerPatterns"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) }
    )

/**
 * Writes no keys, so the value goes out as an empty object.
 */
fun PrincipalCodeReviewSettings.jsonify_PrincipalCodeReviewSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
}

/**
 * Builds the value from no keys and ignores the element's contents.
 */
suspend fun JsonElement.parse_PrincipalCodeReviewSettings(context: CallContext): PrincipalCodeReviewSettings =
    PrincipalCodeReviewSettings(

    )

/**
 * Nullable reader for MergeRequestRecord.projectRepos.
 */
suspend fun JsonElement.parse_RefNullable_ProjectReposRecord(context: CallContext): Ref<ProjectReposRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<ProjectReposRecord>(json.asObject(), ctx) }

/**
 * Forcing reader used by NewMergeRequestFromIssueActionContext.
 */
suspend fun JsonElement.parse_Ref_ProjectReposRecord(context: CallContext): Ref<ProjectReposRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<ProjectReposRecord>(json.asObject(), ctx) }!!

/**
 * anchor is always nested, and endAnchor only when set. discussion is a reference written as its
 * selector.
 */
fun PropagatedCodeDiscussion.jsonify_PropagatedCodeDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    anchor.let { anchor -> __builder.putValue("anchor") { value { anchor.jsonify_CodeDiscussionAnchor(this, __registry) } } }
    endAnchor?.let { endAnchor -> __builder.putValue("endAnchor") { value { endAnchor.jsonify_CodeDiscussionAnchor(this, __registry) } } }
    __builder.put("discussion", discussion.selector())
}

/**
 * List form of parse_PropagatedCodeDiscussion.
 */
suspend fun JsonElement.parse_List_PropagatedCodeDiscussion(context: CallContext): List<PropagatedCodeDiscussion> =
    asArray().map { it.parse_PropagatedCodeDiscussion(context) }

/**
 * anchor and discussion are required, and endAnchor is optional.
 */
suspend fun JsonElement.parse_PropagatedCodeDiscussion(context: CallContext): PropagatedCodeDiscussion =
    PropagatedCodeDiscussion(
        anchor = asObject()["anchor"]!!.parse_CodeDiscussionAnchor(context),
        endAnchor = asObject()["endAnchor"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeDiscussionAnchor(context) },
        discussion = asObject()["discussion"]!!.parse_Ref_CodeDiscussionRecord(context)
    )

/**
 * anchor and issue are both nested objects and always written.
 */
fun PropagatedCodeIssue.jsonify_PropagatedCodeIssue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    anchor.let { anchor -> __builder.putValue("anchor") { value { anchor.jsonify_CodeDiscussionAnchor(this, __registry) } } }
    issue.let { issue -> __builder.putValue("issue") { value { issue.jsonify_MergeRequestCodeIssue(this, __registry) } } }
}

/**
 * List form of parse_PropagatedCodeIssue.
 */
suspend fun JsonElement.parse_List_PropagatedCodeIssue(context: CallContext): List<PropagatedCodeIssue> =
    asArray().map { it.parse_PropagatedCodeIssue(context) }

/**
 * Both keys are required.
 */
suspend fun JsonElement.parse_PropagatedCodeIssue(context: CallContext): PropagatedCodeIssue =
    PropagatedCodeIssue(
        anchor = asObject()["anchor"]!!.parse_CodeDiscussionAnchor(context),
        issue = asObject()["issue"]!!.parse_MergeRequestCodeIssue(context)
    )

/**
 * enforceLinearHistory is the only key, and it is required.
 */
suspend fun JsonElement.parse_ProtectedBranchSettings(context: CallContext): ProtectedBranchSettings =
    ProtectedBranchSettings(
        enforceLinearHistory = asObject()["enforceLinearHistory"]!!.asValue().boolValue()
    )

/**
 * minApprovals and approvedBy are always written, and passed is left out when null.
 */
fun QualityGateApproval.jsonify_QualityGateApproval(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("minApprovals", minApprovals)
    approvedBy.let { approvedBy -> __builder.putArray("approvedBy") { approvedBy.forEach { push(it) } } }
    passed?.let { passed -> __builder.put("passed", passed) }
}

/**
 * List form of parse_QualityGateApproval.
 */
suspend fun JsonElement.parse_List_QualityGateApproval(context: CallContext): List<QualityGateApproval> =
    asArray().map { it.parse_QualityGateApproval(context) }

/**
 * passed is the only optional key.
 */
suspend fun JsonElement.parse_QualityGateApproval(context: CallContext): QualityGateApproval =
    QualityGateApproval(
        minApprovals = asObject()["minApprovals"]!!.asValue().intValue(),
        approvedBy = asObject()["approvedBy"]!!.parse_List_String(context),
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * id, name and actual are always written, and passed is left out when null.
 */
fun QualityGateAutomationJob.jsonify_QualityGateAutomationJob(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("name", name)
    __builder.put("actual", actual)
    passed?.let { passed -> __builder.put("passed", passed) }
}

/**
 * List form of parse_QualityGateAutomationJob.
 */
suspend fun JsonElement.parse_List_QualityGateAutomationJob(context: CallContext): List<QualityGateAutomationJob> =
    asArray().map { it.parse_QualityGateAutomationJob(context) }

/**
 * passed is the only optional key.
 */
suspend fun JsonElement.parse_QualityGateAutomationJob(context: CallContext): QualityGateAutomationJob =
    QualityGateAutomationJob(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        actual = asObject()["actual"]!!.asValue().boolValue(),
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * Four cases. Each writes approved when set and includesAuthor always. User adds a profile
 * reference, Role adds id and an optional name, Team adds a team reference, and Unknown adds a
 * name string.
 */
fun QualityGateCodeOwner.jsonify_QualityGateCodeOwner(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is QualityGateCodeOwner.User -> {__builder.put("profile", profile.selector()); approved?.let { approved -> __builder.put("approved", approved) }; __builder.put("includesAuthor", includesAuthor)}
        is QualityGateCodeOwner.Role -> {__builder.put("id", id); name?.let { name -> __builder.put("name", name) }; approved?.let { approved -> __builder.put("approved", approved) }; __builder.put("includesAuthor", includesAuthor)}
        is QualityGateCodeOwner.Team -> {__builder.put("team", team.selector()); approved?.let { approved -> __builder.put("approved", approved) }; __builder.put("includesAuthor", includesAuthor)}
        is QualityGateCodeOwner.Unknown -> {__builder.put("name", name); approved?.let { approved -> __builder.put("approved", approved) }; __builder.put("includesAuthor", includesAuthor)}
    }
}

/**
 * List form of parse_QualityGateCodeOwner.
 */
suspend fun JsonElement.parse_List_QualityGateCodeOwner(context: CallContext): List<QualityGateCodeOwner> =
    asArray().map { it.parse_QualityGateCodeOwner(context) }

/**
 * The className values "User", "Role", "Team" and "Unknown" pick the case, and anything else
 * throws. includesAuthor is required in every case, and approved is optional in all of them.
 */
suspend fun JsonElement.parse_QualityGateCodeOwner(context: CallContext): QualityGateCodeOwner =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "User" -> QualityGateCodeOwner.User(
            profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
            approved = asObject()["approved"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
            includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue()
        )
        "Role" -> QualityGateCodeOwner.Role(
            id = asObject()["id"]!!.asValue().stringValue(),
            name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
            approved = asObject()["approved"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
            includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue()
        )
        "Team" -> QualityGateCodeOwner.Team(
            team = asObject()["team"]!!.parse_Ref_TD_Team(context),
            approved = asObject()["approved"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
            includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue()
        )
        "Unknown" -> QualityGateCodeOwner.Unknown(
            name = asObject()["name"]!!.asValue().stringValue(),
            approved = asObject()["approved"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
            includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue()
        )
        else -> error("Unknown QualityGateCodeOwner: $className")
    }

/**
 * pattern is always written. owners holds className-tagged code owner objects, and passed is left
 * out when null.
 */
fun QualityGateCodeOwnersApproval.jsonify_QualityGateCodeOwnersApproval(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("pattern", pattern)
    owners.let { owners -> __builder.putArray("owners") { owners.forEach { item -> pushValue { value { item.jsonify_QualityGateCodeOwner(this, __registry) } } } } }
    passed?.let { passed -> __builder.put("passed", passed) }
}

/**
 * List form of parse_QualityGateCodeOwnersApproval.
 */
suspend fun JsonElement.parse_List_QualityGateCodeOwnersApproval(context: CallContext): List<QualityGateCodeOwnersApproval> =
    asArray().map { it.parse_QualityGateCodeOwnersApproval(context) }

/**
 * pattern and owners are required, and passed is optional.
 */
suspend fun JsonElement.parse_QualityGateCodeOwnersApproval(context: CallContext): QualityGateCodeOwnersApproval =
    QualityGateCodeOwnersApproval(
        pattern = asObject()["pattern"]!!.asValue().stringValue(),
        owners = asObject()["owners"]!!.parse_List_QualityGateCodeOwner(context),
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * serviceName and taskId are always written. taskName and passed are left out when null.
 */
fun QualityGateExternalStatus.jsonify_QualityGateExternalStatus(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("serviceName", serviceName)
    __builder.put("taskId", taskId)
    taskName?.let { taskName -> __builder.put("taskName", taskName) }
    passed?.let { passed -> __builder.put("passed", passed) }
}

/**
 * List form of parse_QualityGateExternalStatus.
 */
suspend fun JsonElement.parse_List_QualityGateExternalStatus(context: CallContext): List<QualityGateExternalStatus> =
    asArray().map { it.parse_QualityGateExternalStatus(context) }

/**
 * taskName and passed are optional.
 */
suspend fun JsonElement.parse_QualityGateExternalStatus(context: CallContext): QualityGateExternalStatus =
    QualityGateExternalStatus(
        serviceName = asObject()["serviceName"]!!.asValue().stringValue(),
        taskId = asObject()["taskId"]!!.asValue().stringValue(),
        taskName = asObject()["taskName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_QualityGatePermission(context: CallContext): QualityGatePermission =
    QualityGatePermission.valueOf(asValue().stringValue())

/**
 * heads and commits are nested arrays, and totalNewCommits is an int written beside them.
 */
fun RepoChanges.jsonify_RepoChanges(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    heads.let { heads -> __builder.putArray("heads") { heads.forEach { item -> pushValue { value { item.jsonify_RepoHeadsChange(this, __registry) } } } } }
    commits.let { commits -> __builder.putArray("commits") { commits.forEach { item -> pushValue { value { item.jsonify_GitCommitInfoWithChanges(this, __registry) } } } } }
    __builder.put("totalNewCommits", totalNewCommits)
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_RepoChanges(context: CallContext): RepoChanges =
    RepoChanges(
        heads = asObject()["heads"]!!.parse_List_RepoHeadsChange(context),
        commits = asObject()["commits"]!!.parse_List_GitCommitInfoWithChanges(context),
        totalNewCommits = asObject()["totalNewCommits"]!!.asValue().intValue()
    )

/**
 * project is an optional reference. repository and spec are always written.
 */
fun RepoCommitsSubscriptionFilter.jsonify_RepoCommitsSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let { project -> __builder.put("project", project.selector()) }
    __builder.put("repository", repository)
    spec.let { spec -> __builder.putValue("spec") { value { spec.jsonify_RepoCommitsSubscriptionFilterSpec(this, __registry) } } }
}

/**
 * project uses the RefNullable reader. repository and spec are required.
 */
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilter(context: CallContext): RepoCommitsSubscriptionFilter =
    RepoCommitsSubscriptionFilter(
        project = asObject()["project"]?.parse_RefNullable_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        spec = asObject()["spec"]!!.parse_RepoCommitsSubscriptionFilterSpec(context)
    )

/**
 * The input form carries project as a plain string, not a reference.
 */
fun RepoCommitsSubscriptionFilterIn.jsonify_RepoCommitsSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let { project -> __builder.put("project", project) }
    __builder.put("repository", repository)
    spec.let { spec -> __builder.putValue("spec") { value { spec.jsonify_RepoCommitsSubscriptionFilterSpec(this, __registry) } } }
}

/**
 * project reads as a string and is null when missing or JSON null.
 */
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilterIn(context: CallContext): RepoCommitsSubscriptionFilterIn =
    RepoCommitsSubscriptionFilterIn(
        project = asObject()["project"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        repository = asObject()["repository"]!!.asValue().stringValue(),
        spec = asObject()["spec"]!!.parse_RepoCommitsSubscriptionFilterSpec(context)
    )

/**
 * authors, committers and branchSpec are string arrays. pathSpec is a single string here, while
 * CodeReviewSubscriptionFilter holds pathSpec as a list.
 */
fun RepoCommitsSubscriptionFilterSpec.jsonify_RepoCommitsSubscriptionFilterSpec(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    authors.let { authors -> __builder.putArray("authors") { authors.forEach { push(it) } } }
    committers.let { committers -> __builder.putArray("committers") { committers.forEach { push(it) } } }
    branchSpec.let { branchSpec -> __builder.putArray("branchSpec") { branchSpec.forEach { push(it) } } }
    __builder.put("pathSpec", pathSpec)
    __builder.put("messageRegex", messageRegex)
}

/**
 * All five keys are required, and pathSpec is read with stringValue.
 */
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilterSpec(context: CallContext): RepoCommitsSubscriptionFilterSpec =
    RepoCommitsSubscriptionFilterSpec(
        authors = asObject()["authors"]!!.parse_List_String(context),
        committers = asObject()["committers"]!!.parse_List_String(context),
        branchSpec = asObject()["branchSpec"]!!.parse_List_String(context),
        pathSpec = asObject()["pathSpec"]!!.asValue().stringValue(),
        messageRegex = asObject()["messageRegex"]!!.asValue().stringValue()
    )

/**
 * name, oldId and newId are always written. force is left out when null.
 */
fun RepoHeadsChange.jsonify_RepoHeadsChange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("oldId", oldId)
    __builder.put("newId", newId)
    force?.let { force -> __builder.put("force", force) }
}

/**
 * List form of parse_RepoHeadsChange.
 */
suspend fun JsonElement.parse_List_RepoHeadsChange(context: CallContext): List<RepoHeadsChange> =
    asArray().map { it.parse_RepoHeadsChange(context) }

/**
 * force is the only optional key.
 */
suspend fun JsonElement.parse_RepoHeadsChange(context: CallContext): RepoHeadsChange =
    RepoHeadsChange(
        name = asObject()["name"]!!.asValue().stringValue(),
        oldId = asObject()["oldId"]!!.asValue().stringValue(),
        newId = asObject()["newId"]!!.asValue().stringValue(),
        force = asObject()["force"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * project is an optional reference, and repository is always written.
 */
fun RepoHeadsSubscriptionFilter.jsonify_RepoHeadsSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let { project -> __builder.put("project", project.selector()) }
    __builder.put("repository", repository)
}

/**
 * repository is required. project uses the RefNullable reader.
 */
suspend fun JsonElement.parse_RepoHeadsSubscriptionFilter(context: CallContext): RepoHeadsSubscriptionFilter =
    RepoHeadsSubscriptionFilter(
        project = asObject()["project"]?.parse_RefNullable_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue()
    )

/**
 * Input form with project as a plain string.
 */
fun RepoHeadsSubscriptionFilterIn.jsonify_RepoHeadsSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let { project -> __builder.put("project", project) }
    __builder.put("repository", repository)
}

/**
 * project is an optional string, and repository is required.
 */
suspend fun JsonElement.parse_RepoHeadsSubscriptionFilterIn(context: CallContext): RepoHeadsSubscriptionFilterIn =
    RepoHeadsSubscriptionFilterIn(
        project = asObject()["project"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        repository = asObject()["repository"]!!.asValue().stringValue()
    )

/**
 * Reads each element as a commit reference. ReviewRevisionsChangedEvent uses it.
 */
suspend fun JsonElement.parse_List_Ref_RepositoryCommitRecord(context: CallContext): List<Ref<RepositoryCommitRecord>> =
    asArray().map { it.parse_Ref_RepositoryCommitRecord(context) }

/**
 * Forcing reader for a repository commit reference.
 */
suspend fun JsonElement.parse_Ref_RepositoryCommitRecord(context: CallContext): Ref<RepositoryCommitRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<RepositoryCommitRecord>(json.asObject(), ctx) }!!

/**
 * name is the only field.
 */
fun RepositoryFilter.jsonify_RepositoryFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
}

/**
 * name is required.
 */
suspend fun JsonElement.parse_RepositoryFilter(context: CallContext): RepositoryFilter =
    RepositoryFilter(
        name = asObject()["name"]!!.asValue().stringValue()
    )

/**
 * Both keys are required: name and the deleted flag.
 */
suspend fun JsonElement.parse_RepositoryInReview(context: CallContext): RepositoryInReview =
    RepositoryInReview(
        name = asObject()["name"]!!.asValue().stringValue(),
        deleted = asObject()["deleted"]!!.asValue().boolValue()
    )

/**
 * Only KOption.Value writes the "value" array, so an empty list gives {"value":[]} while "not
 * given" gives {}. The two stay different on the wire.
 */
fun KOption<List<ReviewAuthorParam>>.jsonify_KOption_List_ReviewAuthorParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putArray("value") { value.forEach { item -> pushValue { value { item.jsonify_ReviewAuthorParam(this, __registry) } } } }
}

/**
 * profileId is the only field.
 */
fun ReviewAuthorParam.jsonify_ReviewAuthorParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("profileId", profileId)
}

/**
 * track is a boolean, written beside repository and branch.
 */
fun ReviewBranchTrackEvent.jsonify_ReviewBranchTrackEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repository", repository)
    __builder.put("branch", branch)
    __builder.put("track", track)
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_ReviewBranchTrackEvent(context: CallContext): ReviewBranchTrackEvent =
    ReviewBranchTrackEvent(
        repository = asObject()["repository"]!!.asValue().stringValue(),
        branch = asObject()["branch"]!!.asValue().stringValue(),
        track = asObject()["track"]!!.asValue().boolValue()
    )

/**
 * blobId reads as null when missing or JSON null. repositoryName, filePath and deleted are
 * required.
 */
suspend fun JsonElement.parse_ReviewChangeIdentifier(context: CallContext): ReviewChangeIdentifier =
    ReviewChangeIdentifier(
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        filePath = asObject()["filePath"]!!.asValue().stringValue(),
        blobId = asObject()["blobId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        deleted = asObject()["deleted"]!!.asValue().boolValue()
    )

/**
 * List form of parse_ReviewChangeReadingState.
 */
suspend fun JsonElement.parse_List_ReviewChangeReadingState(context: CallContext): List<ReviewChangeReadingState> =
    asArray().map { it.parse_ReviewChangeReadingState(context) }

/**
 * id is a nested ReviewChangeIdentifier. read and markedManually are required booleans.
 */
suspend fun JsonElement.parse_ReviewChangeReadingState(context: CallContext): ReviewChangeReadingState =
    ReviewChangeReadingState(
        id = asObject()["id"]!!.parse_ReviewChangeIdentifier(context),
        read = asObject()["read"]!!.asValue().boolValue(),
        markedManually = asObject()["markedManually"]!!.asValue().boolValue()
    )

/**
 * repositoryId and commitId, both plain strings.
 */
fun ReviewCommit.jsonify_ReviewCommit(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repositoryId", repositoryId)
    __builder.put("commitId", commitId)
}

/**
 * List form of parse_ReviewCommit. CodeReviewCommits uses it.
 */
suspend fun JsonElement.parse_List_ReviewCommit(context: CallContext): List<ReviewCommit> =
    asArray().map { it.parse_ReviewCommit(context) }

/**
 * Both keys are required.
 */
suspend fun JsonElement.parse_ReviewCommit(context: CallContext): ReviewCommit =
    ReviewCommit(
        repositoryId = asObject()["repositoryId"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue()
    )

/**
 * Names the repository under "repository", while ReviewCommit uses "repositoryId", so the two
 * shapes are not interchangeable.
 */
fun ReviewCommitIn.jsonify_ReviewCommitIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repository", repository)
    __builder.put("commitId", commitId)
}

/**
 * state is written by name. It is a ReviewerState, not a CodeReviewState.
 */
fun ReviewCompletionStateChangedEvent.jsonify_ReviewCompletionStateChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("state", state.name)
}

/**
 * state must be a ReviewerState constant name.
 */
suspend fun JsonElement.parse_ReviewCompletionStateChangedEvent(context: CallContext): ReviewCompletionStateChangedEvent =
    ReviewCompletionStateChangedEvent(
        state = asObject()["state"]!!.parse_ReviewerState(context)
    )

/**
 * projectKey is a plain string here, not a nested ProjectKey. description and commits are left out
 * when null, and descriptionEditedByProfileIds is always written as reference selectors.
 */
fun ReviewCreatedEvent.jsonify_ReviewCreatedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("projectKey", projectKey)
    __builder.put("reviewId", reviewId)
    __builder.put("reviewNumber", reviewNumber)
    __builder.put("reviewType", reviewType.name)
    description?.let { description -> __builder.putValue("description") { value { description.jsonify_CodeReviewDescription(this, __registry) } } }
    descriptionEditedByProfileIds.let { descriptionEditedByProfileIds -> __builder.putArray("descriptionEditedByProfileIds") { descriptionEditedByProfileIds.forEach { push(it.selector()) } } }
    commits?.let { commits -> __builder.putArray("commits") { commits.forEach { item -> pushValue { value { item.jsonify_UnfurlDetailsCommit(this, __registry) } } } } }
}

/**
 * description and commits are optional. projectKey, reviewId, reviewNumber, reviewType and
 * descriptionEditedByProfileIds are required.
 */
suspend fun JsonElement.parse_ReviewCreatedEvent(context: CallContext): ReviewCreatedEvent =
    ReviewCreatedEvent(
        projectKey = asObject()["projectKey"]!!.asValue().stringValue(),
        reviewId = asObject()["reviewId"]!!.asValue().stringValue(),
        reviewNumber = asObject()["reviewNumber"]!!.asValue().intValue(),
        reviewType = asObject()["reviewType"]!!.parse_ReviewType(context),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeReviewDescription(context) },
        descriptionEditedByProfileIds = asObject()["descriptionEditedByProfileIds"]!!.parse_List_Ref_TD_MemberProfile(context),
        commits = asObject()["commits"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_UnfurlDetailsCommit(context) }
    )

/**
 * ref is left out when null, so a filter without a review writes an empty object.
 */
fun ReviewFilter.jsonify_ReviewFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    ref?.let { ref -> __builder.put("ref", ref.selector()) }
}

/**
 * ref uses the RefNullable reader, so an empty object reads back with ref null.
 */
suspend fun JsonElement.parse_ReviewFilter(context: CallContext): ReviewFilter =
    ReviewFilter(
        ref = asObject()["ref"]?.parse_RefNullable_CodeReviewRecord(context)
    )

/**
 * Each case writes one key under its className. For example, main's ReviewIdentifier.Number(999)
 * gives {"className":"Number","number":999}, and Id writes "id", Key writes "key".
 */
fun ReviewIdentifier.jsonify_ReviewIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ReviewIdentifier.Id -> {__builder.put("id", id)}
        is ReviewIdentifier.Number -> {__builder.put("number", number)}
        is ReviewIdentifier.Key -> {__builder.put("key", key)}
    }
}

/**
 * "Id" reads a string, "Number" an int and "Key" a string. Any other className throws through
 * error().
 */
suspend fun JsonElement.parse_ReviewIdentifier(context: CallContext): ReviewIdentifier =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Id" -> ReviewIdentifier.Id(
            id = asObject()["id"]!!.asValue().stringValue()
        )
        "Number" -> ReviewIdentifier.Number(
            number = asObject()["number"]!!.asValue().intValue()
        )
        "Key" -> ReviewIdentifier.Key(
            key = asObject()["key"]!!.asValue().stringValue()
        )
        else -> error("Unknown ReviewIdentifier: $className")
    }

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_ReviewListQuickFilter(context: CallContext): ReviewListQuickFilter =
    ReviewListQuickFilter.valueOf(asValue().stringValue())

/**
 * List form of parse_ReviewListQuickFilterStats.
 */
suspend fun JsonElement.parse_List_ReviewListQuickFilterStats(context: CallContext): List<ReviewListQuickFilterStats> =
    asArray().map { it.parse_ReviewListQuickFilterStats(context) }

/**
 * filter must be a constant name, and count an int. Both keys are required.
 */
suspend fun JsonElement.parse_ReviewListQuickFilterStats(context: CallContext): ReviewListQuickFilterStats =
    ReviewListQuickFilterStats(
        filter = asObject()["filter"]!!.parse_ReviewListQuickFilter(context),
        count = asObject()["count"]!!.asValue().intValue()
    )

/**
 * List form of parse_ReviewParticipantMatchingApprovalRules.
 */
suspend fun JsonElement.parse_List_ReviewParticipantMatchingApprovalRules(context: CallContext): List<ReviewParticipantMatchingApprovalRules> =
    asArray().map { it.parse_ReviewParticipantMatchingApprovalRules(context) }

/**
 * user and matchingRules are required.
 */
suspend fun JsonElement.parse_ReviewParticipantMatchingApprovalRules(context: CallContext): ReviewParticipantMatchingApprovalRules =
    ReviewParticipantMatchingApprovalRules(
        user = asObject()["user"]!!.parse_Ref_TD_MemberProfile(context),
        matchingRules = asObject()["matchingRules"]!!.parse_List_ApprovalRule(context)
    )

/**
 * commits is always written as reference selectors, and changeType by name. projectKey and review
 * are left out when null.
 */
fun ReviewRevisionsChangedEvent.jsonify_ReviewRevisionsChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    commits.let { commits -> __builder.putArray("commits") { commits.forEach { push(it.selector()) } } }
    __builder.put("changeType", changeType.name)
    projectKey?.let { projectKey -> __builder.put("projectKey", projectKey) }
    review?.let { review -> __builder.put("review", review.selector()) }
}

/**
 * commits and changeType are required, and projectKey and review are optional.
 */
suspend fun JsonElement.parse_ReviewRevisionsChangedEvent(context: CallContext): ReviewRevisionsChangedEvent =
    ReviewRevisionsChangedEvent(
        commits = asObject()["commits"]!!.parse_List_Ref_RepositoryCommitRecord(context),
        changeType = asObject()["changeType"]!!.parse_ReviewRevisionsChangedType(context),
        projectKey = asObject()["projectKey"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        review = asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context)
    )

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_ReviewRevisionsChangedType(context: CallContext): ReviewRevisionsChangedType =
    ReviewRevisionsChangedType.valueOf(asValue().stringValue())

/**
 * state is always written by name. review is left out when null.
 */
fun ReviewStateChangedEvent.jsonify_ReviewStateChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("state", state.name)
    review?.let { review -> __builder.put("review", review.selector()) }
}

/**
 * state must be a CodeReviewState name, and review is optional.
 */
suspend fun JsonElement.parse_ReviewStateChangedEvent(context: CallContext): ReviewStateChangedEvent =
    ReviewStateChangedEvent(
        state = asObject()["state"]!!.parse_CodeReviewState(context),
        review = asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context)
    )

/**
 * Both titles are always written.
 */
fun ReviewTitleChangedEvent.jsonify_ReviewTitleChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("oldTitle", oldTitle)
    __builder.put("newTitle", newTitle)
}

/**
 * Both keys are required.
 */
suspend fun JsonElement.parse_ReviewTitleChangedEvent(context: CallContext): ReviewTitleChangedEvent =
    ReviewTitleChangedEvent(
        oldTitle = asObject()["oldTitle"]!!.asValue().stringValue(),
        newTitle = asObject()["newTitle"]!!.asValue().stringValue()
    )

/**
 * Exact constant names only. ReviewCreatedEvent uses it.
 */
suspend fun JsonElement.parse_ReviewType(context: CallContext): ReviewType =
    ReviewType.valueOf(asValue().stringValue())

/**
 * uid is a member profile reference, and changeType is written by name.
 */
fun ReviewerChangedEvent.jsonify_ReviewerChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("uid", uid.selector())
    __builder.put("changeType", changeType.name)
}

/**
 * Both keys are required.
 */
suspend fun JsonElement.parse_ReviewerChangedEvent(context: CallContext): ReviewerChangedEvent =
    ReviewerChangedEvent(
        uid = asObject()["uid"]!!.parse_Ref_TD_MemberProfile(context),
        changeType = asObject()["changeType"]!!.parse_ReviewerChangedType(context)
    )

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_ReviewerChangedType(context: CallContext): ReviewerChangedType =
    ReviewerChangedType.valueOf(asValue().stringValue())

/**
 * Same rule as the author form: only KOption.Value writes "value", so an empty list and "not
 * given" differ.
 */
fun KOption<List<ReviewerParam>>.jsonify_KOption_List_ReviewerParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putArray("value") { value.forEach { item -> pushValue { value { item.jsonify_ReviewerParam(this, __registry) } } } }
}

/**
 * profileId is always written. isCodeOwner is left out when null, and qualityGateSlot goes through
 * the registry-written slot writer only when set.
 */
fun ReviewerParam.jsonify_ReviewerParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("profileId", profileId)
    isCodeOwner?.let { isCodeOwner -> __builder.put("isCodeOwner", isCodeOwner) }
    qualityGateSlot?.let { qualityGateSlot -> __builder.putValue("qualityGateSlot") { value { qualityGateSlot.jsonify_CodeReviewParticipantSlotBase(this, __registry) } } }
}

/**
 * Exact constant names only. Participant states and the KMod reader use it.
 */
suspend fun JsonElement.parse_ReviewerState(context: CallContext): ReviewerState =
    ReviewerState.valueOf(asValue().stringValue())

/**
 * List form of parse_RevisionsInReview.
 */
suspend fun JsonElement.parse_List_RevisionsInReview(context: CallContext): List<RevisionsInReview> =
    asArray().map { it.parse_RevisionsInReview(context) }

/**
 * repository is a nested RepositoryInReview and commits a list of commits with graph data. Both
 * keys are required.
 */
suspend fun JsonElement.parse_RevisionsInReview(context: CallContext): RevisionsInReview =
    RevisionsInReview(
        repository = asObject()["repository"]!!.parse_RepositoryInReview(context),
        commits = asObject()["commits"]!!.parse_List_GitCommitWithGraph(context)
    )

/**
 * type is written by name. code and rightsEditable are left out when null, and the other fields
 * are always written.
 */
fun RoleDTO.jsonify_RoleDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("roleId", roleId)
    __builder.put("type", type.name)
    code?.let { code -> __builder.put("code", code) }
    __builder.put("name", name)
    __builder.put("description", description)
    __builder.put("membersEditable", membersEditable)
    rightsEditable?.let { rightsEditable -> __builder.put("rightsEditable", rightsEditable) }
}

/**
 * Reads each role with parse_RoleDTO from the client API. It is used for the optional roles2.
 */
suspend fun JsonElement.parse_List_RoleDTO(context: CallContext): List<RoleDTO> =
    asArray().map { it.parse_RoleDTO(context) }

/**
 * projectKey and commit are nested, and repository is a plain string.
 */
fun SRepoCommitsWebhookEvent.jsonify_SRepoCommitsWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    commit.let { commit -> __builder.putValue("commit") { value { commit.jsonify_GitCommitInfoWithChanges(this, __registry) } } }
}

/**
 * All three keys are required.
 */
suspend fun JsonElement.parse_SRepoCommitsWebhookEvent(context: CallContext): SRepoCommitsWebhookEvent =
    SRepoCommitsWebhookEvent(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.parse_GitCommitInfoWithChanges(context)
    )

/**
 * projectKey and changes are nested, and repository is a plain string.
 */
fun SRepoHeadsWebhookEvent.jsonify_SRepoHeadsWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    changes.let { changes -> __builder.putValue("changes") { value { changes.jsonify_RepoChanges(this, __registry) } } }
}

/**
 * All three keys are required. changes is a RepoChanges object.
 */
suspend fun JsonElement.parse_SRepoHeadsWebhookEvent(context: CallContext): SRepoHeadsWebhookEvent =
    SRepoHeadsWebhookEvent(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        changes = asObject()["changes"]!!.parse_RepoChanges(context)
    )

/**
 * state is written by name. checks holds className-tagged check objects, and mergeOptions is
 * always nested.
 */
fun SafeMerge.jsonify_SafeMerge(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("state", state.name)
    __builder.put("mergeCommitId", mergeCommitId)
    checks.let { checks -> __builder.putArray("checks") { checks.forEach { item -> pushValue { value { item.jsonify_SafeMergeCheck(this, __registry) } } } } }
    mergeOptions.let { mergeOptions -> __builder.putValue("mergeOptions") { value { mergeOptions.jsonify_MergeSelectOptions(this, __registry) } } }
}

/**
 * All four keys are required. state must be a SafeMergeState name.
 */
suspend fun JsonElement.parse_SafeMerge(context: CallContext): SafeMerge =
    SafeMerge(
        state = asObject()["state"]!!.parse_SafeMergeState(context),
        mergeCommitId = asObject()["mergeCommitId"]!!.asValue().stringValue(),
        checks = asObject()["checks"]!!.parse_List_SafeMergeCheck(context),
        mergeOptions = asObject()["mergeOptions"]!!.parse_MergeSelectOptions(context)
    )

/**
 * External writes taskId and Job writes executionId, each with its className.
 */
fun SafeMergeCheck.jsonify_SafeMergeCheck(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is SafeMergeCheck.External -> {__builder.put("taskId", taskId)}
        is SafeMergeCheck.Job -> {__builder.put("executionId", executionId)}
    }
}

/**
 * List form of parse_SafeMergeCheck.
 */
suspend fun JsonElement.parse_List_SafeMergeCheck(context: CallContext): List<SafeMergeCheck> =
    asArray().map { it.parse_SafeMergeCheck(context) }

/**
 * "External" and "Job" pick the case, and anything else throws through error().
 */
suspend fun JsonElement.parse_SafeMergeCheck(context: CallContext): SafeMergeCheck =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "External" -> SafeMergeCheck.External(
            taskId = asObject()["taskId"]!!.asValue().stringValue()
        )
        "Job" -> SafeMergeCheck.Job(
            executionId = asObject()["executionId"]!!.asValue().stringValue()
        )
        else -> error("Unknown SafeMergeCheck: $className")
    }

/**
 * type is the nested enum SafeMergeMessage.Type, written by name.
 */
fun SafeMergeMessage.jsonify_SafeMergeMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("type", type.name)
    __builder.put("message", message)
}

/**
 * type is read by parse_Type, which reads SafeMergeMessage.Type through the import alias.
 */
suspend fun JsonElement.parse_SafeMergeMessage(context: CallContext): SafeMergeMessage =
    SafeMergeMessage(
        type = asObject()["type"]!!.parse_Type(context),
        message = asObject()["message"]!!.asValue().stringValue()
    )

/**
 * safeMerge is nested only when set. arenaId, id and archived are always written.
 */
fun SafeMergeRecord.jsonify_SafeMergeRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    __builder.put("id", id)
    safeMerge?.let { safeMerge -> __builder.putValue("safeMerge") { value { safeMerge.jsonify_SafeMerge(this, __registry) } } }
    __builder.put("archived", archived)
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
}

/**
 * safeMerge and temporaryId are optional.
 */
suspend fun JsonElement.parse_SafeMergeRecord(context: CallContext): SafeMergeRecord =
    SafeMergeRecord(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        safeMerge = asObject()["safeMerge"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_SafeMerge(context) },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

/**
 * Exact constant names only.
 */
suspend fun JsonElement.parse_SafeMergeState(context: CallContext): SafeMergeState =
    SafeMergeState.valueOf(asValue().stringValue())

/**
 * allSuggestions and ruleSuggestions are required. codeOwnerSuggestions reads as null when missing
 * or JSON null.
 */
suspend fun JsonElement.parse_SuggestedReviewers(context: CallContext): SuggestedReviewers =
    SuggestedReviewers(
        allSuggestions = asObject()["allSuggestions"]!!.parse_List_Ref_TD_MemberProfile(context),
        ruleSuggestions = asObject()["ruleSuggestions"]!!.parse_List_ApprovalRuleSuggestion(context),
        codeOwnerSuggestions = asObject()["codeOwnerSuggestions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_CodeOwnerSuggestion(context) }
    )

/**
 * issueId is always written. issueStatusId and isExternalIssue are left out when null.
 */
fun TargetStatusForLinkedIssue.jsonify_TargetStatusForLinkedIssue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("issueId", issueId)
    issueStatusId?.let { issueStatusId -> __builder.put("issueStatusId", issueStatusId) }
    isExternalIssue?.let { isExternalIssue -> __builder.put("isExternalIssue", isExternalIssue) }
}

/**
 * Reads each element with parse_TargetStatusForLinkedIssue from the client API.
 */
suspend fun JsonElement.parse_List_TargetStatusForLinkedIssue(context: CallContext): List<TargetStatusForLinkedIssue> =
    asArray().map { it.parse_TargetStatusForLinkedIssue(context) }

/**
 * Type is SafeMergeMessage.Type through the import, so it is read by exact constant name.
 */
suspend fun JsonElement.parse_Type(context: CallContext): Type =
    Type.valueOf(asValue().stringValue())

/**
 * title, link and text are always written. Each media, size and flag field is left out when null,
 * details is nested with its className, and viewTypes are written as enum names.
 */
fun Unfurl.jsonify_Unfurl(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("title", title)
    __builder.put("link", link)
    __builder.put("text", text)
    details?.let { details -> __builder.putValue("details") { value { details.jsonify_UnfurlDetails(this, __registry) } } }
    siteName?.let { siteName -> __builder.put("siteName", siteName) }
    image?.let { image -> __builder.put("image", image) }
    imageMime?.let { imageMime -> __builder.put("imageMime", imageMime) }
    imageWidth?.let { imageWidth -> __builder.put("imageWidth", imageWidth) }
    imageHeight?.let { imageHeight -> __builder.put("imageHeight", imageHeight) }
    video?.let { video -> __builder.put("video", video) }
    videoIFrame?.let { videoIFrame -> __builder.put("videoIFrame", videoIFrame) }
    videoMime?.let { videoMime -> __builder.put("videoMime", videoMime) }
    videoHeight?.let { videoHeight -> __builder.put("videoHeight", videoHeight) }
    videoWidth?.let { videoWidth -> __builder.put("videoWidth", videoWidth) }
    favicon?.let { favicon -> __builder.put("favicon", favicon) }
    alwaysInline?.let { alwaysInline -> __builder.put("alwaysInline", alwaysInline) }
    onlyForCustomLinks?.let { onlyForCustomLinks -> __builder.put("onlyForCustomLinks", onlyForCustomLinks) }
    viewTypes?.let { viewTypes -> __builder.putArray("viewTypes") { viewTypes.forEach { push(it.name) } } }
}

/**
 * Reads each element with parse_Unfurl from the client API.
 */
suspend fun JsonElement.parse_List_Unfurl(context: CallContext): List<Unfurl> =
    asArray().map { it.parse_Unfurl(context) }

/**
 * Open type: className, then the registry writes the concrete details.
 */
fun UnfurlDetails.jsonify_UnfurlDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * review is a reference, and withBranchPair is always written. withIcon, defaultBranchInRepo,
 * hideIfCannotResolve, reviewState (by name) and isMerged are left out when null.
 */
fun UnfurlDetailsCodeReview.jsonify_UnfurlDetailsCodeReview(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("review", review.selector())
    withIcon?.let { withIcon -> __builder.put("withIcon", withIcon) }
    __builder.put("withBranchPair", withBranchPair)
    defaultBranchInRepo?.let { defaultBranchInRepo -> __builder.put("defaultBranchInRepo", defaultBranchInRepo) }
    hideIfCannotResolve?.let { hideIfCannotResolve -> __builder.put("hideIfCannotResolve", hideIfCannotResolve) }
    reviewState?.let { reviewState -> __builder.put("reviewState", reviewState.name) }
    isMerged?.let { isMerged -> __builder.put("isMerged", isMerged) }
}

/**
 * review and withBranchPair are required, and the five others are optional.
 */
suspend fun JsonElement.parse_UnfurlDetailsCodeReview(context: CallContext): UnfurlDetailsCodeReview =
    UnfurlDetailsCodeReview(
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        withIcon = asObject()["withIcon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        withBranchPair = asObject()["withBranchPair"]!!.asValue().boolValue(),
        defaultBranchInRepo = asObject()["defaultBranchInRepo"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        hideIfCannotResolve = asObject()["hideIfCannotResolve"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        reviewState = asObject()["reviewState"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeReviewState(context) },
        isMerged = asObject()["isMerged"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * commitDate is always sent as its millis, and authorDate only when set. messageUnfurls and
 * authorProfile are optional references, and author is nested.
 */
fun UnfurlDetailsCommit.jsonify_UnfurlDetailsCommit(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("project", project.selector())
    __builder.put("repository", repository)
    repositoryId?.let { repositoryId -> __builder.put("repositoryId", repositoryId) }
    __builder.put("commitId", commitId)
    __builder.put("message", message)
    messageUnfurls?.let { messageUnfurls -> __builder.put("messageUnfurls", messageUnfurls.selector()) }
    __builder.put("commitDate", commitDate.millis)
    authorDate?.let { authorDate -> __builder.put("authorDate", authorDate.millis) }
    author.let { author -> __builder.putValue("author") { value { author.jsonify_GitAuthorInfo(this, __registry) } } }
    authorProfile?.let { authorProfile -> __builder.put("authorProfile", authorProfile.selector()) }
    hideAuthorAndDate?.let { hideAuthorAndDate -> __builder.put("hideAuthorAndDate", hideAuthorAndDate) }
    withBranchTags?.let { withBranchTags -> __builder.put("withBranchTags", withBranchTags) }
    reviewId?.let { reviewId -> __builder.put("reviewId", reviewId) }
}

/**
 * List form of parse_UnfurlDetailsCommit. ReviewCreatedEvent uses it for commits.
 */
suspend fun JsonElement.parse_List_UnfurlDetailsCommit(context: CallContext): List<UnfurlDetailsCommit> =
    asArray().map { it.parse_UnfurlDetailsCommit(context) }

/**
 * project, repository, commitId, message, commitDate and author are required. The dates are read
 * back through parse_ADateTime.
 */
suspend fun JsonElement.parse_UnfurlDetailsCommit(context: CallContext): UnfurlDetailsCommit =
    UnfurlDetailsCommit(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        repositoryId = asObject()["repositoryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        messageUnfurls = asObject()["messageUnfurls"]?.parse_RefNullable_CommitMessageUnfurlsRecord(context),
        commitDate = asObject()["commitDate"]!!.parse_ADateTime(context),
        authorDate = asObject()["authorDate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        author = asObject()["author"]!!.parse_GitAuthorInfo(context),
        authorProfile = asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        hideAuthorAndDate = asObject()["hideAuthorAndDate"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        withBranchTags = asObject()["withBranchTags"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        reviewId = asObject()["reviewId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

/**
 * project is a reference. isDefault is left out when null.
 */
fun UnfurlDetailsRepositoryBranch.jsonify_UnfurlDetailsRepositoryBranch(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("project", project.selector())
    __builder.put("repository", repository)
    __builder.put("branchHead", branchHead)
    __builder.put("deleted", deleted)
    isDefault?.let { isDefault -> __builder.put("isDefault", isDefault) }
}

/**
 * isDefault is the only optional key.
 */
suspend fun JsonElement.parse_UnfurlDetailsRepositoryBranch(context: CallContext): UnfurlDetailsRepositoryBranch =
    UnfurlDetailsRepositoryBranch(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        branchHead = asObject()["branchHead"]!!.asValue().stringValue(),
        deleted = asObject()["deleted"]!!.asValue().boolValue(),
        isDefault = asObject()["isDefault"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * Two snapshot ids, both always written.
 */
fun UnfurlDetailsReviewDescriptionDiff.jsonify_UnfurlDetailsReviewDescriptionDiff(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("snapshotId", snapshotId)
    __builder.put("baseSnapshotId", baseSnapshotId)
}

/**
 * Both keys are required.
 */
suspend fun JsonElement.parse_UnfurlDetailsReviewDescriptionDiff(context: CallContext): UnfurlDetailsReviewDescriptionDiff =
    UnfurlDetailsReviewDescriptionDiff(
        snapshotId = asObject()["snapshotId"]!!.asValue().stringValue(),
        baseSnapshotId = asObject()["baseSnapshotId"]!!.asValue().stringValue()
    )

/**
 * project is a reference, and strikeThrough is always written.
 */
fun UnfurlDetailsShortCommit.jsonify_UnfurlDetailsShortCommit(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("project", project.selector())
    __builder.put("repository", repository)
    __builder.put("commitId", commitId)
    __builder.put("message", message)
    __builder.put("strikeThrough", strikeThrough)
}

/**
 * All five keys are required.
 */
suspend fun JsonElement.parse_UnfurlDetailsShortCommit(context: CallContext): UnfurlDetailsShortCommit =
    UnfurlDetailsShortCommit(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        strikeThrough = asObject()["strikeThrough"]!!.asValue().boolValue()
    )

/**
 * review is a reference. newStatus is left out when null.
 */
fun UpdateIssueStatusOnMergeRequestMerge.jsonify_UpdateIssueStatusOnMergeRequestMerge(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("review", review.selector())
    newStatus?.let { newStatus -> __builder.put("newStatus", newStatus) }
    __builder.put("issuePrefix", issuePrefix)
    __builder.put("issueId", issueId)
}

/**
 * review is read as a MergeRequestRecord reference, not as a general CodeReviewRecord. newStatus
 * is optional.
 */
suspend fun JsonElement.parse_UpdateIssueStatusOnMergeRequestMerge(context: CallContext): UpdateIssueStatusOnMergeRequestMerge =
    UpdateIssueStatusOnMergeRequestMerge(
        review = asObject()["review"]!!.parse_Ref_MergeRequestRecord(context),
        newStatus = asObject()["newStatus"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
        issueId = asObject()["issueId"]!!.asValue().stringValue()
    )

/**
 * Project is the only case, and it writes its project reference under "project".
 */
fun VcsCFScope.jsonify_VcsCFScope(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is VcsCFScope.Project -> {__builder.put("project", project.selector())}
    }
}

/**
 * Only "Project" is accepted, and any other className throws through error().
 */
suspend fun JsonElement.parse_VcsCFScope(context: CallContext): VcsCFScope =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Project" -> VcsCFScope.Project(
            project = asObject()["project"]!!.parse_Ref_PR_Project(context)
        )
        else -> error("Unknown VcsCFScope: $className")
    }

/**
 * The input form writes projectId as a plain string, not as a reference.
 */
fun VcsCFScopeInput.jsonify_VcsCFScopeInput(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is VcsCFScopeInput.Project -> {__builder.put("projectId", projectId)}
    }
}

/**
 * Only "Project" is accepted, and it reads projectId as a string.
 */
suspend fun JsonElement.parse_VcsCFScopeInput(context: CallContext): VcsCFScopeInput =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Project" -> VcsCFScopeInput.Project(
            projectId = asObject()["projectId"]!!.asValue().stringValue()
        )
        else -> error("Unknown VcsCFScopeInput: $className")
    }

/**
 * query is the only field.
 */
fun VcsCommitCFFilter.jsonify_VcsCommitCFFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("query", query)
}

/**
 * query is required.
 */
suspend fun JsonElement.parse_VcsCommitCFFilter(context: CallContext): VcsCommitCFFilter =
    VcsCommitCFFilter(
        query = asObject()["query"]!!.asValue().stringValue()
    )

/**
 * commit is written with the className switch of jsonify_CFCommitIdentifier, but it is read back
 * through the registry-based nullable reader.
 */
fun VcsCommitCFInputValue.jsonify_VcsCommitCFInputValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    commit?.let { commit -> __builder.putValue("commit") { value { commit.jsonify_CFCommitIdentifier(this, __registry) } } }
}

/**
 * commit runs through the registry's tryDeserialize only when the key exists, so a missing key
 * gives null.
 */
suspend fun JsonElement.parse_VcsCommitCFInputValue(context: CallContext): VcsCommitCFInputValue =
    VcsCommitCFInputValue(
        commit = asObject()["commit"]?.parse_CFCommitIdentifierNullable(context)
    )

/**
 * vcsCFScope is nested with its className.
 */
fun VcsCommitCFParameters.jsonify_VcsCommitCFParameters(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    vcsCFScope.let { vcsCFScope -> __builder.putValue("vcsCFScope") { value { vcsCFScope.jsonify_VcsCFScope(this, __registry) } } }
}

/**
 * vcsCFScope is required and must be a "Project" scope.
 */
suspend fun JsonElement.parse_VcsCommitCFParameters(context: CallContext): VcsCommitCFParameters =
    VcsCommitCFParameters(
        vcsCFScope = asObject()["vcsCFScope"]!!.parse_VcsCFScope(context)
    )

/**
 * Input scope nested with its className.
 */
fun VcsCommitCFParametersInput.jsonify_VcsCommitCFParametersInput(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    vcsCFScope.let { vcsCFScope -> __builder.putValue("vcsCFScope") { value { vcsCFScope.jsonify_VcsCFScopeInput(this, __registry) } } }
}

/**
 * vcsCFScope is required and read as an input scope.
 */
suspend fun JsonElement.parse_VcsCommitCFParametersInput(context: CallContext): VcsCommitCFParametersInput =
    VcsCommitCFParametersInput(
        vcsCFScope = asObject()["vcsCFScope"]!!.parse_VcsCFScopeInput(context)
    )

/**
 * Writes no keys, so the type goes out as an empty object.
 */
fun VcsCommitCFType.jsonify_VcsCommitCFType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
}

/**
 * Builds the value from no keys and ignores the element's contents.
 */
suspend fun JsonElement.parse_VcsCommitCFType(context: CallContext): VcsCommitCFType =
    VcsCommitCFType(

    )

/**
 * commit is nested through the className switch only when set.
 */
fun VcsCommitCFValue.jsonify_VcsCommitCFValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    commit?.let { commit -> __builder.putValue("commit") { value { commit.jsonify_CFCommitInfoBase(this, __registry) } } }
}

/**
 * commit uses the registry-based nullable reader, so a missing key gives null.
 */
suspend fun JsonElement.parse_VcsCommitCFValue(context: CallContext): VcsCommitCFValue =
    VcsCommitCFValue(
        commit = asObject()["commit"]?.parse_CFCommitInfoBaseNullable(context)
    )

/**
 * Each commit identifier is nested with its className, in list order.
 */
fun VcsCommitListCFInputValue.jsonify_VcsCommitListCFInputValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    commits.let { commits -> __builder.putArray("commits") { commits.forEach { item -> pushValue { value { item.jsonify_CFCommitIdentifier(this, __registry) } } } } }
}

/**
 * commits is required, and each element goes through the className-switching reader.
 */
suspend fun JsonElement.parse_VcsCommitListCFInputValue(context: CallContext): VcsCommitListCFInputValue =
    VcsCommitListCFInputValue(
        commits = asObject()["commits"]!!.parse_List_CFCommitIdentifier(context)
    )

/**
 * Writes no keys.
 */
fun VcsCommitListCFType.jsonify_VcsCommitListCFType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
}

/**
 * Builds the value from no keys and ignores the element's contents.
 */
suspend fun JsonElement.parse_VcsCommitListCFType(context: CallContext): VcsCommitListCFType =
    VcsCommitListCFType(

    )

/**
 * Each commit info is nested with its className. PermissionDenied entries keep only their hash.
 */
fun VcsCommitListCFValue.jsonify_VcsCommitListCFValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    commits.let { commits -> __builder.putArray("commits") { commits.forEach { item -> pushValue { value { item.jsonify_CFCommitInfoBase(this, __registry) } } } } }
}

/**
 * commits is required, and each element must be "CFCommitInfo" or "PermissionDenied".
 */
suspend fun JsonElement.parse_VcsCommitListCFValue(context: CallContext): VcsCommitListCFValue =
    VcsCommitListCFValue(
        commits = asObject()["commits"]!!.parse_List_CFCommitInfoBase(context)
    )

// Written by hand (the generator reads no pairs and no nested classes): pairs as {"first", "second"}.

fun Pair<ReviewCommitIn, String>.jsonify_Pair_ReviewCommitIn_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // first is a nested {repository, commitId} object and second a plain string. For example,
    // (ReviewCommitIn("app", c), "x") gives
    // {"first":{"repository":"app","commitId":c},"second":"x"}.
    __builder.putValue("first") { value { first.jsonify_ReviewCommitIn(this, __registry) } }
    __builder.put("second", second)
}

/**
 * Each element is a {"first","second"} object: first is read as a ReviewListQuickFilter name and
 * second as an int. For example, [{"first":<name>,"second":3}] gives one pair with count 3. An
 * unknown name throws.
 */
suspend fun JsonElement.parse_List_Pair_ReviewListQuickFilter_Int(context: CallContext): List<Pair<ReviewListQuickFilter, Int>> =
    asArray().map { ReviewListQuickFilter.valueOf(it.asObject()["first"]!!.asValue().stringValue()) to it.asObject()["second"]!!.asValue().intValue() }

/**
 * Each item needs a commit and an amend array, both read as GitCommitInfo. An item with an empty
 * amend list gets an empty list, not null.
 */
suspend fun JsonElement.parse_AutoSquashPlan(context: CallContext): AutoSquashPlan =
    AutoSquashPlan(asObject()["items"]!!.asArray().map { item ->
        AutoSquashPlan.Item(item.asObject()["commit"]!!.parse_GitCommitInfo(context), item.asObject()["amend"]!!.asArray().map { it.parse_GitCommitInfo(context) })
    })

/**
 * first is required. second is null when its key is missing or holds JSON null, so {"first":"a"}
 * reads as ("a", null).
 */
suspend fun JsonElement.parse_List_Pair_String_StringNullable(context: CallContext): List<Pair<String, String?>> =
    asArray().map { it.asObject()["first"]!!.asValue().stringValue() to it.asObject()["second"]?.takeUnless { v -> unwrap(v).isNull }?.asValue()?.stringValue() }

// SearchFileContentDetails: its snippet is always a CodeDiscussionSnippet.PlainSnippet (a nested class).

suspend fun JsonElement.parse_SearchFileContentDetails(context: CallContext): SearchFileContentDetails =
    SearchFileContentDetails(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        file = asObject()["file"]!!.parse_GitFile(context),
        line = asObject()["line"]!!.asValue().intValue(),
        snippet = CodeDiscussionSnippet.PlainSnippet(asObject()["snippet"]!!.asObject()["lines"]!!.parse_List_CodeLine(context))
    )

/**
 * className is written as the literal "PlainSnippet", with the lines under "lines", which is the
 * same shape jsonify_CodeDiscussionSnippet writes for a PlainSnippet.
 * parse_SearchFileContentDetails reads only "lines" from it.
 */
fun SearchFileContentDetails.jsonify_SearchFileContentDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } }
    __builder.put("repository", repository)
    __builder.putValue("file") { value { file.jsonify_GitFile(this, __registry) } }
    __builder.put("line", line)
    __builder.putValue("snippet") {
        value {
            // The literal has to stay equal to PlainSnippet's simple name so that registry-based
            // snippet readers see the same tag as for any other PlainSnippet.
            put("className", "PlainSnippet")
            putArray("lines") { snippet.lines.forEach { item -> pushValue { value { item.jsonify_CodeLine(this, __registry) } } } }
        }
    }
}

// UpsourceImportMessage: its type is the nested enum UpsourceImportMessage.MessageType, written by name.

suspend fun JsonElement.parse_UpsourceImportMessage(context: CallContext): UpsourceImportMessage =
    UpsourceImportMessage(
        type = UpsourceImportMessage.MessageType.valueOf(asObject()["type"]!!.asValue().stringValue()),
        message = asObject()["message"]!!.asValue().stringValue()
    )

/**
 * type is the nested MessageType enum, written by name, and message is written beside it.
 */
fun UpsourceImportMessage.jsonify_UpsourceImportMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("type", type.name)
    __builder.put("message", message)
}

/**
 * first is a string, and second a nested commit with message unfurls. Both keys are required in
 * each element.
 */
suspend fun JsonElement.parse_List_Pair_String_GitCommitWithMessageUnfurls(context: CallContext): List<Pair<String, GitCommitWithMessageUnfurls>> =
    asArray().map { it.asObject()["first"]!!.asValue().stringValue() to it.asObject()["second"]!!.parse_GitCommitWithMessageUnfurls(context) }

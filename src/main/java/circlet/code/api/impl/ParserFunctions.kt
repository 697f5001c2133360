package circlet.code.api.impl

import circlet.client.api.Attachment
import circlet.client.api.AutoSquashPlan
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.DTO_Right
import circlet.client.api.DTO_Role
import circlet.client.api.DescriptionDiff
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.GenericIssueId
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitSignature
import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.GitFileAttribute
import circlet.client.api.GitFileAttribute.AttributeState
import circlet.client.api.GitFileProperties
import circlet.client.api.GitGraphEdgeLineStyle
import circlet.client.api.GitGraphEdgeType
import circlet.client.api.GitGraphLayoutEdge
import circlet.client.api.GitGraphLayoutLine
import circlet.client.api.GitGraphLayoutNode
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.GitMergeStatus
import circlet.client.api.GitMergedFile
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MergeSelectOptions
import circlet.client.api.MergeSelectOptions.Operation
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.RoleDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.apps.ES_App
import circlet.client.api.chat.ChatContactRecord
import circlet.code.api.ApprovalRule
import circlet.code.api.ApprovalRuleCounter
import circlet.code.api.ApprovalRuleSuggestion
import circlet.code.api.ChangeInReview
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.CodeIssueGroup
import circlet.code.api.CodeIssueLevel
import circlet.code.api.CodeIssueRule
import circlet.code.api.CodeOwnerSuggestion
import circlet.code.api.CodeOwnersValidateResult
import circlet.code.api.CodeReviewListItem
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CodeReviewWithCount
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiffContext
import circlet.code.api.DiffSide
import circlet.code.api.DiscussionEvent
import circlet.code.api.ExternalCodeReviewLink
import circlet.code.api.FileSetInReview
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.InterpolatedLineState
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestBranch
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.MergeRequestCodeIssue
import circlet.code.api.MergeRequestCodeIssueAnchor
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestQualityGate
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestQualityGateSettingsRule
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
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
import circlet.code.api.RepositoryInReview
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.ReviewChangeReadingState
import circlet.code.api.ReviewCommitIn
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewListQuickFilterStats
import circlet.code.api.ReviewParticipantMatchingApprovalRules
import circlet.code.api.ReviewerParam
import circlet.code.api.ReviewerState
import circlet.code.api.RevisionsInReview
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeCheck
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SafeMergeMessage.Type
import circlet.code.api.SafeMergeState
import circlet.code.api.SuggestedReviewers
import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.aDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlinx.datetime.Instant
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagStatus
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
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

suspend fun JsonElement.parse_ADateTime(context: CallContext): KotlinXDateTime =
    Instant.fromEpochMilliseconds(asValue().longValue()).aDateTime

fun ApprovalRule.jsonify_ApprovalRule(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    approvedBy.let { approvedBy -> __builder.putArray("approvedBy") { approvedBy.forEach { push(it) } } }
}

suspend fun JsonElement.parse_ApprovalRule(context: CallContext): ApprovalRule =
    ApprovalRule(
        approvedBy = asObject()["approvedBy"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_List_ApprovalRule(context: CallContext): List<ApprovalRule> =
    asArray().map { it.parse_ApprovalRule(context) }

suspend fun JsonElement.parse_ApprovalRuleCounter(context: CallContext): ApprovalRuleCounter =
    ApprovalRuleCounter(
        rule = asObject()["rule"]!!.parse_ApprovalRule(context),
        count = asObject()["count"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_List_ApprovalRuleCounter(context: CallContext): List<ApprovalRuleCounter> =
    asArray().map { it.parse_ApprovalRuleCounter(context) }

suspend fun JsonElement.parse_ApprovalRuleSuggestion(context: CallContext): ApprovalRuleSuggestion =
    ApprovalRuleSuggestion(
        approvedBy = asObject()["approvedBy"]!!.parse_List_String(context),
        profiles = asObject()["profiles"]!!.parse_List_Ref_TD_MemberProfile(context)
    )

suspend fun JsonElement.parse_List_ApprovalRuleSuggestion(context: CallContext): List<ApprovalRuleSuggestion> =
    asArray().map { it.parse_ApprovalRuleSuggestion(context) }

fun Attachment.jsonify_Attachment(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_AttributeState(context: CallContext): AttributeState =
    AttributeState.valueOf(asValue().stringValue())

fun BatchInfo.jsonify_BatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    offset?.let { __builder.put("offset", it) }
    __builder.put("batchSize", batchSize)
}

suspend fun JsonElement.parse_CPrincipal(context: CallContext): CPrincipal =
    CPrincipal(
        name = asObject()["name"]!!.asValue().stringValue(),
        details = asObject()["details"]?.parse_CPrincipalDetailsNullable(context)
    )

suspend fun JsonElement.parse_CPrincipalDetailsNullable(context: CallContext): CPrincipalDetails? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_Batch_ChangeInReview(context: CallContext): Batch<ChangeInReview> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_ChangeInReview(context) }
    )

suspend fun JsonElement.parse_ChangeInReview(context: CallContext): ChangeInReview =
    ChangeInReview(
        repository = asObject()["repository"]!!.asValue().stringValue(),
        change = asObject()["change"]!!.parse_GitCommitChange(context),
        read = asObject()["read"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_ChangeInReviewBatchWithAnchors(context: CallContext): ChangeInReviewBatchWithAnchors =
    ChangeInReviewBatchWithAnchors(
        payload = asObject()["payload"]!!.parse_Batch_ChangeInReview(context),
        discussions = asObject()["discussions"]!!.parse_List_PropagatedCodeDiscussion(context),
        codeIssues = asObject()["codeIssues"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_PropagatedCodeIssue(context) }
    )

suspend fun JsonElement.parse_List_Ref_ChatContactRecord(context: CallContext): List<Ref<ChatContactRecord>> =
    asArray().map { it.parse_Ref_ChatContactRecord(context) }

suspend fun JsonElement.parse_Ref_ChatContactRecord(context: CallContext): Ref<ChatContactRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<ChatContactRecord>(json.asObject(), ctx) }!!

fun CodeDiscussionAnchor.jsonify_CodeDiscussionAnchor(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project.let { project -> __builder.putValue("project") { value { project.jsonify_ProjectKey(this, __registry) } } }
    __builder.put("repository", repository)
    __builder.put("revision", revision)
    filename?.let { filename -> __builder.put("filename", filename) }
    line?.let { line -> __builder.put("line", line) }
    oldLine?.let { oldLine -> __builder.put("oldLine", oldLine) }
    interpolatedLineState?.let { interpolatedLineState -> __builder.put("interpolatedLineState", interpolatedLineState.name) }
}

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

suspend fun JsonElement.parse_List_Ref_CodeDiscussionRecord(context: CallContext): List<Ref<CodeDiscussionRecord>> =
    asArray().map { it.parse_Ref_CodeDiscussionRecord(context) }

suspend fun JsonElement.parse_Ref_CodeDiscussionRecord(context: CallContext): Ref<CodeDiscussionRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeDiscussionRecord>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_CodeDiscussionSnippetNullable(context: CallContext): CodeDiscussionSnippet? =
    context.registry.tryDeserialize(asObject(), context)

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

fun CodeDiscussionSuggestedEditRequest.jsonify_CodeDiscussionSuggestedEditRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("path", path)
    __builder.put("commitId", commitId)
    __builder.put("startLineIndex", startLineIndex)
    __builder.put("endLineIndexInclusive", endLineIndexInclusive)
    __builder.put("suggestedContent", suggestedContent)
}

suspend fun JsonElement.parse_CodeDiscussionSuggestedEditState(context: CallContext): CodeDiscussionSuggestedEditState =
    CodeDiscussionSuggestedEditState.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_CodeIssueGroup(context: CallContext): CodeIssueGroup =
    CodeIssueGroup(
        name = asObject()["name"]!!.asValue().stringValue(),
        parents = asObject()["parents"]!!.parse_List_CodeIssueGroup(context)
    )

suspend fun JsonElement.parse_List_CodeIssueGroup(context: CallContext): List<CodeIssueGroup> =
    asArray().map { it.parse_CodeIssueGroup(context) }

suspend fun JsonElement.parse_CodeIssueLevel(context: CallContext): CodeIssueLevel =
    CodeIssueLevel.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_CodeIssueRule(context: CallContext): CodeIssueRule =
    CodeIssueRule(
        tool = asObject()["tool"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        groups = asObject()["groups"]!!.parse_List_CodeIssueGroup(context)
    )

suspend fun JsonElement.parse_CodeOwnerSuggestion(context: CallContext): CodeOwnerSuggestion =
    CodeOwnerSuggestion(
        pattern = asObject()["pattern"]!!.asValue().stringValue(),
        profiles = asObject()["profiles"]!!.parse_List_Ref_TD_MemberProfile(context)
    )

suspend fun JsonElement.parse_List_CodeOwnerSuggestion(context: CallContext): List<CodeOwnerSuggestion> =
    asArray().map { it.parse_CodeOwnerSuggestion(context) }

suspend fun JsonElement.parse_CodeOwnersValidateResult(context: CallContext): CodeOwnersValidateResult =
    CodeOwnersValidateResult(
        errors = asObject()["errors"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_Batch_CodeReviewListItem(context: CallContext): Batch<CodeReviewListItem> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_CodeReviewListItem(context) }
    )

suspend fun JsonElement.parse_CodeReviewListItem(context: CallContext): CodeReviewListItem =
    CodeReviewListItem(
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context)
    )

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

suspend fun JsonElement.parse_List_CodeReviewParticipant(context: CallContext): List<CodeReviewParticipant> =
    asArray().map { it.parse_CodeReviewParticipant(context) }

suspend fun JsonElement.parse_CodeReviewParticipantCodeOwnerSlot(context: CallContext): CodeReviewParticipantCodeOwnerSlot =
    CodeReviewParticipantCodeOwnerSlot(
        rule = asObject()["rule"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        pattern = asObject()["pattern"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_CodeReviewParticipantCodeOwnerSlot(context: CallContext): List<CodeReviewParticipantCodeOwnerSlot> =
    asArray().map { it.parse_CodeReviewParticipantCodeOwnerSlot(context) }

suspend fun JsonElement.parse_CodeReviewParticipantQualityGateSlot(context: CallContext): CodeReviewParticipantQualityGateSlot =
    CodeReviewParticipantQualityGateSlot(
        rule = asObject()["rule"]!!.parse_List_String(context),
        index = asObject()["index"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_List_CodeReviewParticipantQualityGateSlot(context: CallContext): List<CodeReviewParticipantQualityGateSlot> =
    asArray().map { it.parse_CodeReviewParticipantQualityGateSlot(context) }

suspend fun JsonElement.parse_CodeReviewParticipantRole(context: CallContext): CodeReviewParticipantRole =
    CodeReviewParticipantRole.valueOf(asValue().stringValue())

fun CodeReviewParticipantSlotBase.jsonify_CodeReviewParticipantSlotBase(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_List_Ref_CodeReviewRecord(context: CallContext): List<Ref<CodeReviewRecord>> =
    asArray().map { it.parse_Ref_CodeReviewRecord(context) }

suspend fun JsonElement.parse_RefNullable_CodeReviewRecord(context: CallContext): Ref<CodeReviewRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewRecord>(json.asObject(), ctx) }

suspend fun JsonElement.parse_Ref_CodeReviewRecord(context: CallContext): Ref<CodeReviewRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewRecord>(json.asObject(), ctx) }!!

fun KOption<CodeReviewState>.jsonify_KOption_CodeReviewState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value.name)
}

suspend fun JsonElement.parse_CodeReviewState(context: CallContext): CodeReviewState =
    CodeReviewState.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_Batch_Ref_CodeReviewUnboundDiscussionRecord(context: CallContext): Batch<Ref<CodeReviewUnboundDiscussionRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_CodeReviewUnboundDiscussionRecord(context) }
    )

suspend fun JsonElement.parse_Ref_CodeReviewUnboundDiscussionRecord(context: CallContext): Ref<CodeReviewUnboundDiscussionRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CodeReviewUnboundDiscussionRecord>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_Batch_CodeReviewWithCount(context: CallContext): Batch<CodeReviewWithCount> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_CodeReviewWithCount(context) }
    )

suspend fun JsonElement.parse_CodeReviewWithCount(context: CallContext): CodeReviewWithCount =
    CodeReviewWithCount(
        review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
        messagesCount = asObject()["messagesCount"]!!.asValue().intValue()
    )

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

suspend fun JsonElement.parse_Ref_CommitSetReviewRecord(context: CallContext): Ref<CommitSetReviewRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<CommitSetReviewRecord>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_DTO_Right(context: CallContext): DTO_Right =
    DTO_Right(
        typeCode = asObject()["typeCode"]!!.asValue().stringValue(),
        code = asObject()["code"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_DTO_Right(context: CallContext): List<DTO_Right> =
    asArray().map { it.parse_DTO_Right(context) }

suspend fun JsonElement.parse_DTO_Role(context: CallContext): DTO_Role =
    DTO_Role(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        fullTitle = asObject()["fullTitle"]!!.asValue().stringValue(),
        code = asObject()["code"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        category = asObject()["category"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        editable = asObject()["editable"]!!.asValue().boolValue(),
        resetToDefaultsAvailable = asObject()["resetToDefaultsAvailable"]!!.asValue().boolValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FeatureFlag(context) },
        rights = asObject()["rights"]!!.parse_List_DTO_Right(context)
    )

suspend fun JsonElement.parse_List_DTO_Role(context: CallContext): List<DTO_Role> =
    asArray().map { it.parse_DTO_Role(context) }

suspend fun JsonElement.parse_DescriptionDiff(context: CallContext): DescriptionDiff =
    DescriptionDiff(
        oldText = asObject()["oldText"]!!.asValue().stringValue(),
        newText = asObject()["newText"]!!.asValue().stringValue()
    )

fun DiffContext.jsonify_DiffContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    left?.let { left -> __builder.putValue("left") { value { left.jsonify_DiffSide(this, __registry) } } }
    right.let { right -> __builder.putValue("right") { value { right.jsonify_DiffSide(this, __registry) } } }
}

fun DiffSide.jsonify_DiffSide(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is DiffSide.Empty -> {__builder.put("revision", revision)}
        is DiffSide.NonEmpty -> {__builder.put("revision", revision); __builder.put("path", path)}
    }
}

suspend fun JsonElement.parse_DiscussionEvent(context: CallContext): DiscussionEvent =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_List_Ref_ES_App(context: CallContext): List<Ref<ES_App>> =
    asArray().map { it.parse_Ref_ES_App(context) }

suspend fun JsonElement.parse_Ref_ES_App(context: CallContext): Ref<ES_App> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<ES_App>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_ExternalCodeReviewLink(context: CallContext): ExternalCodeReviewLink =
    ExternalCodeReviewLink(
        id = asObject()["id"]!!.asValue().stringValue(),
        url = asObject()["url"]!!.asValue().stringValue()
    )

fun ExternalIssueIdIn.jsonify_ExternalIssueIdIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("externalTrackerProjectId", externalTrackerProjectId)
}

suspend fun JsonElement.parse_FeatureFlag(context: CallContext): FeatureFlag =
    FeatureFlag(
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        status = asObject()["status"]!!.parse_FeatureFlagStatus(context),
        owner = asObject()["owner"]!!.asValue().stringValue(),
        since = asObject()["since"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FeatureFlagDate(context) },
        issueNumber = asObject()["issueNumber"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_FeatureFlagDate(context: CallContext): FeatureFlagDate =
    FeatureFlagDate(
        year = asObject()["year"]!!.asValue().intValue(),
        month = asObject()["month"]!!.asValue().intValue(),
        day = asObject()["day"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_FeatureFlagStatus(context: CallContext): FeatureFlagStatus =
    FeatureFlagStatus.valueOf(asValue().stringValue())

fun FileSetInReview.jsonify_FileSetInReview(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    repository?.let { repository -> __builder.put("repository", repository) }
    files.let { files -> __builder.putArray("files") { files.forEach { push(it) } } }
}

suspend fun JsonElement.parse_FileSetInReview(context: CallContext): FileSetInReview =
    FileSetInReview(
        repository = asObject()["repository"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        files = asObject()["files"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_GenericIssueId(context: CallContext): GenericIssueId =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_List_GenericIssueId(context: CallContext): List<GenericIssueId> =
    asArray().map { it.parse_GenericIssueId(context) }

suspend fun JsonElement.parse_GitAuthorInfo(context: CallContext): GitAuthorInfo =
    GitAuthorInfo(
        name = asObject()["name"]!!.asValue().stringValue(),
        email = asObject()["email"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_GitCommitChange(context: CallContext): GitCommitChange =
    GitCommitChange(
        changeType = asObject()["changeType"]!!.parse_GitCommitChangeType(context),
        old = asObject()["old"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFile(context) },
        new = asObject()["new"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFile(context) },
        revision = asObject()["revision"]!!.asValue().stringValue(),
        diffSize = asObject()["diffSize"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitDiffSize(context) },
        path = asObject()["path"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_GitCommitChangeType(context: CallContext): GitCommitChangeType =
    GitCommitChangeType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GitCommitInfo(context: CallContext): GitCommitInfo =
    GitCommitInfo(
        id = asObject()["id"]!!.asValue().stringValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        authorDate = asObject()["authorDate"]!!.asValue().longValue(),
        commitDate = asObject()["commitDate"]!!.asValue().longValue(),
        author = asObject()["author"]!!.parse_GitAuthorInfo(context),
        authorProfile = asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        committer = asObject()["committer"]!!.parse_GitAuthorInfo(context),
        committerProfile = asObject()["committerProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        parents = asObject()["parents"]!!.parse_List_String(context),
        heads = asObject()["heads"]!!.parse_List_String(context),
        signature = asObject()["signature"]?.parse_GitCommitSignatureNullable(context),
        committerIsSpace = asObject()["committerIsSpace"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_List_GitCommitInfo(context: CallContext): List<GitCommitInfo> =
    asArray().map { it.parse_GitCommitInfo(context) }

suspend fun JsonElement.parse_GitCommitSignatureNullable(context: CallContext): GitCommitSignature? =
    context.registry.tryDeserialize(asObject(), context)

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

suspend fun JsonElement.parse_List_GitCommitWithGraph(context: CallContext): List<GitCommitWithGraph> =
    asArray().map { it.parse_GitCommitWithGraph(context) }

suspend fun JsonElement.parse_GitDiffSize(context: CallContext): GitDiffSize =
    GitDiffSize(
        added = asObject()["added"]!!.asValue().intValue(),
        deleted = asObject()["deleted"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_GitEntryType(context: CallContext): GitEntryType =
    GitEntryType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GitFile(context: CallContext): GitFile =
    GitFile(
        commit = asObject()["commit"]!!.asValue().stringValue(),
        path = asObject()["path"]!!.asValue().stringValue(),
        blob = asObject()["blob"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_GitEntryType(context),
        properties = asObject()["properties"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFileProperties(context) }
    )

suspend fun JsonElement.parse_GitFileAttribute(context: CallContext): GitFileAttribute =
    GitFileAttribute(
        name = asObject()["name"]!!.asValue().stringValue(),
        value = asObject()["value"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        state = asObject()["state"]!!.parse_AttributeState(context)
    )

suspend fun JsonElement.parse_List_GitFileAttribute(context: CallContext): List<GitFileAttribute> =
    asArray().map { it.parse_GitFileAttribute(context) }

suspend fun JsonElement.parse_GitFileProperties(context: CallContext): GitFileProperties =
    GitFileProperties(
        lfs = asObject()["lfs"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        executable = asObject()["executable"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        attributes = asObject()["attributes"]!!.parse_List_GitFileAttribute(context)
    )

suspend fun JsonElement.parse_GitGraphEdgeLineStyle(context: CallContext): GitGraphEdgeLineStyle =
    GitGraphEdgeLineStyle.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GitGraphEdgeType(context: CallContext): GitGraphEdgeType =
    GitGraphEdgeType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GitGraphLayoutEdge(context: CallContext): GitGraphLayoutEdge =
    GitGraphLayoutEdge(
        from = asObject()["from"]!!.asValue().intValue(),
        to = asObject()["to"]!!.asValue().intValue(),
        type = asObject()["type"]!!.parse_GitGraphEdgeType(context),
        style = asObject()["style"]!!.parse_GitGraphEdgeLineStyle(context),
        hasArrow = asObject()["hasArrow"]!!.asValue().boolValue(),
        color = asObject()["color"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_List_GitGraphLayoutEdge(context: CallContext): List<GitGraphLayoutEdge> =
    asArray().map { it.parse_GitGraphLayoutEdge(context) }

suspend fun JsonElement.parse_GitGraphLayoutLine(context: CallContext): GitGraphLayoutLine =
    GitGraphLayoutLine(
        nodes = asObject()["nodes"]!!.parse_List_GitGraphLayoutNode(context),
        edges = asObject()["edges"]!!.parse_List_GitGraphLayoutEdge(context)
    )

suspend fun JsonElement.parse_GitGraphLayoutNode(context: CallContext): GitGraphLayoutNode =
    GitGraphLayoutNode(
        pos = asObject()["pos"]!!.asValue().intValue(),
        color = asObject()["color"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_List_GitGraphLayoutNode(context: CallContext): List<GitGraphLayoutNode> =
    asArray().map { it.parse_GitGraphLayoutNode(context) }

suspend fun JsonElement.parse_GitMergeMode(context: CallContext): GitMergeMode =
    GitMergeMode.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GitMergeResult(context: CallContext): GitMergeResult =
    GitMergeResult(
        commits = asObject()["commits"]!!.parse_List_GitCommitInfo(context),
        conflicts = asObject()["conflicts"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_GitMergeStatus(context: CallContext): GitMergeStatus =
    GitMergeStatus.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_Batch_GitMergedFile(context: CallContext): Batch<GitMergedFile> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GitMergedFile(context) }
    )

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

suspend fun JsonElement.parse_GitRebaseMode(context: CallContext): GitRebaseMode =
    GitRebaseMode.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GitRebaseResult(context: CallContext): GitRebaseResult =
    GitRebaseResult(
        success = asObject()["success"]!!.asValue().boolValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        resultCommitIds = asObject()["resultCommitIds"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) }
    )

suspend fun JsonElement.parse_GitSquashMode(context: CallContext): GitSquashMode =
    GitSquashMode.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_InterpolatedLineState(context: CallContext): InterpolatedLineState =
    InterpolatedLineState.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_KDateTime(context: CallContext): KDateTime =
    KDateTime(asObject()["value"]!!.asValue().stringValue())

suspend fun JsonElement.parse_RefNullable_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<M2ChannelRecord>(json.asObject(), ctx) }

suspend fun JsonElement.parse_Ref_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<M2ChannelRecord>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_Batch_Ref_MeCodeReviewParticipantRecord(context: CallContext): Batch<Ref<MeCodeReviewParticipantRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_MeCodeReviewParticipantRecord(context) }
    )

suspend fun JsonElement.parse_Ref_MeCodeReviewParticipantRecord(context: CallContext): Ref<MeCodeReviewParticipantRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<MeCodeReviewParticipantRecord>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_MergeRequestBranch(context: CallContext): MergeRequestBranch =
    MergeRequestBranch(
        displayName = asObject()["displayName"]!!.asValue().stringValue(),
        ref = asObject()["ref"]!!.asValue().stringValue(),
        deleted = asObject()["deleted"]!!.asValue().boolValue(),
        head = asObject()["head"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_MergeRequestBranchPair(context: CallContext): List<MergeRequestBranchPair> =
    asArray().map { it.parse_MergeRequestBranchPair(context) }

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

suspend fun JsonElement.parse_MergeRequestCodeIssue(context: CallContext): MergeRequestCodeIssue =
    MergeRequestCodeIssue(
        reportId = asObject()["reportId"]!!.asValue().stringValue(),
        anchor = asObject()["anchor"]!!.parse_MergeRequestCodeIssueAnchor(context),
        level = asObject()["level"]!!.parse_CodeIssueLevel(context),
        message = asObject()["message"]!!.asValue().stringValue(),
        rule = asObject()["rule"]!!.parse_CodeIssueRule(context),
        guid = asObject()["guid"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_MergeRequestCodeIssueAnchor(context: CallContext): MergeRequestCodeIssueAnchor =
    MergeRequestCodeIssueAnchor(
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        filePath = asObject()["filePath"]!!.asValue().stringValue(),
        line = asObject()["line"]!!.asValue().intValue(),
        column = asObject()["column"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        length = asObject()["length"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_MergeRequestFilesWithAnchors(context: CallContext): MergeRequestFilesWithAnchors =
    MergeRequestFilesWithAnchors(
        payload = asObject()["payload"]!!.parse_Batch_GitMergedFile(context),
        discussions = asObject()["discussions"]!!.parse_List_PropagatedCodeDiscussion(context),
        codeIssues = asObject()["codeIssues"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_PropagatedCodeIssue(context) }
    )

suspend fun JsonElement.parse_MergeRequestQualityGate(context: CallContext): MergeRequestQualityGate =
    MergeRequestQualityGate(
        permission = asObject()["permission"]!!.parse_QualityGatePermission(context),
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        settings = asObject()["settings"]!!.parse_MergeRequestQualityGateSettings(context)
    )

suspend fun JsonElement.parse_MergeRequestQualityGateSettings(context: CallContext): MergeRequestQualityGateSettings =
    MergeRequestQualityGateSettings(
        rules = asObject()["rules"]!!.parse_List_MergeRequestQualityGateSettingsRule(context),
        users = asObject()["users"]!!.parse_List_Ref_TD_MemberProfile(context),
        applications = asObject()["applications"]!!.parse_List_Ref_ES_App(context),
        roles = asObject()["roles"]!!.parse_List_DTO_Role(context),
        roles2 = asObject()["roles2"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_RoleDTO(context) },
        safeMerge = asObject()["safeMerge"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_MergeRequestQualityGateSettingsRule(context: CallContext): List<MergeRequestQualityGateSettingsRule> =
    asArray().map { it.parse_MergeRequestQualityGateSettingsRule(context) }

suspend fun JsonElement.parse_MergeRequestQualityGateSettingsRule(context: CallContext): MergeRequestQualityGateSettingsRule =
    MergeRequestQualityGateSettingsRule(
        approvals = asObject()["approvals"]!!.parse_List_QualityGateApproval(context),
        codeOwnersApproval = asObject()["codeOwnersApproval"]!!.parse_List_QualityGateCodeOwnersApproval(context),
        externalStatuses = asObject()["externalStatuses"]!!.parse_List_QualityGateExternalStatus(context),
        automationJobs = asObject()["automationJobs"]!!.parse_List_QualityGateAutomationJob(context)
    )

suspend fun JsonElement.parse_List_Ref_MergeRequestRecord(context: CallContext): List<Ref<MergeRequestRecord>> =
    asArray().map { it.parse_Ref_MergeRequestRecord(context) }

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

suspend fun JsonElement.parse_Ref_MergeRequestRecord(context: CallContext): Ref<MergeRequestRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<MergeRequestRecord>(json.asObject(), ctx) }!!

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

fun MergeSelectOptions.jsonify_MergeSelectOptions(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("operation", operation.name)
    __builder.put("mergeMode", mergeMode.name)
    __builder.put("rebaseMode", rebaseMode.name)
    __builder.put("squashMode", squashMode.name)
    __builder.put("squashCommitMessage", squashCommitMessage)
    __builder.put("deleteSourceBranch", deleteSourceBranch)
    targetStatusesForLinkedIssues.let { targetStatusesForLinkedIssues -> __builder.putArray("targetStatusesForLinkedIssues") { targetStatusesForLinkedIssues.forEach { item -> pushValue { value { item.jsonify_TargetStatusForLinkedIssue(this, __registry) } } } } }
}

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

suspend fun JsonElement.parse_Operation(context: CallContext): Operation =
    Operation.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_List_Ref_PR_Project(context: CallContext): List<Ref<PR_Project>> =
    asArray().map { it.parse_Ref_PR_Project(context) }

suspend fun JsonElement.parse_RefNullable_PR_Project(context: CallContext): Ref<PR_Project>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<PR_Project>(json.asObject(), ctx) }

suspend fun JsonElement.parse_Ref_PR_Project(context: CallContext): Ref<PR_Project> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<PR_Project>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_PermissionRoleType(context: CallContext): PermissionRoleType =
    PermissionRoleType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_Batch_PossibleReviewer(context: CallContext): Batch<PossibleReviewer> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_PossibleReviewer(context) }
    )

suspend fun JsonElement.parse_PossibleReviewer(context: CallContext): PossibleReviewer =
    PossibleReviewer(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        matchingQualityGateRules = asObject()["matchingQualityGateRules"]!!.parse_List_ApprovalRule(context),
        matchingCodeOwnerPatterns = asObject()["matchingCodeOwnerPatterns"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) }
    )

fun PrincipalCodeReviewSettings.jsonify_PrincipalCodeReviewSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
}

suspend fun JsonElement.parse_PrincipalCodeReviewSettings(context: CallContext): PrincipalCodeReviewSettings =
    PrincipalCodeReviewSettings(

    )

fun ProfileIdentifier.jsonify_ProfileIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ProfileIdentifier.Id -> {__builder.put("id", id)}
        is ProfileIdentifier.Username -> {__builder.put("username", username)}
        is ProfileIdentifier.ExternalId -> {__builder.put("externalId", externalId)}
        is ProfileIdentifier.Me -> {}
    }
}

fun ProjectIdentifier.jsonify_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ProjectIdentifier.Id -> {__builder.put("id", id)}
        is ProjectIdentifier.Key -> {__builder.put("key", key)}
    }
}

fun ProjectKey.jsonify_ProjectKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

suspend fun JsonElement.parse_ProjectKey(context: CallContext): ProjectKey =
    ProjectKey(
        key = asObject()["key"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RefNullable_ProjectReposRecord(context: CallContext): Ref<ProjectReposRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<ProjectReposRecord>(json.asObject(), ctx) }

suspend fun JsonElement.parse_List_PropagatedCodeDiscussion(context: CallContext): List<PropagatedCodeDiscussion> =
    asArray().map { it.parse_PropagatedCodeDiscussion(context) }

suspend fun JsonElement.parse_PropagatedCodeDiscussion(context: CallContext): PropagatedCodeDiscussion =
    PropagatedCodeDiscussion(
        anchor = asObject()["anchor"]!!.parse_CodeDiscussionAnchor(context),
        endAnchor = asObject()["endAnchor"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CodeDiscussionAnchor(context) },
        discussion = asObject()["discussion"]!!.parse_Ref_CodeDiscussionRecord(context)
    )

suspend fun JsonElement.parse_List_PropagatedCodeIssue(context: CallContext): List<PropagatedCodeIssue> =
    asArray().map { it.parse_PropagatedCodeIssue(context) }

suspend fun JsonElement.parse_PropagatedCodeIssue(context: CallContext): PropagatedCodeIssue =
    PropagatedCodeIssue(
        anchor = asObject()["anchor"]!!.parse_CodeDiscussionAnchor(context),
        issue = asObject()["issue"]!!.parse_MergeRequestCodeIssue(context)
    )

suspend fun JsonElement.parse_ProtectedBranchSettings(context: CallContext): ProtectedBranchSettings =
    ProtectedBranchSettings(
        enforceLinearHistory = asObject()["enforceLinearHistory"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_QualityGateApproval(context: CallContext): List<QualityGateApproval> =
    asArray().map { it.parse_QualityGateApproval(context) }

suspend fun JsonElement.parse_QualityGateApproval(context: CallContext): QualityGateApproval =
    QualityGateApproval(
        minApprovals = asObject()["minApprovals"]!!.asValue().intValue(),
        approvedBy = asObject()["approvedBy"]!!.parse_List_String(context),
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_List_QualityGateAutomationJob(context: CallContext): List<QualityGateAutomationJob> =
    asArray().map { it.parse_QualityGateAutomationJob(context) }

suspend fun JsonElement.parse_QualityGateAutomationJob(context: CallContext): QualityGateAutomationJob =
    QualityGateAutomationJob(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        actual = asObject()["actual"]!!.asValue().boolValue(),
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_List_QualityGateCodeOwner(context: CallContext): List<QualityGateCodeOwner> =
    asArray().map { it.parse_QualityGateCodeOwner(context) }

suspend fun JsonElement.parse_QualityGateCodeOwner(context: CallContext): QualityGateCodeOwner =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_List_QualityGateCodeOwnersApproval(context: CallContext): List<QualityGateCodeOwnersApproval> =
    asArray().map { it.parse_QualityGateCodeOwnersApproval(context) }

suspend fun JsonElement.parse_QualityGateCodeOwnersApproval(context: CallContext): QualityGateCodeOwnersApproval =
    QualityGateCodeOwnersApproval(
        pattern = asObject()["pattern"]!!.asValue().stringValue(),
        owners = asObject()["owners"]!!.parse_List_QualityGateCodeOwner(context),
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_List_QualityGateExternalStatus(context: CallContext): List<QualityGateExternalStatus> =
    asArray().map { it.parse_QualityGateExternalStatus(context) }

suspend fun JsonElement.parse_QualityGateExternalStatus(context: CallContext): QualityGateExternalStatus =
    QualityGateExternalStatus(
        serviceName = asObject()["serviceName"]!!.asValue().stringValue(),
        taskId = asObject()["taskId"]!!.asValue().stringValue(),
        taskName = asObject()["taskName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        passed = asObject()["passed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_QualityGatePermission(context: CallContext): QualityGatePermission =
    QualityGatePermission.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_RepositoryInReview(context: CallContext): RepositoryInReview =
    RepositoryInReview(
        name = asObject()["name"]!!.asValue().stringValue(),
        deleted = asObject()["deleted"]!!.asValue().boolValue()
    )

fun KOption<List<ReviewAuthorParam>>.jsonify_KOption_List_ReviewAuthorParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putArray("value") { value.forEach { item -> pushValue { value { item.jsonify_ReviewAuthorParam(this, __registry) } } } }
}

fun ReviewAuthorParam.jsonify_ReviewAuthorParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("profileId", profileId)
}

suspend fun JsonElement.parse_ReviewChangeIdentifier(context: CallContext): ReviewChangeIdentifier =
    ReviewChangeIdentifier(
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        filePath = asObject()["filePath"]!!.asValue().stringValue(),
        blobId = asObject()["blobId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        deleted = asObject()["deleted"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_ReviewChangeReadingState(context: CallContext): List<ReviewChangeReadingState> =
    asArray().map { it.parse_ReviewChangeReadingState(context) }

suspend fun JsonElement.parse_ReviewChangeReadingState(context: CallContext): ReviewChangeReadingState =
    ReviewChangeReadingState(
        id = asObject()["id"]!!.parse_ReviewChangeIdentifier(context),
        read = asObject()["read"]!!.asValue().boolValue(),
        markedManually = asObject()["markedManually"]!!.asValue().boolValue()
    )

fun ReviewCommitIn.jsonify_ReviewCommitIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repository", repository)
    __builder.put("commitId", commitId)
}

fun ReviewIdentifier.jsonify_ReviewIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ReviewIdentifier.Id -> {__builder.put("id", id)}
        is ReviewIdentifier.Number -> {__builder.put("number", number)}
        is ReviewIdentifier.Key -> {__builder.put("key", key)}
    }
}

suspend fun JsonElement.parse_ReviewListQuickFilter(context: CallContext): ReviewListQuickFilter =
    ReviewListQuickFilter.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_List_ReviewListQuickFilterStats(context: CallContext): List<ReviewListQuickFilterStats> =
    asArray().map { it.parse_ReviewListQuickFilterStats(context) }

suspend fun JsonElement.parse_ReviewListQuickFilterStats(context: CallContext): ReviewListQuickFilterStats =
    ReviewListQuickFilterStats(
        filter = asObject()["filter"]!!.parse_ReviewListQuickFilter(context),
        count = asObject()["count"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_List_ReviewParticipantMatchingApprovalRules(context: CallContext): List<ReviewParticipantMatchingApprovalRules> =
    asArray().map { it.parse_ReviewParticipantMatchingApprovalRules(context) }

suspend fun JsonElement.parse_ReviewParticipantMatchingApprovalRules(context: CallContext): ReviewParticipantMatchingApprovalRules =
    ReviewParticipantMatchingApprovalRules(
        user = asObject()["user"]!!.parse_Ref_TD_MemberProfile(context),
        matchingRules = asObject()["matchingRules"]!!.parse_List_ApprovalRule(context)
    )

fun KOption<List<ReviewerParam>>.jsonify_KOption_List_ReviewerParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putArray("value") { value.forEach { item -> pushValue { value { item.jsonify_ReviewerParam(this, __registry) } } } }
}

fun ReviewerParam.jsonify_ReviewerParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("profileId", profileId)
    isCodeOwner?.let { isCodeOwner -> __builder.put("isCodeOwner", isCodeOwner) }
    qualityGateSlot?.let { qualityGateSlot -> __builder.putValue("qualityGateSlot") { value { qualityGateSlot.jsonify_CodeReviewParticipantSlotBase(this, __registry) } } }
}

suspend fun JsonElement.parse_ReviewerState(context: CallContext): ReviewerState =
    ReviewerState.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_List_RevisionsInReview(context: CallContext): List<RevisionsInReview> =
    asArray().map { it.parse_RevisionsInReview(context) }

suspend fun JsonElement.parse_RevisionsInReview(context: CallContext): RevisionsInReview =
    RevisionsInReview(
        repository = asObject()["repository"]!!.parse_RepositoryInReview(context),
        commits = asObject()["commits"]!!.parse_List_GitCommitWithGraph(context)
    )

suspend fun JsonElement.parse_List_RoleDTO(context: CallContext): List<RoleDTO> =
    asArray().map { it.parse_RoleDTO(context) }

suspend fun JsonElement.parse_RoleDTO(context: CallContext): RoleDTO =
    RoleDTO(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_PermissionRoleType(context),
        code = asObject()["code"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        membersEditable = asObject()["membersEditable"]!!.asValue().boolValue(),
        rightsEditable = asObject()["rightsEditable"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_SafeMerge(context: CallContext): SafeMerge =
    SafeMerge(
        state = asObject()["state"]!!.parse_SafeMergeState(context),
        mergeCommitId = asObject()["mergeCommitId"]!!.asValue().stringValue(),
        checks = asObject()["checks"]!!.parse_List_SafeMergeCheck(context),
        mergeOptions = asObject()["mergeOptions"]!!.parse_MergeSelectOptions(context)
    )

suspend fun JsonElement.parse_List_SafeMergeCheck(context: CallContext): List<SafeMergeCheck> =
    asArray().map { it.parse_SafeMergeCheck(context) }

suspend fun JsonElement.parse_SafeMergeCheck(context: CallContext): SafeMergeCheck =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_SafeMergeMessage(context: CallContext): SafeMergeMessage =
    SafeMergeMessage(
        type = asObject()["type"]!!.parse_Type(context),
        message = asObject()["message"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_SafeMergeState(context: CallContext): SafeMergeState =
    SafeMergeState.valueOf(asValue().stringValue())

fun KOption<String>.jsonify_KOption_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value)
}

suspend fun JsonElement.parse_List_String(context: CallContext): List<String> =
    asArray().map { it.asValue().stringValue() }

suspend fun JsonElement.parse_SuggestedReviewers(context: CallContext): SuggestedReviewers =
    SuggestedReviewers(
        allSuggestions = asObject()["allSuggestions"]!!.parse_List_Ref_TD_MemberProfile(context),
        ruleSuggestions = asObject()["ruleSuggestions"]!!.parse_List_ApprovalRuleSuggestion(context),
        codeOwnerSuggestions = asObject()["codeOwnerSuggestions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_CodeOwnerSuggestion(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_TD_MemberProfile(context: CallContext): Batch<Ref<TD_MemberProfile>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TD_MemberProfile(context) }
    )

suspend fun JsonElement.parse_List_Ref_TD_MemberProfile(context: CallContext): List<Ref<TD_MemberProfile>> =
    asArray().map { it.parse_Ref_TD_MemberProfile(context) }

suspend fun JsonElement.parse_RefNullable_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<TD_MemberProfile>(json.asObject(), ctx) }

suspend fun JsonElement.parse_Ref_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<TD_MemberProfile>(json.asObject(), ctx) }!!

fun TargetStatusForLinkedIssue.jsonify_TargetStatusForLinkedIssue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("issueId", issueId)
    issueStatusId?.let { issueStatusId -> __builder.put("issueStatusId", issueStatusId) }
    isExternalIssue?.let { isExternalIssue -> __builder.put("isExternalIssue", isExternalIssue) }
}

suspend fun JsonElement.parse_List_TargetStatusForLinkedIssue(context: CallContext): List<TargetStatusForLinkedIssue> =
    asArray().map { it.parse_TargetStatusForLinkedIssue(context) }

suspend fun JsonElement.parse_TargetStatusForLinkedIssue(context: CallContext): TargetStatusForLinkedIssue =
    TargetStatusForLinkedIssue(
        issueId = asObject()["issueId"]!!.asValue().stringValue(),
        issueStatusId = asObject()["issueStatusId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        isExternalIssue = asObject()["isExternalIssue"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_Type(context: CallContext): Type =
    Type.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_List_Unfurl(context: CallContext): List<Unfurl> =
    asArray().map { it.parse_Unfurl(context) }

suspend fun JsonElement.parse_Unfurl(context: CallContext): Unfurl =
    Unfurl(
        title = asObject()["title"]!!.asValue().stringValue(),
        link = asObject()["link"]!!.asValue().stringValue(),
        text = asObject()["text"]!!.asValue().stringValue(),
        details = asObject()["details"]?.parse_UnfurlDetailsNullable(context),
        siteName = asObject()["siteName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        image = asObject()["image"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        imageMime = asObject()["imageMime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        imageWidth = asObject()["imageWidth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        imageHeight = asObject()["imageHeight"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        video = asObject()["video"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoIFrame = asObject()["videoIFrame"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoMime = asObject()["videoMime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoHeight = asObject()["videoHeight"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        videoWidth = asObject()["videoWidth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        favicon = asObject()["favicon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        alwaysInline = asObject()["alwaysInline"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        onlyForCustomLinks = asObject()["onlyForCustomLinks"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        viewTypes = asObject()["viewTypes"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_UnfurlViewType(context) }
    )

suspend fun JsonElement.parse_UnfurlDetailsNullable(context: CallContext): UnfurlDetails? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_List_UnfurlViewType(context: CallContext): List<UnfurlViewType> =
    asArray().map { it.parse_UnfurlViewType(context) }

suspend fun JsonElement.parse_UnfurlViewType(context: CallContext): UnfurlViewType =
    UnfurlViewType.valueOf(asValue().stringValue())

// Written by hand (the generator reads no pairs and no nested classes): pairs as {"first", "second"}.

fun Pair<ReviewCommitIn, String>.jsonify_Pair_ReviewCommitIn_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putValue("first") { value { first.jsonify_ReviewCommitIn(this, __registry) } }
    __builder.put("second", second)
}

suspend fun JsonElement.parse_List_Pair_ReviewListQuickFilter_Int(context: CallContext): List<Pair<ReviewListQuickFilter, Int>> =
    asArray().map { ReviewListQuickFilter.valueOf(it.asObject()["first"]!!.asValue().stringValue()) to it.asObject()["second"]!!.asValue().intValue() }

suspend fun JsonElement.parse_AutoSquashPlan(context: CallContext): AutoSquashPlan =
    AutoSquashPlan(asObject()["items"]!!.asArray().map { item ->
        AutoSquashPlan.Item(item.asObject()["commit"]!!.parse_GitCommitInfo(context), item.asObject()["amend"]!!.asArray().map { it.parse_GitCommitInfo(context) })
    })

suspend fun JsonElement.parse_List_Pair_String_StringNullable(context: CallContext): List<Pair<String, String?>> =
    asArray().map { it.asObject()["first"]!!.asValue().stringValue() to it.asObject()["second"]?.takeUnless { v -> unwrap(v).isNull }?.asValue()?.stringValue() }

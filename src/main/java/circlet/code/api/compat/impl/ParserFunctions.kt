package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_Ref_ProjectTagsRecord
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.AttachmentInfo
import circlet.client.api.BranchInfo
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelParticipant
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.CodeFold
import circlet.client.api.CodeLine
import circlet.client.api.CodeMDWidget
import circlet.client.api.DTO_Right
import circlet.client.api.DTO_Role
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.EntityMention
import circlet.client.api.ExternalIssueId
import circlet.client.api.GenericIssueId
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitCommitChanges
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitInfoWithChanges
import circlet.client.api.GitCommitSignature
import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.GitFileAttribute
import circlet.client.api.GitFileProperties
import circlet.client.api.GitGraphEdgeLineStyle
import circlet.client.api.GitGraphEdgeType
import circlet.client.api.GitGraphLayoutEdge
import circlet.client.api.GitGraphLayoutLine
import circlet.client.api.GitGraphLayoutNode
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResultHttp
import circlet.client.api.GitMergeStatus
import circlet.client.api.GitMergeStatusHttp
import circlet.client.api.GitMergedFile
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.KMetaMod
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.MergeSelectOptions
import circlet.client.api.MessageInfo
import circlet.client.api.NotificationFilter
import circlet.client.api.PR_Project
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.RepositoryActivity
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.RepositoryState
import circlet.client.api.ReviewIdentifier
import circlet.client.api.RoleDTO
import circlet.client.api.SpaceIssueId
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.TD_Team
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.apps.ApplicationType
import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.code.api.ApprovalRule
import circlet.code.api.ChangeInReview
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.CodeIssueGroup
import circlet.code.api.CodeIssueLevel
import circlet.code.api.CodeIssueRule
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
import circlet.code.api.CodeSuggestedEditHeadContentDetails
import circlet.code.api.CommitMessageUnfurlContext
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiffContext
import circlet.code.api.DiffSide
import circlet.code.api.DiscussionCounter
import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.ExternalCodeReviewLink
import circlet.code.api.FileWithCount
import circlet.code.api.GitCommitWithGraph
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
import circlet.code.api.LocalCodeDiscussionAnchorIn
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
import circlet.code.api.NewMergeRequestFromIssueActionContext
import circlet.code.api.PossibleReviewer
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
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
import circlet.code.api.ReviewBranchTrackEvent
import circlet.code.api.ReviewCommit
import circlet.code.api.ReviewCompletionStateChangedEvent
import circlet.code.api.ReviewCreatedEvent
import circlet.code.api.ReviewFilter
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewRevisionsChangedEvent
import circlet.code.api.ReviewRevisionsChangedType
import circlet.code.api.ReviewStateChangedEvent
import circlet.code.api.ReviewTitleChangedEvent
import circlet.code.api.ReviewType
import circlet.code.api.ReviewerChangedEvent
import circlet.code.api.ReviewerChangedType
import circlet.code.api.ReviewerParam
import circlet.code.api.ReviewerState
import circlet.code.api.RevisionInReviewIdentifier
import circlet.code.api.RevisionsInReview
import circlet.code.api.SRepoCommitsWebhookEvent
import circlet.code.api.SRepoHeadsWebhookEvent
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeCheck
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SafeMergeState
import circlet.code.api.SearchFileContentDetails
import circlet.code.api.TrackedBranchesInReview
import circlet.code.api.UnfurlDetailsCodeReview
import circlet.code.api.UnfurlDetailsCommit
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsReviewDescriptionDiff
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.code.api.UpdateIssueStatusOnMergeRequestMerge
import circlet.code.api.UpsourceImportMessage
import circlet.code.api.UpsourceImportMessage.MessageType
import circlet.code.api.compat.CodeReviewDetailedInfo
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
import circlet.code.api.impl.parse_GitCommitWithGraph
import circlet.common.commits.CommitLinksContainer
import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.ArrayList
import kotlin.Pair
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.DiffLineType
import runtime.code.InlineDiffLine
import runtime.code.SyntaxMarkup
import runtime.code.SyntaxMarkupType
import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagStatus
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asADatePresentation
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.longValue
import runtime.json.map
import runtime.json.mapNotNull
import runtime.json.stringValue
import runtime.json.wrap
import runtime.text.TextRange

suspend fun JsonElement.parse_ProjectIdentifier(context: CallContext): ProjectIdentifier {
    val jo = asObject()
    // A missing className and an unrecognized one are reported with different messages. A missing
    // payload field fails on !! instead.
    val className = jo["className"]?.asValue()
    val className_parsed = if (className != null) className.stringValue() else null
    return when {
        (className_parsed == "Id") -> ProjectIdentifier.Id(
            id = jo["id"]!!.asValue().stringValue()
        )

        (className_parsed == "Key") -> ProjectIdentifier.Key(
            key = jo["key"]!!.asValue().stringValue()
        )

        className_parsed == null -> throw IllegalStateException("Class name is not found")

        else -> throw IllegalStateException("Class name is not recognized")
    }
}

fun ProjectIdentifier.jsonify_ProjectIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The simple class name is the discriminator that parse_ProjectIdentifier matches, so renaming
    // a subclass breaks reading JSON written with the old name.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ProjectIdentifier.Id -> {
            __builder.put("id", this.id)
        }

        is ProjectIdentifier.Key -> {
            __builder.put("key", this.key)
        }

    }
}

suspend fun JsonElement.parse_ReviewIdentifier(context: CallContext): ReviewIdentifier {
    val jo = asObject()
    val className = jo["className"]?.asValue()
    val className_parsed = if (className != null) className.stringValue() else null
    return when (className_parsed) {
        "Number" -> ReviewIdentifier.Number(
            number = jo["number"]!!.asValue().intValue()
        )

        "Id" -> ReviewIdentifier.Id(
            id = jo["id"]!!.asValue().stringValue()
        )

        "Key" -> ReviewIdentifier.Key(
            key = jo["key"]!!.asValue().stringValue()
        )

        null -> throw IllegalStateException("Class name is not found")

        else -> throw IllegalStateException("Class name is not recognized")
    }
}

fun ReviewIdentifier.jsonify_ReviewIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Must match the names parse_ReviewIdentifier accepts: "Number", "Id" or "Key".
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ReviewIdentifier.Id -> {
            __builder.put("id", this.id)
        }

        is ReviewIdentifier.Key -> {
            __builder.put("key", this.key)
        }

        is ReviewIdentifier.Number -> {
            __builder.put("number", this.number)
        }

    }
}

suspend fun JsonElement.parse_ProfileIdentifier(context: CallContext): ProfileIdentifier {
    val jo = asObject()
    val className = jo["className"]?.asValue()
    val className_parsed = if (className != null) className.stringValue() else null
    return when (className_parsed) {
        "Username" -> ProfileIdentifier.Username(
            username = jo["username"]!!.asValue().stringValue()
        )

        "Id" -> ProfileIdentifier.Id(
            id = jo["id"]!!.asValue().stringValue()
        )

        "Me" -> ProfileIdentifier.Me

        "ExternalId" -> ProfileIdentifier.ExternalId(
            externalId = jo["externalId"]!!.asValue().stringValue()
        )

        null -> throw IllegalStateException("Class name is not found")

        else -> throw IllegalStateException("Class name is not recognized")
    }
}

fun ProfileIdentifier.jsonify_ProfileIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    // Me is written with only its className, because parse_ProfileIdentifier rebuilds it from the
    // name alone.
    when (this) {
        is ProfileIdentifier.ExternalId -> {
            __builder.put("externalId", this.externalId)
        }

        is ProfileIdentifier.Id -> {
            __builder.put("id", this.id)
        }

        is ProfileIdentifier.Me -> {}
        is ProfileIdentifier.Username -> {
            __builder.put("username", this.username)
        }

    }
}

/**
 * Any value that is not an array, JSON null included, gives a null list instead of an error.
 */
internal suspend fun JsonElement.parse_ListNullable_String(context: CallContext): List<String>? {
    val ja = if (this.isArray()) this.asArray() else null
    return if (ja != null) {
        ja.map { it.asValue().stringValue() }
    } else {
        null
    }
}

/**
 * Unlike the nullable variant, this has no null fallback; every element is read as a string value.
 */
suspend fun JsonElement.parse_List_String(context: CallContext): List<String> {
    val ja = this.asArray()
    return ja.map { it.asValue().stringValue() }
}

suspend fun JsonElement.parse_CodeReviewParticipantSlotBase(context: CallContext): CodeReviewParticipantSlotBase {
    val jo = asObject()
    val className = jo["className"]?.asValue()
    val className_parsed = if (className != null) className.stringValue() else null
    // The code-owner slot turns a missing or non-array "rule" into null, while the quality-gate
    // slot requires both "rule" and "index". An absent required field fails on !! with
    // NullPointerException, not with the IllegalStateException below.
    return when (className_parsed) {
        "CodeReviewParticipantCodeOwnerSlot" -> CodeReviewParticipantCodeOwnerSlot(
            rule = jo["rule"]?.parse_ListNullable_String(context),
            pattern = jo["pattern"]!!.asValue().stringValue()
        )

        "CodeReviewParticipantQualityGateSlot" -> CodeReviewParticipantQualityGateSlot(
            rule = jo["rule"]!!.parse_List_String(context),
            index = jo["index"]!!.asValue().intValue()
        )

        null -> throw IllegalStateException("Class name is not found")

        else -> throw IllegalStateException("Class name is not recognized")
    }
}

fun CodeReviewParticipantSlotBase.jsonify_CodeReviewParticipantSlotBase(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        // The simple class name tells the reader which slot subtype to restore
        put("className", this@jsonify_CodeReviewParticipantSlotBase::class.simpleName!!)
        when (val slot = this@jsonify_CodeReviewParticipantSlotBase) {
            is CodeReviewParticipantCodeOwnerSlot -> {
                put("pattern", slot.pattern)
                // A code-owner slot's rule is nullable. When it is null the "rule" key is left out
                // entirely, not written as an empty array.
                slot.rule?.let { rule ->
                    "rule".putArray {
                        rule.forEach { push(it) }
                    }
                }
            }
            is CodeReviewParticipantQualityGateSlot -> {
                put("index", slot.index)
                "rule".putArray {
                    slot.rule.forEach { push(it) }
                }
            }
        }
    }
}

fun JsonElement.parse_String(context: CallContext): String = asValue().stringValue()

internal suspend fun JsonElement.parse_ProjectKey(context: CallContext): ProjectKey {
    // A missing "key" field throws here instead of producing a key.
    val _key = asObject()["key"]!!.asValue().stringValue()
    return ProjectKey(_key)
}

internal suspend fun JsonElement.parse_UnfurlDetailsNullable(context: CallContext): UnfurlDetails? {
    return context.registry.tryDeserialize(this.asObject(), context)
}

/**
 * valueOf matches the exact constant name and throws on any unknown name, so one unrecognised
 * entry fails the whole list.
 */
internal fun JsonElement.parse_UnfurlViewType(context: CallContext): UnfurlViewType = UnfurlViewType.valueOf(asValue().stringValue())

internal suspend fun JsonElement.parse_ListNullable_UnfurlViewType(context: CallContext): List<UnfurlViewType>? {
    // Anything other than an array, including a JSON null, yields null instead of failing.
    val __arrayNode = if (isArray()) asArray() else null
    return __arrayNode?.map { __elementRawValue: JsonElement ->
        __elementRawValue.parse_UnfurlViewType(context)
    }
}

fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

fun List<String>.jsonify_List_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        array {
            this@jsonify_List_String.forEach {
                push(it)
            }
        }
    }
}

internal suspend fun JsonElement.parse_Unfurl(context: CallContext) : Unfurl {
        // Only title, link and text are required; if any is missing, !! throws
        // NullPointerException. Every other field becomes null when its key is absent. The JSON
        // key for siteName is lowercase "sitename".
        return Unfurl(
            title = asObject().get("title")!!.asValue().stringValue(),
            link = asObject().get("link")!!.asValue().stringValue(),
            text = asObject().get("text")!!.asValue().stringValue(),
            details = asObject().get("details")?.let { it.parse_UnfurlDetailsNullable(context) },
            siteName = asObject().get("sitename")?.let { it.asValue() }?.let { it.stringValue() },
            image = asObject().get("image")?.let { it.asValue() }?.let { it.stringValue() },
            imageMime = asObject().get("imageMime")?.let { it.asValue() }?.let { it.stringValue() },
            imageWidth = asObject().get("imageWidth")?.let { it.asValue() }?.let { it.intValue() },
            imageHeight = asObject().get("imageHeight")?.let { it.asValue() }?.let { it.intValue() },
            video = asObject().get("video")?.let { it.asValue() }?.let { it.stringValue() },
            videoIFrame = asObject().get("videoIFrame")?.let { it.asValue() }?.let { it.stringValue() },
            videoMime = asObject().get("videoMime")?.let { it.asValue() }?.let { it.stringValue() },
            videoHeight = asObject().get("videoHeight")?.let { it.asValue() }?.let { it.intValue() },
            videoWidth = asObject().get("videoWidth")?.let { it.asValue() }?.let { it.intValue() },
            favicon = asObject().get("favicon")?.let { it.asValue() }?.let { it.stringValue() },
            alwaysInline = asObject().get("alwaysInline")?.let { it.asValue() }?.let { it.boolValue() },
            onlyForCustomLinks = asObject().get("onlyForCustomLinks")?.let { it.asValue() }?.let { it.boolValue() },
            viewTypes = asObject().get("viewTypes")?.let { it.parse_ListNullable_UnfurlViewType(context) }
        )
}

/**
 * Anything that is not a JSON array, such as null, yields a null list instead of throwing. Every
 * element must still carry the fields parse_Unfurl requires.
 */
internal suspend fun JsonElement.parse_ListNullable_Unfurl(context: CallContext) : List<Unfurl>? {
        return (if (isArray()) asArray() else null)?.map { it.parse_Unfurl(context) }
}

/**
 * valueOf matches constant names exactly and case-sensitively. Any other string throws
 * IllegalArgumentException.
 */
internal fun JsonElement.parse_CodeReviewState(context: CallContext) : CodeReviewState {
        return CodeReviewState.valueOf(asValue().stringValue())
}

/**
 * Both name parts are required, so a missing key throws NullPointerException.
 */
internal suspend fun JsonElement.parse_TD_ProfileName(context: CallContext) : TD_ProfileName {
        return TD_ProfileName(
            firstName = asObject().get("firstName")!!.asValue().stringValue(),
            lastName = asObject().get("lastName")!!.asValue().stringValue()
        )
}

/**
 * All seven fields are required, so a missing key throws NullPointerException.
 */
suspend fun JsonElement.parse_TD_Language(context: CallContext) : TD_Language {
        return TD_Language(
            id = asObject().get("id")!!.asValue().stringValue(),
            code = asObject().get("code")!!.asValue().stringValue(),
            name = asObject().get("name")!!.asValue().stringValue(),
            nativeName = asObject().get("nativeName")!!.asValue().stringValue(),
            firstNameTitle = asObject().get("firstNameTitle")!!.asValue().stringValue(),
            lastNameTitle = asObject().get("lastNameTitle")!!.asValue().stringValue(),
            arenaId = asObject().get("arenaId")!!.asValue().stringValue()
        )
}

/**
 * The reference is resolved through the registry, with parse_TD_Language passed as the parser for
 * a language body.
 */
suspend fun JsonElement.parse_Ref_TD_Language(context: CallContext) : Ref<TD_Language>  {
    return context.registry.deserializeRef(this, context, JsonElement::parse_TD_Language)!!
}

// Parsers for profile languages, member profiles and the code review participant role.
internal suspend fun JsonElement.parse_TD_ProfileLanguage(context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
      name = this.asObject()["name"]?.let { it.parse_TD_ProfileName(context) },
      language = (this.asObject()["language"]!!).parse_Ref_TD_Language(context),
      languageCode = this.asObject()["languageCode"]?.asValue()?.stringValue())

/**
 * Keeps array order; an empty array gives an empty list, and one element without "language" fails
 * the whole list.
 */
internal suspend fun JsonElement.parse_List_TD_ProfileLanguage(context: CallContext):
    List<TD_ProfileLanguage> = this.asArray().map { it.parse_TD_ProfileLanguage(context) }

/**
 * Keys read with !! are required, and a missing one throws NullPointerException; keys read with ?.
 * become null when absent. suspendedAt and leftAt are read as longs for aDateTime, while joined is
 * read as a date presentation.
 */
suspend fun JsonElement.parse_TD_MemberProfile(context: CallContext): TD_MemberProfile =
    TD_MemberProfile(
      id = this.asObject()["id"]!!.asValue().stringValue(),
      username = this.asObject()["username"]!!.asValue().stringValue(),
      name = (this.asObject()["name"]!!).parse_TD_ProfileName(context),
      speaksEnglish = this.asObject()["speaksEnglish"]!!.asValue().boolValue(),
      smallAvatar = this.asObject()["smallAvatar"]?.asValue()?.stringValue(),
      avatar = this.asObject()["avatar"]?.asValue()?.stringValue(),
      profilePicture = this.asObject()["profilePicture"]?.asValue()?.stringValue(),
      languages = (this.asObject()["languages"]!!).parse_List_TD_ProfileLanguage(context),
      archived = this.asObject()["archived"]!!.asValue().boolValue(),
      notAMember = this.asObject()["notAMember"]!!.asValue().boolValue(),
      suspended = this.asObject()["suspended"]?.asValue()?.boolValue(),
      suspendedAt = this.asObject()["suspendedAt"]?.let { aDateTime(it.asValue().longValue()) },
      joined = this.asObject()["joined"]?.let { aDate(it.asADatePresentation()) },
      leftAt = this.asObject()["leftAt"]?.let { aDateTime(it.asValue().longValue()) },
      external = this.asObject()["external"]?.asValue()?.boolValue(),
      externalLight = this.asObject()["externalLight"]?.asValue()?.boolValue(),
      arenaId = this.asObject()["arenaId"]!!.asValue().stringValue())

/**
 * Nullable counterpart of parse_Ref_TD_MemberProfile: the registry may return null instead of a
 * Ref.
 */
suspend fun JsonElement.parse_RefNullable_TD_MemberProfile(context: CallContext):
    Ref<TD_MemberProfile>? = context.registry.tryDeserializeRef(this, context) { element, ctx -> element.parse_TD_MemberProfile(ctx) }

suspend fun JsonElement.parse_Ref_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(this, context) { element, ctx -> element.parse_TD_MemberProfile(ctx) }!!

/**
 * The string must exactly match a CodeReviewParticipantRole constant name, case included; any
 * other value makes enumValueOf throw IllegalArgumentException.
 */
internal fun JsonElement.parse_CodeReviewParticipantRole(context: CallContext):
    CodeReviewParticipantRole = enumValueOf(this.asValue().stringValue())

/**
 * Required keys use !!, so a missing one throws NullPointerException; optional keys use ?. and
 * come out null when absent.
 */
private  suspend fun JsonElement.parse_MessageInfo(context : CallContext): MessageInfo {
    val id = this.asObject()["id"]!!.asValue().stringValue()
    val text = this.asObject()["text"]!!.asValue().stringValue()
    val time = this.asObject()["time"]!!.asValue().longValue()
    val author = this.asObject()["author"]!!.parse_CPrincipal(context)
    val attachments = this.asObject()["attachments"]?.asValue()?.stringValue()
    val inThirdPerson = this.asObject()["inThirdPerson"]?.asValue()?.boolValue()
    return MessageInfo(id, text, time, author, attachments, inThirdPerson)
}

/**
 * messageCount is required, while pendingMessageCount may be absent and becomes null.
 */
private  suspend fun JsonElement.parse_ChannelParticipant(context : CallContext): ChannelParticipant {
    val principal = this.asObject()["principal"]!!.parse_CPrincipal(context)
    val messageCount = this.asObject()["messageCount"]!!.asValue().intValue()
    val pendingMessageCount = this.asObject()["pendingMessageCount"]?.asValue()?.intValue()
    return ChannelParticipant(principal, messageCount, pendingMessageCount)
}

private  suspend fun JsonElement.parse_ListNullable_ChannelParticipant(context : CallContext): List<ChannelParticipant>?
{
    // A value that is present but not an array yields null instead of an error, and an empty array
    // yields an empty list.
    val arr = if (this.isArray()) this.asArray() else null
    if(arr == null) {
        return null
    }
    return arr.map { it.parse_ChannelParticipant(context) }
}

private  suspend fun JsonElement.parse_M2ChannelRecord(context : CallContext): M2ChannelRecord {
    val arenaId = this.asObject()["arenaId"]!!.asValue().stringValue()
    val id = this.asObject()["id"]!!.asValue().stringValue()
    val contact = this.asObject()["contact"]!!.parse_M2ChannelContact(context)
    val totalMessages = this.asObject()["totalMessages"]!!.asValue().intValue()
    val lastMessage = this.asObject()["lastMessage"]?.parse_MessageInfo(context)
    // An absent key and a non-array value both leave participants null.
    val participants = this.asObject()["participants"]?.parse_ListNullable_ChannelParticipant(context)
    val channelArchived = this.asObject()["channelArchived"]?.asValue()?.boolValue()
    // Only archived is required here; channelArchived may be absent and stay null.
    val archived = this.asObject()["archived"]!!.asValue().boolValue()
    return M2ChannelRecord(arenaId,
                           id, 
                           contact, 
                           totalMessages, 
                           lastMessage, 
                           participants, 
                           channelArchived, 
                           archived)
}

/**
 * The lambda parses the full record whenever the registry needs this element deserialized.
 */
private  suspend fun JsonElement.parse_RefNullable_M2ChannelRecord(context : CallContext): Ref<M2ChannelRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_M2ChannelRecord(ctx) }

// Top-level parsing and serialisation helpers that convert code discussion anchors, suggested edits,
// projects, dates, references and enum-valued fields between JSON and their model types.

public suspend fun JsonElement.parse_CodeDiscussionSuggestedEditRequest(context: CallContext) : CodeDiscussionSuggestedEditRequest {
    // Required fields use !!, so a missing key throws NullPointerException rather than falling
    // back to a default.
    val member0 : String = asObject()["path"]!!.let { it.asValue() }.let { it.stringValue() }
    val member1 : String = asObject()["commitId"]!!.let { it.asValue() }.let { it.stringValue() }
    val member2 : Int = asObject()["startLineIndex"]!!.let { it.asValue() }.let { it.intValue() }
    val member3 : Int = asObject()["endLineIndexInclusive"]!!.let { it.asValue() }.let { it.intValue() }
    val member4 : String = asObject()["suggestedContent"]!!.let { it.asValue() }.let { it.stringValue() }
    return CodeDiscussionSuggestedEditRequest(
        member0,
        member1,
        member2,
        member3,
        member4)
}

public fun CodeDiscussionSuggestedEditRequest.jsonify_CodeDiscussionSuggestedEditRequest(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry)  {
    val jsonBuilder = builder

    // Keys are written alphabetically, not in constructor order; the parser looks each key up by
    // name, so the order does not matter.
    jsonBuilder.put("commitId", this.commitId)
    jsonBuilder.put("endLineIndexInclusive", this.endLineIndexInclusive)
    jsonBuilder.put("path", this.path)
    jsonBuilder.put("startLineIndex", this.startLineIndex)
    jsonBuilder.put("suggestedContent", this.suggestedContent)
}

/**
 * Only description, icon and the two dates may be missing; every other key must be present.
 */
internal suspend fun JsonElement.parse_PR_Project(context: CallContext) : PR_Project {
    val member0 : String = asObject()["id"]!!.let { it.asValue() }.let { it.stringValue() }
    val member1 : ProjectKey = asObject()["key"]!!.let { it.parse_ProjectKey(context) }
    val member2 : String = asObject()["name"]!!.let { it.asValue() }.let { it.stringValue() }
    val member3 : Boolean = asObject()["private"]!!.let { it.asValue() }.let { it.boolValue() }
    // Optional fields use ?. and become null when the key is absent.
    val member4 : String? = asObject()["description"]?.let { it.asValue() }?.let { it.stringValue() }
    val member5 : String? = asObject()["icon"]?.let { it.asValue() }?.let { it.stringValue() }
    // Timestamps arrive as a bare long and are turned into a date with aDateTime; an absent key
    // leaves the date null.
    val member6 : KotlinXDateTime? = asObject()["latestRepositoryActivity"]?.let { aDateTime(it.asValue().longValue()) }
    val member7 : KotlinXDateTime? = asObject()["createdAt"]?.let { aDateTime(it.asValue().longValue()) }
    val member8 : Boolean = asObject()["archived"]!!.let { it.asValue() }.let { it.boolValue() }
    val member9 : String = asObject()["arenaId"]!!.let { it.asValue() }.let { it.stringValue() }
    val tags = asObject()["tags"]!!.parse_Ref_ProjectTagsRecord(context)
    val repos = asObject()["repos"]!!.parse_Ref_ProjectReposRecord(context)
    return PR_Project(
        member0,
        member1,
        member2,
        member3,
        member4,
        member5,
        member6,
        member7,
        member8,
        tags,
        repos,
        member9)
}

internal suspend fun JsonElement.parse_RefNullable_PR_Project(context: CallContext) : Ref<PR_Project>? {
    // The result may be null, unlike the non-nullable deserializeRef used for channel records.
    val result = context.registry.tryDeserializeRef(this, context, JsonElement::parse_PR_Project)
    return result
}

internal fun JsonElement.parse_InterpolatedLineStateNullable(context: CallContext) : InterpolatedLineState? {
    val name = this!!.let { it.asValue() }.let { it.stringValue() }
    // Any name that is not a constant of InterpolatedLineState gives null instead of letting
    // valueOf throw IllegalArgumentException, so an unknown state from a newer peer does not fail
    // the whole anchor.
    return if (name in InterpolatedLineState.values().map { it.name }) InterpolatedLineState.valueOf(name) else null
}

internal suspend fun JsonElement.parse_CodeDiscussionAnchor(context: CallContext) : CodeDiscussionAnchor {
    val member0 : ProjectKey = asObject()["project"]!!.let { it.parse_ProjectKey(context) }
    val member1 : String = asObject()["repository"]!!.let { it.asValue() }.let { it.stringValue() }
    val member2 : String = asObject()["revision"]!!.let { it.asValue() }.let { it.stringValue() }
    val filename : String? = asObject()["filename"]?.let { it.asValue() }?.let { it.stringValue() }
    val line : Int? = asObject()["line"]?.let { it.asValue() }?.let { it.intValue() }
    val oldLine : Int? = asObject()["oldLine"]?.let { it.asValue() }?.let { it.intValue() }
    // Both an absent key and an unrecognised name end up as null here.
    val interpolatedLineState : InterpolatedLineState? = asObject()["interpolatedLineState"]?.let { it.parse_InterpolatedLineStateNullable(context) }
    return CodeDiscussionAnchor(
        member0,
        member1,
        member2,
        filename,
        line,
        oldLine,
        interpolatedLineState)
}

internal suspend fun JsonElement.parse_KDateTime(context: CallContext) : KDateTime {
    // KDateTime is nested as an object whose "value" key holds the string, not as a bare string.
    return KDateTime(
        asObject()["value"]!!.let { it.asValue() }.let { it.stringValue() })
}

public fun Boolean.jsonify_Boolean(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry)  {
    val valueBuilder = builder

    valueBuilder.value(this)
}

public fun JsonElement.parse_Boolean(context: CallContext) : Boolean {
    return this!!.let { it.asValue() }.let { it.boolValue() }
}

public fun LocalCodeDiscussionAnchorIn.jsonify_LocalCodeDiscussionAnchorIn(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry)  {
    val jsonBuilder = builder

    jsonBuilder.put("filename", this.filename)

    // A null line is left out entirely instead of being written as null; the anchor parser reads a
    // missing key as null.
    line?.let {
        jsonBuilder.put("line", this.line!!)
    }

    oldLine?.let {
        jsonBuilder.put("oldLine", this.oldLine!!)
    }
    jsonBuilder.put("revision", this.revision)
}

internal suspend fun JsonElement.parse_Ref_M2ChannelRecord(context: CallContext) : Ref<M2ChannelRecord> {
    return context.registry.deserializeRef(this, context, JsonElement::parse_M2ChannelRecord)!!
}

internal fun JsonElement.parse_DiffLineTypeNullable(context: CallContext) : DiffLineType? {
    val name = this!!.let { it.asValue() }.let { it.stringValue() }
    // Unknown names give null rather than an exception from valueOf, the same way as for
    // InterpolatedLineState.
    return if (name in DiffLineType.values().map { it.name }) DiffLineType.valueOf(name) else null
}

/**
 * Unknown names map to null instead of letting valueOf throw, so a type name not in this enum
 * still parses.
 */
internal fun JsonElement.parse_SyntaxMarkupTypeNullable(context: CallContext): SyntaxMarkupType? {
    val s = asValue().stringValue()
    val values = runtime.code.SyntaxMarkupType.values().map { it.name }
    return if (s in values) runtime.code.SyntaxMarkupType.valueOf(s) else null
}

internal suspend fun JsonElement.parse_TextRange(context: CallContext): runtime.text.TextRange {
    var item: Int
    // "start" and "length" are required; a missing key throws NullPointerException at !!.
    item = this.asObject()["start"]!!.asValue().intValue()
    val field_start: Int = item

    item = this.asObject()["length"]!!.asValue().intValue()
    val field_length: Int = item

    return runtime.text.TextRange(field_start, field_length)
}

internal suspend fun JsonElement.parse_SyntaxMarkup(context: CallContext): runtime.code.SyntaxMarkup {
    var item: runtime.code.SyntaxMarkupType?
    item = this.asObject()["type"]?.parse_SyntaxMarkupTypeNullable(context)
    val field_type: runtime.code.SyntaxMarkupType? = item

    var item2: runtime.text.TextRange
    item2 = this.asObject()["range"]!!.parse_TextRange(context)
    val field_range: runtime.text.TextRange = item2

    return runtime.code.SyntaxMarkup(field_type, field_range)
}

internal suspend fun JsonElement.parse_ListNullable_SyntaxMarkup(context: CallContext): List<runtime.code.SyntaxMarkup>? {
    // Any element that is not an array yields null rather than an error.
    if (!isArray()) return null

    return asArray().map { it.parse_SyntaxMarkup(context) }
}

internal suspend fun JsonElement.parse_ListNullable_TextRange(context: CallContext): List<runtime.text.TextRange>? {
    if (!isArray()) return null

    return asArray().map { it.parse_TextRange(context) }
}

internal suspend fun JsonElement.parse_InlineDiffLine(context: CallContext): runtime.code.InlineDiffLine {
    var item: String
    item = this.asObject()["text"]!!.asValue().stringValue()
    val field_text: String = item

    var item2: runtime.code.DiffLineType?
    item2 = this.asObject()["type"]?.parse_DiffLineTypeNullable(context)
    val field_type: runtime.code.DiffLineType? = item2

    var item3: Int?
    item3 = this.asObject()["oldLineNum"]?.let {
        it.asValue()?.let {
            it.intValue()
        }
    }
    val field_oldLineNum: Int? = item3

    item3 = this.asObject()["newLineNum"]?.let {
        it.asValue()?.let {
            it.intValue()
        }
    }
    val field_newLineNum: Int? = item3

    var item4: Int
    // Both offsets are required, unlike the line numbers; a missing key throws.
    item4 = this.asObject()["oldFileOffset"]!!.asValue().intValue()
    val field_oldFileOffset: Int = item4

    item4 = this.asObject()["newFileOffset"]!!.asValue().intValue()
    val field_newFileOffset: Int = item4

    var item5: List<runtime.code.SyntaxMarkup>?
    item5 = this.asObject()["syntax"]?.parse_ListNullable_SyntaxMarkup(context)
    val field_syntax: List<runtime.code.SyntaxMarkup>? = item5

    var item6: List<runtime.text.TextRange>?
    item6 = this.asObject()["deletes"]?.parse_ListNullable_TextRange(context)
    val field_deletes: List<runtime.text.TextRange>? = item6

    item6 = this.asObject()["inserts"]?.parse_ListNullable_TextRange(context)
    val field_inserts: List<runtime.text.TextRange>? = item6

    // Arguments are positional, so their order must match the InlineDiffLine constructor's
    // parameter order.
    return runtime.code.InlineDiffLine(field_text, field_type, field_oldLineNum, field_newLineNum, field_oldFileOffset, field_newFileOffset, field_syntax, field_deletes, field_inserts)
}

// Parser functions that turn JSON elements into code lines, diff snippets,
// suggested edits and review records.

internal suspend fun JsonElement.parse_List_InlineDiffLine(context: CallContext) : List<InlineDiffLine> {
    return asArray().map { it.parse_InlineDiffLine(context) }
}

internal suspend fun JsonElement.parse_CodeLine(context: CallContext) : CodeLine {
    // Text and offset are required; a missing index or syntax becomes null.
    return CodeLine(
        text = asObject()["text"]!!.asValue().stringValue(),
        index = asObject()["index"]?.asValue()?.intValue(),
        offset = asObject()["offset"]!!.asValue().intValue(),
        syntax = asObject()["syntax"]?.parse_ListNullable_SyntaxMarkup(context)
    )
}

internal suspend fun JsonElement.parse_List_CodeLine(context: CallContext) : List<CodeLine> {
    return asArray().map { it.parse_CodeLine(context) }
}

// The concrete snippet type is chosen by the "className" field; unknown types give null.
internal suspend fun JsonElement.parse_CodeDiscussionSnippetNullable(context: CallContext) : CodeDiscussionSnippet? {
    // A missing className also falls through to the else branch and yields null.
    val className = asObject()["className"]?.asValue()?.stringValue()
    return when(className) {
        "InlineDiffSnippet" -> CodeDiscussionSnippet.InlineDiffSnippet(
            lines = asObject()["lines"]!!.parse_List_InlineDiffLine(context)
        )
        "PlainSnippet" -> CodeDiscussionSnippet.PlainSnippet(
            lines = asObject()["lines"]!!.parse_List_CodeLine(context)
        )
        else -> null
    }
}

internal fun JsonElement.parse_CodeDiscussionSuggestedEditStateNullable(context: CallContext) : CodeDiscussionSuggestedEditState? {
    val name = asValue().stringValue()
    // Unknown state names give null instead of letting valueOf throw IllegalArgumentException, so
    // a newer state the enum lacks leaves the edit parseable.
    return if (CodeDiscussionSuggestedEditState.values().map { it.name }.contains(name)) CodeDiscussionSuggestedEditState.valueOf(name) else null
}

internal suspend fun JsonElement.parse_CodeDiscussionSuggestedEdit(context: CallContext) : CodeDiscussionSuggestedEdit {
    // Fields read with !! must be present, and a missing one throws NullPointerException; status,
    // resolvedBy and identicalContents become null when absent.
    return CodeDiscussionSuggestedEdit(
        suggestionCommitId = asObject()["suggestionCommitId"]!!.asValue().stringValue(),
        status = asObject()["status"]?.parse_CodeDiscussionSuggestedEditStateNullable(context),
        resolvedBy = asObject()["resolvedBy"]?.parse_CPrincipal(context),
        filePath = asObject()["filePath"]!!.asValue().stringValue(),
        hasConflicts = asObject()["hasConflicts"]!!.asValue().boolValue(),
        identicalContents = asObject()["identicalContents"]?.asValue()?.boolValue(),
        startLineIndex = asObject()["startLineIndex"]!!.asValue().intValue(),
        endLineIndexInclusive = asObject()["endLineIndexInclusive"]!!.asValue().intValue()
    )
}

internal suspend fun JsonElement.parse_CodeReviewRecord(context: CallContext) : CodeReviewRecord {
    // Review records go through the registry in the call context instead of being read field by
    // field here.
    return context.registry.deserialize(asObject(), context)
}

// This file holds a slice of the parsing helpers for code review records. It covers
// the functions that turn a JSON element into a nullable reference to a review
// record, and into a list of such references.

internal suspend fun JsonElement.parse_RefNullable_CodeReviewRecord(context: CallContext): Ref<CodeReviewRecord>? =
        context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_CodeReviewRecord(ctx) }

// Non-array input yields null; elements that do not resolve to a reference are skipped.
internal suspend fun JsonElement.parse_ListNullable_Ref_CodeReviewRecord(context: CallContext): List<Ref<CodeReviewRecord>>? {
    // An empty array still gets past this check and produces an empty list, so callers can tell
    // "no array" (null) apart from "array with no entries".
    val array = (if (isArray()) asArray() else null) ?: return null
    // If every element fails to resolve, the result is an empty list, not null.
    return array.mapNotNull { it.parse_RefNullable_CodeReviewRecord(context) }
}

// Parses a code discussion record. Each field is read from the JSON object, and nested
// values are delegated to the other parsers in this file.
@Suppress("RemoveRedundantQualifierName", "RedundantVisibilityModifier", "IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
suspend fun JsonElement.parse_CodeDiscussionRecord(context: CallContext): CodeDiscussionRecord {
    // A required field: if get returns null, or the element is not a value, the !! throws and the
    // whole record fails to parse.
    val id = ((asObject().get("id")!!).asValue()!!).stringValue()

    val projectId = ((asObject().get("projectId")!!).asValue()!!).stringValue()

    // An optional field: when get returns null the nested parser is skipped and the property stays
    // null.
    val project = (asObject().get("project"))?.parse_RefNullable_PR_Project(context)

    // anchor is required but endAnchor is optional.
    val anchor = (asObject().get("anchor")!!).parse_CodeDiscussionAnchor(context)

    val endAnchor = (asObject().get("endAnchor"))?.parse_CodeDiscussionAnchor(context)

    val created = (asObject().get("created")!!).parse_KDateTime(context)

    val channel = (asObject().get("channel")!!).parse_Ref_M2ChannelRecord(context)

    // resolvable is null when the key is absent or asValue returns null. resolved, by contrast, is
    // required.
    val resolvable = (asObject().get("resolvable"))?.asValue()?.boolValue()

    val resolved = ((asObject().get("resolved")!!).asValue()!!).boolValue()

    val snippet = (asObject().get("snippet"))?.parse_CodeDiscussionSnippetNullable(context)

    val suggestedEdit = (asObject().get("suggestedEdit"))?.parse_CodeDiscussionSuggestedEdit(context)

    val resolvedBy = (asObject().get("resolvedBy"))?.parse_CPrincipal(context)

    val pending = (asObject().get("pending"))?.asValue()?.boolValue()

    val review = (asObject().get("review"))?.parse_RefNullable_CodeReviewRecord(context)

    val feedItemId = (asObject().get("feedItemId"))?.asValue()?.stringValue()

    val rootMessageDeleted = (asObject().get("rootMessageDeleted"))?.asValue()?.boolValue()

    val reviews = (asObject().get("reviews"))?.parse_ListNullable_Ref_CodeReviewRecord(context)

    val archived = ((asObject().get("archived")!!).asValue()!!).boolValue()

    val temporaryId = (asObject().get("temporaryId"))?.asValue()?.stringValue()

    val arenaId = ((asObject().get("arenaId")!!).asValue()!!).stringValue()

    // Named arguments keep each value bound to its property regardless of the constructor's
    // parameter order.
    return CodeDiscussionRecord(
        id = id,
        projectId = projectId,
        project = project,
        anchor = anchor,
        endAnchor = endAnchor,
        created = created,
        channel = channel,
        resolvable = resolvable,
        resolved = resolved,
        snippet = snippet,
        suggestedEdit = suggestedEdit,
        resolvedBy = resolvedBy,
        pending = pending,
        review = review,
        feedItemId = feedItemId,
        rootMessageDeleted = rootMessageDeleted,
        reviews = reviews,
        archived = archived,
        temporaryId = temporaryId,
        arenaId = arenaId
    )
}

suspend fun JsonElement.parse_Ref_CodeDiscussionRecord(context: CallContext): Ref<CodeDiscussionRecord> {
    // The registry does the decoding; the lambda supplies how to parse the record itself.
    return context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CodeDiscussionRecord(ctx) }!!
}

fun Ref<CodeDiscussionRecord>.jsonify_Ref_CodeDiscussionRecord(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only the selector is written as a plain value, never the record's fields.
    __builder.value(selector())
}

internal suspend fun JsonElement.parse_CodeReviewParticipantSlotBaseNullable(context: CallContext): CodeReviewParticipantSlotBase? {
    // The concrete slot type is chosen by the "className" discriminator; unknown names give null.
    when (this.asObject()["className"]?.asValue()?.stringValue()) {
        "CodeReviewParticipantCodeOwnerSlot" -> {
            // "rule" may be absent and becomes null, but a missing "pattern" throws.
            return CodeReviewParticipantCodeOwnerSlot(
                rule = this.asObject()["rule"]?.let { run { it.parse_ListNullable_String(context) } },
                pattern = this.asObject()["pattern"]!!.asValue().stringValue(),
            )
        }

        "CodeReviewParticipantQualityGateSlot" -> {
            // Both "rule" and "index" are required here, so a missing key throws.
            return CodeReviewParticipantQualityGateSlot(
                rule = this.asObject()["rule"]!!.let { run { it.parse_List_String(context) } },
                index = this.asObject()["index"]!!.asValue().intValue(),
            )
        }

        else -> return null
    }
}


internal suspend fun JsonElement.parse_ReviewerParam(context: CallContext): ReviewerParam {
    return ReviewerParam(
        profileId = this.asObject()["profileId"]!!.asValue().stringValue(),
        isCodeOwner = this.asObject()["isCodeOwner"]?.asValue()?.boolValue(),
        qualityGateSlot = this.asObject()["qualityGateSlot"]?.let { run { it.parse_CodeReviewParticipantSlotBaseNullable(context) } },
    )
}

suspend fun JsonElement.parse_List_ReviewerParam(context: CallContext): List<ReviewerParam> {
    // Elements are parsed in order, and one malformed element fails the whole list.
    return this.asArray().map { it.parse_ReviewerParam(context) }
}

fun ReviewerParam.jsonify_ReviewerParam(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null isCodeOwner is left out rather than written as null, and parsing reads an absent key
    // back as null.
    this.isCodeOwner?.let { __builder.put("isCodeOwner", it) }
    __builder.put("profileId", this.profileId)
    this.qualityGateSlot?.let { value ->
        with(__builder.putContext("qualityGateSlot")) {
            val objNode = factory.objectNode()
            // This shadowing builder keeps the slot's fields inside the nested object instead of
            // the reviewer object.
            val __builder = JsonBuilderContext(objNode, factory, mapper)
            value.let { it.jsonify_CodeReviewParticipantSlotBase(__builder, __registry) }
            nodeSetter.invoke(objNode)
        }
    }
}

fun List<ReviewerParam>.jsonify_List_ReviewerParam(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The array is built in full and set once, so an empty list still writes [].
    val arrayNode = __builder.factory.arrayNode()
    val arrayBuilder = JsonArrayBuilderContext(arrayNode, __builder.factory, __builder.mapper)
    this.forEach { value ->
        with(arrayBuilder.pushContext()) {
            val objNode = factory.objectNode()
            val __builder = JsonBuilderContext(objNode, factory, mapper)
            value.let { it.jsonify_ReviewerParam(__builder, __registry) }
            nodeSetter.invoke(objNode)
        }
    }
    __builder.nodeSetter.invoke(arrayNode)
}

internal suspend fun JsonElement.parse_MergeRequestBranch(context: CallContext): MergeRequestBranch {
    // "head" is the only optional field; the other three throw when missing.
    return MergeRequestBranch(
        displayName = this.asObject()["displayName"]!!.asValue().stringValue(),
        ref = this.asObject()["ref"]!!.asValue().stringValue(),
        deleted = this.asObject()["deleted"]!!.asValue().boolValue(),
        head = this.asObject()["head"]?.asValue()?.stringValue(),
    )
}

// Parser functions that turn JSON into code-review and repository models:
// merge request branch pairs, repository state and activity, and branch info.

internal suspend fun JsonElement.parse_MergeRequestBranchPair(context: CallContext) : MergeRequestBranchPair = MergeRequestBranchPair (
    repository = this.asObject().get("repository")!!.asValue().stringValue(),
    sourceBranch = this.asObject().get("sourceBranch")!!.asValue().stringValue(),
    targetBranch = this.asObject().get("targetBranch")!!.asValue().stringValue(),
    sourceBranchRef = this.asObject().get("sourceBranchRef")!!.asValue().stringValue(),
    sourceBranchInfo = this.asObject().get("sourceBranchInfo") ?.parse_MergeRequestBranch(context),
    targetBranchInfo = this.asObject().get("targetBranchInfo") ?.parse_MergeRequestBranch(context),
    isMerged = this.asObject().get("isMerged") ?.asValue() ?.boolValue(),
    isStale = this.asObject().get("isStale") ?.asValue() ?.boolValue()
)

/**
 * Keeps array order; an empty array gives an empty list, and one malformed element fails the whole
 * list.
 */
internal suspend fun JsonElement.parse_List_MergeRequestBranchPair(context: CallContext): List<MergeRequestBranchPair> = this.asArray().map { it.parse_MergeRequestBranchPair(context) }

/**
 * The string must exactly match a RepositoryState constant name; an unknown or differently cased
 * value makes valueOf throw instead of falling back to a default.
 */
internal fun JsonElement.parse_RepositoryState(context: CallContext) : RepositoryState = RepositoryState.valueOf(this.asValue().stringValue())

/**
 * Expects an object with "first" and "second" keys; a missing key fails on the !! with a
 * NullPointerException.
 */
internal suspend fun JsonElement.parse_Pair_ADate_Int(context: CallContext) : kotlin.Pair<KotlinXDate, kotlin.Int> = kotlin.Pair (
    first = this.asObject().get("first")!! .let {
        aDate(it.asADatePresentation())
    },
    second = this.asObject().get("second")!! .asValue().intValue()
)

internal suspend fun JsonElement.parse_List_Pair_ADate_Int(context: CallContext): List<Pair<KotlinXDate, Int>> = this.asArray().map { it.parse_Pair_ADate_Int(context) }

/**
 * "lastActivity" is required, even when it holds an empty array.
 */
internal suspend fun JsonElement.parse_RepositoryActivity(context: CallContext) : RepositoryActivity = RepositoryActivity (
    lastActivity = this.asObject().get("lastActivity")!! .parse_List_Pair_ADate_Int(context)
)

/**
 * Both "head" and "ref" are required strings.
 */
internal suspend fun JsonElement.parse_BranchInfo(context: CallContext) : BranchInfo = BranchInfo (
    head = this.asObject().get("head")!! .asValue().stringValue(),
    ref = this.asObject().get("ref")!! .asValue().stringValue()
)

/**
 * Keys read with !! are required: a missing one throws NullPointerException and aborts the whole
 * parse. Keys read with ?. are optional and become null when absent.
 */
internal suspend fun JsonElement.parse_PR_RepositoryInfo(context: CallContext): PR_RepositoryInfo {
    val json = asObject()
    return PR_RepositoryInfo(
            id = json["id"]?.asValue()?.stringValue(),
            name = json["name"]!!.asValue().stringValue(),
            description = json["description"]!!.asValue().stringValue(),
            latestActivity = json["latestActivity"]?.parse_KDateTime(context)?.aDateTime,
            proxyPushNotification = json["proxyPushNotification"]?.parse_KDateTime(context)?.aDateTime,
            proxyPushNotificationBody = json["proxyPushNotificationBody"]?.asValue()?.stringValue(),
            state = json["state"]!!.parse_RepositoryState(context),
            initProgress = json["initProgress"]?.asValue()?.stringValue(),
            readmeName = json["readmeName"]?.asValue()?.stringValue(),
            monthlyActivity = json["monthlyActivity"]?.parse_RepositoryActivity(context),
            defaultBranch = json["defaultBranch"]?.parse_BranchInfo(context)
    )
}


/**
 * Keeps the array order; an empty array gives an empty list, and one malformed element fails the
 * whole list.
 */
internal suspend fun JsonElement.parse_List_PR_RepositoryInfo(context: CallContext): List<PR_RepositoryInfo> {
    return this.asArray().map { it.parse_PR_RepositoryInfo(context) }
}


/**
 * The id, arenaId and repos keys are all required.
 */
internal suspend fun JsonElement.parse_ProjectReposRecord(context: CallContext): ProjectReposRecord {
    val json = asObject()
    return ProjectReposRecord(
            id = json["id"]!!.asValue().stringValue(),
            arenaId = json["arenaId"]!!.asValue().stringValue(),
            repos = json["repos"]!!.parse_List_PR_RepositoryInfo(context)
    )
}


/**
 * The registry handles the reference, and parse_ProjectReposRecord is passed as the decoder it
 * uses for the record body.
 */
internal suspend fun JsonElement.parse_RefNullable_ProjectReposRecord(context: CallContext): Ref<ProjectReposRecord>? {
    return context.registry.tryDeserializeRef(this, context, JsonElement::parse_ProjectReposRecord)
}


/**
 * Both id and url are required.
 */
internal suspend fun JsonElement.parse_ExternalCodeReviewLink(context: CallContext): ExternalCodeReviewLink {
    val json = asObject()
    return ExternalCodeReviewLink(
            id = json["id"]!!.asValue().stringValue(),
            url = json["url"]!!.asValue().stringValue()
    )
}

/**
 * Builds a MergeRequestRecord from a JSON object. Keys read with !! are required: if id, project,
 * projectId, number, title, state, createdAt, participants, branchPairs or arenaId is absent, a
 * NullPointerException is thrown and no record is built. Every other key may be absent and then
 * yields null. Keys not named here are never read. The context is passed unchanged to each nested
 * parser.
 */
suspend fun JsonElement.parse_MergeRequestRecord(context: CallContext): MergeRequestRecord =
    MergeRequestRecord(
        id = this.asObject()["id"]!!.asValue().stringValue(),
        project = this.asObject()["project"]!!.parse_ProjectKey(context),
        projectId = this.asObject()["projectId"]!!.asValue().stringValue(),
        number = this.asObject()["number"]!!.asValue().intValue(),
        title = this.asObject()["title"]!!.asValue().stringValue(),
        titleUnfurls = this.asObject()["titleUnfurls"]?.let { it.parse_ListNullable_Unfurl(context) },
        state = this.asObject()["state"]!!.parse_CodeReviewState(context),
        canBeReopened = this.asObject()["canBeReopened"]?.asValue()?.boolValue(),
        createdAt = this.asObject()["createdAt"]!!.asValue().longValue(),
        createdBy = this.asObject()["createdBy"]?.let { it.parse_RefNullable_TD_MemberProfile(context) },
        timestamp = this.asObject()["timestamp"]?.asValue()?.longValue(),
        turnBased = this.asObject()["turnBased"]?.asValue()?.boolValue(),
        participants = this.asObject()["participants"]!!.parse_List_CodeReviewParticipant(context),
        feedChannel = this.asObject()["feedChannel"]?.let { it.parse_RefNullable_M2ChannelRecord(context) },
        feedChannelId = this.asObject()["feedChannelId"]?.asValue()?.stringValue(),
        descriptionFeedChannelItemId = this.asObject()["descriptionFeedChannelItemId"]?.asValue()?.stringValue(),
        branchPairs = this.asObject()["branchPairs"]!!.parse_List_MergeRequestBranchPair(context),
        projectRepos = this.asObject()["projectRepos"]?.let { it.parse_RefNullable_ProjectReposRecord(context) },
        safeMergeInProgress = this.asObject()["safeMergeInProgress"]?.asValue()?.boolValue(),
        hasOwnedFiles = this.asObject()["hasOwnedFiles"]?.asValue()?.boolValue(),
        temporaryId = this.asObject()["temporaryId"]?.asValue()?.stringValue(),
        arenaId = this.asObject()["arenaId"]!!.asValue().stringValue(),
        externalLink = this.asObject()["externalLink"]?.let { it.parse_ExternalCodeReviewLink(context) }
    )

// Top-level functions that parse JSON into, and write JSON from, the compat API types for merge requests,
// review filters, discussion counters, file counts and Git attributes.
public suspend fun JsonElement.parse_Ref_MergeRequestRecord(context: CallContext): Ref<MergeRequestRecord> = context.registry.deserializeRef(this, context) { json, ctx -> json.parse_MergeRequestRecord(ctx) }!!

/**
 * A reference is written as its selector value alone, not as the full merge request record.
 */
public fun Ref<MergeRequestRecord>.jsonify_Ref_MergeRequestRecord(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit { __builder.value(selector()) }

/**
 * Kotlin enum valueOf matches the exact constant name and throws IllegalArgumentException for
 * anything else, so the JSON must carry names as written by name.
 */
internal fun JsonElement.parse_ReviewListQuickFilter(context: CallContext): ReviewListQuickFilter = ReviewListQuickFilter.valueOf(asValue().stringValue())

/**
 * Keys "first" and "second" must match the ones written by jsonify_Pair_ReviewListQuickFilter_Int;
 * a missing key throws NullPointerException through the !! checks.
 */
internal suspend fun JsonElement.parse_Pair_ReviewListQuickFilter_Int(context: CallContext): Pair<ReviewListQuickFilter, Int> = with(asObject()) {
    val f = get("first")!!
    val t1 = f.parse_ReviewListQuickFilter(context)
    val f1 = get("second")!!
    val t2 = f1.asValue().intValue()
    return t1 to t2
}

public suspend fun JsonElement.parse_List_Pair_ReviewListQuickFilter_Int(context: CallContext): List<Pair<ReviewListQuickFilter, Int>> =
asArray().map {
    it.parse_Pair_ReviewListQuickFilter_Int(context)
}

/**
 * The constant name is written so that parse_ReviewListQuickFilter can read it back with valueOf.
 */
internal fun ReviewListQuickFilter.jsonify_ReviewListQuickFilter(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit = __builder.value(name)

internal fun Pair<ReviewListQuickFilter, Int>.jsonify_Pair_ReviewListQuickFilter_Int(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.putContext("first").apply { this@jsonify_Pair_ReviewListQuickFilter_Int.component1()?.jsonify_ReviewListQuickFilter(this, __registry) }
    __builder.put("second", component2())
}

public fun List<Pair<ReviewListQuickFilter, Int>>.jsonify_List_Pair_ReviewListQuickFilter_Int(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit = __builder.array {
    for (el in this@jsonify_List_Pair_ReviewListQuickFilter_Int) {
        pushValue {
            value {
                el.jsonify_Pair_ReviewListQuickFilter_Int(this, __registry)
            }
        }
    }
}

/**
 * All five counters are required; a missing key throws. Values are passed to the constructor by
 * position, so this order must match DiscussionCounter's parameters.
 */
internal suspend fun JsonElement.parse_DiscussionCounter(context: CallContext): DiscussionCounter = with(asObject()) {
    val f = get("resolved")!!
    val t = f.asValue().intValue()
    val f1 = get("unresolved")!!
    val t1 = f1.asValue().intValue()
    val f2 = get("unresolvedSuggestedEdits")!!
    val t2 = f2.asValue().intValue()
    val f3 = get("acceptedSuggestedEdits")!!
    val t3 = f3.asValue().intValue()
    val f4 = get("rejectedSuggestedEdits")!!
    val t4 = f4.asValue().intValue()
    return DiscussionCounter(t, t1, t2, t3, t4)
}

internal suspend fun JsonElement.parse_FileWithCount(context: CallContext): FileWithCount = with(asObject()) {
    // An absent "name" key gives a null name, while "count" is required.
    val f = get("name")
    val t = f?.asValue()?.stringValue()
    val f1 = get("count")!!
    val t1 = f1.parse_DiscussionCounter(context)
    return FileWithCount(t, t1)
}

public suspend fun JsonElement.parse_List_FileWithCount(context: CallContext): List<FileWithCount> =
asArray().map {
    it.parse_FileWithCount(context)
}

internal fun JsonElement.parse_GitCommitChangeType(context: CallContext): GitCommitChangeType = GitCommitChangeType.valueOf(asValue().stringValue())

internal fun JsonElement.parse_GitEntryType(context: CallContext): GitEntryType = GitEntryType.valueOf(asValue().stringValue())

internal fun JsonElement.parse_AttributeState(context: CallContext): GitFileAttribute.AttributeState = GitFileAttribute.AttributeState.valueOf(asValue().stringValue())

/**
 * "name" and "state" are required and throw when absent; only "value" may be missing, which yields
 * null.
 */
internal suspend fun JsonElement.parse_GitFileAttribute(context: CallContext): GitFileAttribute = with(asObject()) {
    val f = get("name")!!
    val t = f.asValue().stringValue()
    val f1 = get("value")
    val t1 = f1?.asValue()?.stringValue()
    val f2 = get("state")!!
    val t2 = f2.parse_AttributeState(context)
    return GitFileAttribute(t, t1, t2)
}

/**
 * Keeps array order, one attribute per element.
 */
internal suspend fun JsonElement.parse_List_GitFileAttribute(context: CallContext): List<GitFileAttribute> =
    asArray().map { it.parse_GitFileAttribute(context) }

/**
 * Missing "lfs" or "executable" yields null; "attributes" must be present, and an empty array
 * gives an empty list.
 */
internal suspend fun JsonElement.parse_GitFileProperties(context: CallContext): GitFileProperties =
    GitFileProperties(
        lfs = asObject().get("lfs")?.asValue()?.boolValue(),
        executable = asObject().get("executable")?.asValue()?.boolValue(),
        attributes = asObject().get("attributes")!!.parse_List_GitFileAttribute(context)
    )

/**
 * "commit", "path", "blob" and "type" are required and throw if absent; "properties" is optional.
 */
internal suspend fun JsonElement.parse_GitFile(context: CallContext): GitFile =
    GitFile(
        commit = asObject().get("commit")!!.asValue().stringValue(),
        path = asObject().get("path")!!.asValue().stringValue(),
        blob = asObject().get("blob")!!.asValue().stringValue(),
        type = asObject().get("type")!!.parse_GitEntryType(context),
        properties = asObject().get("properties")?.let {
            it.parse_GitFileProperties(context)
        }
    )

internal suspend fun JsonElement.parse_GitDiffSize(context: CallContext): GitDiffSize =
    GitDiffSize(
        added = asObject().get("added")!!.asValue().intValue(),
        deleted = asObject().get("deleted")!!.asValue().intValue()
    )

/**
 * Missing "changeType" or "revision" throws through !!; missing "old", "new", "diffSize" or "path"
 * yields null.
 */
suspend fun JsonElement.parse_GitCommitChange(context: CallContext): GitCommitChange =
    GitCommitChange(
        changeType = asObject().get("changeType")!!.parse_GitCommitChangeType(context),
        old = asObject().get("old")?.let {
            it.parse_GitFile(context)
        },
        new = asObject().get("new")?.let {
            it.parse_GitFile(context)
        },
        revision = asObject().get("revision")!!.asValue().stringValue(),
        diffSize = asObject().get("diffSize")?.let {
            it.parse_GitDiffSize(context)
        },
        path = asObject().get("path")?.asValue()?.stringValue()
    )

/**
 * Writes the enum constant's name, so renaming a constant changes the JSON output.
 */
internal fun GitCommitChangeType.jsonify_GitCommitChangeType(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(name)
}

/**
 * Key names match those parse_GitDiffSize reads, so a written size parses back unchanged.
 */
internal fun GitDiffSize.jsonify_GitDiffSize(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("added", added)
    builder.put("deleted", deleted)
}

internal fun GitFileAttribute.AttributeState.jsonify_AttributeState(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(name)
}

internal fun GitFileAttribute.jsonify_GitFileAttribute(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("name", name)
    // The "state" entry is opened even when there is no state to write into it.
    val stateBuilder = builder.putContext("state")
    state?.let { it.jsonify_AttributeState(stateBuilder, registry) }
    // Unlike "state", the "value" key is left out entirely when value is null.
    value?.let { builder.put("value", it) }
}

/**
 * "attributes" is always written as an array, empty when there are none; null flags are left out
 * rather than written as null.
 */
internal fun GitFileProperties.jsonify_GitFileProperties(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putArray("attributes") {
        for (__item in this@jsonify_GitFileProperties.attributes) {
            // Each attribute gets its own array element holding one object.
            val __builder = pushContext()
            __builder.value {
                __item.jsonify_GitFileAttribute(this, __registry)
            }
        }
    }
    if (executable != null) {
        __builder.put("executable", executable)
    }
    if (lfs != null) {
        __builder.put("lfs", lfs)
    }
}

/**
 * The enum is written as its constant name, so renaming a constant changes the JSON.
 */
internal fun GitEntryType.jsonify_GitEntryType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this.name)
}

internal fun GitFile.jsonify_GitFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("blob", this.blob)
    __builder.put("commit", this.commit)
    __builder.put("path", this.path)
    if (properties != null) {
        run {
            val __builder = __builder.putContext("properties")
            __builder.value {
                this@jsonify_GitFile.properties?.jsonify_GitFileProperties(this, __registry)
            }
        }
    }
    // The "type" context is opened even when type is null; nothing is written into it then.
    run {
        val __builder = __builder.putContext("type")
        this.type?.jsonify_GitEntryType(__builder, __registry)
    }
}

fun GitCommitChange.jsonify_GitCommitChange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // As with "type", the "changeType" context is opened even when changeType is null.
    run {
        val __builder = __builder.putContext("changeType")
        this.changeType?.jsonify_GitCommitChangeType(__builder, __registry)
    }
    if (diffSize != null) {
        run {
            val __builder = __builder.putContext("diffSize")
            __builder.value {
                this@jsonify_GitCommitChange.diffSize?.jsonify_GitDiffSize(this, __registry)
            }
        }
    }
    if (`new` != null) {
        run {
            val __builder = __builder.putContext("new")
            __builder.value {
                this@jsonify_GitCommitChange.`new`?.jsonify_GitFile(this, __registry)
            }
        }
    }
    if (old != null) {
        run {
            val __builder = __builder.putContext("old")
            __builder.value {
                this@jsonify_GitCommitChange.old?.jsonify_GitFile(this, __registry)
            }
        }
    }
    if (path != null) {
        __builder.put("path", this.path)
    }
    // Unlike the optional fields above, "revision" is always written.
    __builder.put("revision", this.revision)
}

/**
 * "anchor" and "discussion" are required and throw NullPointerException when absent; "endAnchor"
 * may be missing and becomes null.
 */
internal suspend fun JsonElement.parse_PropagatedCodeDiscussion(context: CallContext): PropagatedCodeDiscussion {
    return PropagatedCodeDiscussion(
        asObject()["anchor"]!!.parse_CodeDiscussionAnchor(context),
        asObject()["endAnchor"]?.parse_CodeDiscussionAnchor(context),
        asObject()["discussion"]!!.parse_Ref_CodeDiscussionRecord(context)
    )
}

suspend fun JsonElement.parse_DiscussionEvent(context: CallContext): DiscussionEvent {
    // A missing "className" key yields null here, which is reported separately from a name that is
    // present but not one of the handled subclasses.
    val __className = asObject()["className"]?.let { it.asValue() }?.let { it.stringValue() }
    when (__className) {
        "Created" -> return DiscussionEvent.Created(
            asObject()["discussion"]!!.parse_PropagatedCodeDiscussion(context)
        )

        "Removed" -> return DiscussionEvent.Removed(
            asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context),
            asObject()["discussionId"]?.let { it.asValue() }?.let { it.longValue() }
        )

        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

suspend fun JsonElement.parse_List_PropagatedCodeDiscussion(context : CallContext) : List<PropagatedCodeDiscussion> {
    // Elements keep their array order, and each one is parsed with the same context.
    return this.asArray().map { it.parse_PropagatedCodeDiscussion(context) }
}

suspend fun JsonElement.parse_GitMergedFile(context : CallContext) : GitMergedFile {
    // name, entryType and conflicting are required: a missing key fails the `!!` with a
    // NullPointerException. The other fields become null when their key is absent.
    val name: String = this.asObject()["name"]!!.asValue().stringValue()
    val oldName: String? = (this.asObject()["oldName"] ?: null)?.asValue()?.stringValue()
    val baseId: String? = (this.asObject()["baseId"] ?: null)?.asValue()?.stringValue()
    val sourceId: String? = (this.asObject()["sourceId"] ?: null)?.asValue()?.stringValue()
    val targetId: String? = (this.asObject()["targetId"] ?: null)?.asValue()?.stringValue()
    val diffSize: GitDiffSize? = (this.asObject()["diffSize"] ?: null)?.parse_GitDiffSize(context)
    val entryType: GitEntryType = this.asObject()["entryType"]!!.parse_GitEntryType(context)
    val conflicting: Boolean = this.asObject()["conflicting"]!!.asValue().boolValue()
    val properties: GitFileProperties? = (this.asObject()["properties"] ?: null)?.parse_GitFileProperties(context)

    return GitMergedFile(name, oldName, baseId, sourceId, targetId, diffSize, entryType, conflicting, properties)
}

fun GitMergedFile.jsonify_GitMergedFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {

    // Keys are written in alphabetical order. Null optional fields are left out rather than
    // written as null, so parse_GitMergedFile reads them back as null.
    if (this@jsonify_GitMergedFile.baseId != null) {
        __builder.put("baseId", this@jsonify_GitMergedFile.baseId)
    }

    __builder.put("conflicting", this@jsonify_GitMergedFile.conflicting)

    if (this@jsonify_GitMergedFile.diffSize != null) {
        // The nested object is built in its own JsonBuilderContext over a fresh object node, then
        // attached under "diffSize" through nodeSetter.
        with (__builder.putContext("diffSize")) {
            this.nodeSetter.invoke(with (JsonBuilderContext(this.factory.objectNode(), this.factory, this.mapper)) { this@jsonify_GitMergedFile.diffSize?.jsonify_GitDiffSize(this, __registry); this.__node }) }
    }

    with (__builder.putContext("entryType")) {
        this@jsonify_GitMergedFile.entryType?.jsonify_GitEntryType(this, __registry)
    }

    __builder.put("name", this@jsonify_GitMergedFile.name)

    if (this@jsonify_GitMergedFile.oldName != null) {
        __builder.put("oldName", this@jsonify_GitMergedFile.oldName)
    }

    if (this@jsonify_GitMergedFile.properties != null) {
        with (__builder.putContext("properties")) {
            this.nodeSetter.invoke(with (JsonBuilderContext(this.factory.objectNode(), this.factory, this.mapper)) { this@jsonify_GitMergedFile.properties?.jsonify_GitFileProperties(this, __registry); this.__node }) }
    }

    if (this@jsonify_GitMergedFile.sourceId != null) {
        __builder.put("sourceId", this@jsonify_GitMergedFile.sourceId)
    }

    if (this@jsonify_GitMergedFile.targetId != null) {
        __builder.put("targetId", this@jsonify_GitMergedFile.targetId)
    }
    }
}

suspend fun JsonElement.parse_BatchInfo(context : CallContext) : BatchInfo {
    val offset: String? = (this.asObject()["offset"] ?: null)?.asValue()?.stringValue()
    // batchSize is required and must be an integer. A missing offset parses as null.
    val batchSize: Int = this.asObject()["batchSize"]!!.asValue().intValue()

    return BatchInfo(offset, batchSize)
}

fun BatchInfo.jsonify_BatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {

    __builder.put("batchSize", this@jsonify_BatchInfo.batchSize)

    // offset is omitted when null, which matches how parse_BatchInfo treats an absent key.
    if (this@jsonify_BatchInfo.offset != null) {
        __builder.put("offset", this@jsonify_BatchInfo.offset)
    }
    }
}

internal fun JsonElement.parse_QualityGatePermission(context : CallContext) : QualityGatePermission {
    // valueOf matches the enum constant name exactly, case included, and throws
    // IllegalArgumentException for any other string.
    return QualityGatePermission.valueOf(this.asValue().stringValue())
}

/**
 * minApprovals and approvedBy must be present or the !! throws. An absent passed key yields null
 * rather than false.
 */
internal suspend fun JsonElement.parse_QualityGateApproval(context: CallContext): QualityGateApproval =
    QualityGateApproval(
    minApprovals = this@parse_QualityGateApproval.asObject().get("minApprovals")!!.asValue().intValue(),
    approvedBy = this@parse_QualityGateApproval.asObject().get("approvedBy")!!.parse_List_String(context),
    passed = this@parse_QualityGateApproval.asObject().get("passed")?.asValue()?.boolValue(),
)

internal suspend fun JsonElement.parse_List_QualityGateApproval(context: CallContext):
        List<QualityGateApproval> = asArray().map { it.parse_QualityGateApproval(context) }

/**
 * The result type is nullable, unlike parse_Ref_TD_Team. Both pass parse_TD_Team to the registry,
 * so a parent team is read with this same parser.
 */
internal suspend fun JsonElement.parse_RefNullable_TD_Team(context: CallContext): Ref<TD_Team>? =
    context.registry.tryDeserializeRef<TD_Team>(
    this, context,
    JsonElement::parse_TD_Team,
)

/**
 * Every array element must be a JSON value read as a string.
 */
internal suspend fun JsonElement.parse_Array_String(context: CallContext): Array<String> =
    asArray().map { it.asValue().stringValue() }.toTypedArray()

/**
 * Keys id, name, description, archived and arenaId are required: if one is absent, the !! throws a
 * NullPointerException. Every other key, when absent, yields null.
 */
internal suspend fun JsonElement.parse_TD_Team(context: CallContext): TD_Team = TD_Team(
    id = this@parse_TD_Team.asObject().get("id")!!.asValue().stringValue(),
    name = this@parse_TD_Team.asObject().get("name")!!.asValue().stringValue(),
    description = this@parse_TD_Team.asObject().get("description")!!.asValue().stringValue(),
    parent = this@parse_TD_Team.asObject().get("parent")?.parse_RefNullable_TD_Team(context),
    emails = this@parse_TD_Team.asObject().get("emails")?.parse_Array_String(context)?.toList(),
    channelId = this@parse_TD_Team.asObject().get("channelId")?.asValue()?.stringValue(),
    archived = this@parse_TD_Team.asObject().get("archived")!!.asValue().boolValue(),
    disbanded = this@parse_TD_Team.asObject().get("disbanded")?.asValue()?.boolValue(),
    disbandedAt = this@parse_TD_Team.asObject().get("disbandedAt")?.let { aDate(it.asADatePresentation()) },
    externalId = this@parse_TD_Team.asObject().get("externalId")?.asValue()?.stringValue(),
    defaultManager =
    this@parse_TD_Team.asObject().get("defaultManager")?.parse_RefNullable_TD_MemberProfile(context),
    arenaId = this@parse_TD_Team.asObject().get("arenaId")!!.asValue().stringValue(),
)

internal suspend fun JsonElement.parse_Ref_TD_Team(context: CallContext): Ref<TD_Team> =
    context.registry.deserializeRef<TD_Team>(
    this, context,
    JsonElement::parse_TD_Team,
)!!

internal suspend fun JsonElement.parse_QualityGateCodeOwner(context: CallContext): QualityGateCodeOwner {
    // The "className" key picks the subtype, so a missing key fails here before any other field is
    // read.
    val className = asObject()["className"]?.asValue()?.stringValue() ?: error("Class name is not found")
    return when (className) {
        "User" -> {
            // Keys read with !! are required and throw when absent, while approved stays null when
            // its key is missing.
            QualityGateCodeOwner.User(
                profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
                approved = asObject()["approved"]?.asValue()?.let { it.boolValue() },
                includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue()
            )
        }
        "Team" -> {
            QualityGateCodeOwner.Team(
                team = asObject()["team"]!!.parse_Ref_TD_Team(context),
                approved = asObject()["approved"]?.asValue()?.let { it.boolValue() },
                includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue()
            )
        }
        "Role" -> {
            QualityGateCodeOwner.Role(
                id = asObject()["id"]!!.asValue().stringValue(),
                name = asObject()["name"]?.asValue()?.let { it.stringValue() },
                approved = asObject()["approved"]?.asValue()?.let { it.boolValue() },
                includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue()
            )
        }
        "Unknown" -> {
            QualityGateCodeOwner.Unknown(
                name = asObject()["name"]!!.asValue().stringValue(),
                approved = asObject()["approved"]?.asValue()?.let { it.boolValue() },
                includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue()
            )
        }
        else -> {
            // A name outside the four handled subtypes throws; it is not mapped to Unknown.
            error("Class name is not recognized")
        }
    }
}

/**
 * If any one owner fails to parse, the whole list fails with it.
 */
internal suspend fun JsonElement.parse_List_QualityGateCodeOwner(context: CallContext): List<QualityGateCodeOwner> =
    asArray().map { it.parse_QualityGateCodeOwner(context) }

/**
 * pattern and owners are required; passed stays null when its key is absent.
 */
internal suspend fun JsonElement.parse_QualityGateCodeOwnersApproval(context: CallContext): QualityGateCodeOwnersApproval {
    return QualityGateCodeOwnersApproval(
        pattern = asObject()["pattern"]!!.asValue().stringValue(),
        owners = asObject()["owners"]!!.parse_List_QualityGateCodeOwner(context),
        passed = asObject()["passed"]?.asValue()?.let { it.boolValue() }
    )
}

internal suspend fun JsonElement.parse_List_QualityGateCodeOwnersApproval(context: CallContext): List<QualityGateCodeOwnersApproval> =
    asArray().map { it.parse_QualityGateCodeOwnersApproval(context) }

/**
 * serviceName and taskId are required; taskName and passed stay null when their keys are absent.
 */
internal suspend fun JsonElement.parse_QualityGateExternalStatus(context: CallContext): QualityGateExternalStatus {
    return QualityGateExternalStatus(
        serviceName = asObject()["serviceName"]!!.asValue().stringValue(),
        taskId = asObject()["taskId"]!!.asValue().stringValue(),
        taskName = asObject()["taskName"]?.asValue()?.let { it.stringValue() },
        passed = asObject()["passed"]?.asValue()?.let { it.boolValue() }
    )
}

internal suspend fun JsonElement.parse_List_QualityGateExternalStatus(context: CallContext) : List<QualityGateExternalStatus> {
    // Keeps array order. If any element fails to parse, the whole list fails.
    return this.asArray().map { it.parse_QualityGateExternalStatus(context) }
}
internal suspend fun JsonElement.parse_QualityGateAutomationJob(context: CallContext) : QualityGateAutomationJob {
    // "id", "name" and "actual" must be present or !! throws; "passed" may be left out, and an
    // absent key gives null.
    return QualityGateAutomationJob( (this.asObject()["id"]!!).asValue().let { it.stringValue() } , (this.asObject()["name"]!!).asValue().let { it.stringValue() } , (this.asObject()["actual"]!!).asValue().let { it.boolValue() } , (this.asObject()["passed"])?.asValue()?.let { it.boolValue() } )
}
internal suspend fun JsonElement.parse_List_QualityGateAutomationJob(context: CallContext) : List<QualityGateAutomationJob> {
    return this.asArray().map { it.parse_QualityGateAutomationJob(context) }
}
internal suspend fun JsonElement.parse_MergeRequestQualityGateSettingsRule(context: CallContext) : MergeRequestQualityGateSettingsRule {
    // All four list keys are required, so a missing key throws. An empty array is accepted and
    // yields an empty list.
    return MergeRequestQualityGateSettingsRule( (this.asObject()["approvals"]!!).parse_List_QualityGateApproval(context) , (this.asObject()["codeOwnersApproval"]!!).parse_List_QualityGateCodeOwnersApproval(context) , (this.asObject()["externalStatuses"]!!).parse_List_QualityGateExternalStatus(context) , (this.asObject()["automationJobs"]!!).parse_List_QualityGateAutomationJob(context) )
}
internal suspend fun JsonElement.parse_List_MergeRequestQualityGateSettingsRule(context: CallContext) : List<MergeRequestQualityGateSettingsRule> {
    return this.asArray().map { it.parse_MergeRequestQualityGateSettingsRule(context) }
}

// Null entries are skipped rather than kept in the result.
suspend fun JsonElement.parse_List_Ref_TD_MemberProfile(context: CallContext): List<Ref<TD_MemberProfile>> {
    // A reference that resolves to null shrinks the list, so the list can be shorter than the
    // input array.
    return asArray().mapNotNull { it.parse_RefNullable_TD_MemberProfile(context) }
}

/**
 * An unrecognised or differently cased name yields null instead of the exception valueOf would
 * throw, so an unknown application type does not fail the whole app.
 */
internal fun JsonElement.parse_ApplicationTypeNullable(context: CallContext): ApplicationType? {
    // Rebuilt on every call, since the name set is not cached.
    val values = ApplicationType.values().map { it.name }
    val value = asValue().stringValue()
    return if (value in values) {
        ApplicationType.valueOf(value)
    } else {
        null
    }
}

/**
 * Only id, clientId, name, archived and arenaId are required, and a missing one throws through !!.
 * Every other key may be absent and then becomes null. ownerApp recurses back into this parser
 * through the ES_App reference parser.
 */
internal suspend fun JsonElement.parse_ES_App(context: CallContext): ES_App {
    return ES_App(
        id = asObject()["id"]!!.asValue().stringValue(),
        owner = asObject()["owner"]?.parse_RefNullable_TD_MemberProfile(context),
        ownerApp = asObject()["ownerApp"]?.parse_RefNullable_ES_App(context),
        clientId = asObject()["clientId"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        email = asObject()["email"]?.asValue()?.stringValue(),
        picture = asObject()["picture"]?.asValue()?.stringValue(),
        defaultExternalPicture = asObject()["defaultExternalPicture"]?.asValue()?.stringValue(),
        createdAt = asObject()["createdAt"]?.let { aDateTime(it.asValue().longValue()) },
        kind = asObject()["kind"]?.asValue()?.stringValue(),
        presentableName = asObject()["presentableName"]?.asValue()?.stringValue(),
        applicationType = asObject()["applicationType"]?.parse_ApplicationTypeNullable(context),
        clientCredentialsFlowEnabled = asObject()["clientCredentialsFlowEnabled"]?.asValue()?.boolValue(),
        codeFlowEnabled = asObject()["codeFlowEnabled"]?.asValue()?.boolValue(),
        codeFlowRedirectURIs = asObject()["codeFlowRedirectURIs"]?.asValue()?.stringValue(),
        pkceRequired = asObject()["pkceRequired"]?.asValue()?.boolValue(),
        implicitFlowEnabled = asObject()["implicitFlowEnabled"]?.asValue()?.boolValue(),
        implicitFlowRedirectURIs = asObject()["implicitFlowRedirectURIs"]?.asValue()?.stringValue(),
        endpointURI = asObject()["endpointURI"]?.asValue()?.stringValue(),
        hasVerificationToken = asObject()["hasVerificationToken"]?.asValue()?.boolValue(),
        hasSigningKey = asObject()["hasSigningKey"]?.asValue()?.boolValue(),
        hasPublicKeySignature = asObject()["hasPublicKeySignature"]?.asValue()?.boolValue(),
        endpointSslVerification = asObject()["endpointSslVerification"]?.asValue()?.boolValue(),
        basicAuthUsername = asObject()["basicAuthUsername"]?.asValue()?.stringValue(),
        hasBearerToken = asObject()["hasBearerToken"]?.asValue()?.boolValue(),
        sslKeystoreAuth = asObject()["sslKeystoreAuth"]?.asValue()?.stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * The return value may be null. The lambda supplies this file's ES_App parser for the referenced
 * object.
 */
internal suspend fun JsonElement.parse_RefNullable_ES_App(context: CallContext): Ref<ES_App>? {
    return context.registry.tryDeserializeRef(this, context) { element, ctx -> element.parse_ES_App(ctx) }
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_List_DTO_Role(context: CallContext): List<DTO_Role> {
    val ja = asArray()
    // Order is kept, and one malformed element fails the whole list.
    return ja.map { jel -> jel.parse_DTO_Role(context) }
}

@Suppress("UNUSED_PARAMETER")
internal fun JsonElement.parse_PermissionRoleType(context: CallContext): PermissionRoleType {
    val refid = (asValue()).stringValue()
    // valueOf needs the exact, case-sensitive constant name; an unknown name throws
    // IllegalArgumentException.
    return PermissionRoleType.valueOf(refid)
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_RoleDTO(context: CallContext): RoleDTO {
    // A key read with !! is required, and its absence throws NullPointerException; code and
    // rightsEditable may be absent and stay null.
    return RoleDTO(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_PermissionRoleType(context),
        code = asObject()["code"]?.asValue()?.stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        membersEditable = asObject()["membersEditable"]!!.asValue().boolValue(),
        rightsEditable = asObject()["rightsEditable"]?.asValue()?.boolValue()
    )
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_ListNullable_RoleDTO(context: CallContext): List<RoleDTO>? {
    // A non-array value, such as JSON null, gives a null list instead of an error; an empty array
    // gives an empty list.
    return (if (isArray()) asArray() else null)?.map { jel -> jel.parse_RoleDTO(context) }
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_MergeRequestQualityGateSettings(context: CallContext): MergeRequestQualityGateSettings {
    // roles is required, but roles2 is null whether its key is missing or its value is not an
    // array.
    return MergeRequestQualityGateSettings(
        rules = asObject()["rules"]!!.parse_List_MergeRequestQualityGateSettingsRule(context),
        users = asObject()["users"]!!.parse_List_Ref_TD_MemberProfile(context),
        applications = asObject()["applications"]!!.parse_List_Ref_ES_App(context),
        roles = asObject()["roles"]!!.parse_List_DTO_Role(context),
        roles2 = asObject()["roles2"]?.parse_ListNullable_RoleDTO(context),
        safeMerge = asObject()["safeMerge"]!!.asValue().boolValue()
    )
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_MergeRequestQualityGate(context: CallContext): MergeRequestQualityGate {
    return MergeRequestQualityGate(
        permission = asObject()["permission"]!!.parse_QualityGatePermission(context),
        passed = asObject()["passed"]?.asValue()?.boolValue(),
        settings = asObject()["settings"]!!.parse_MergeRequestQualityGateSettings(context)
    )
}

@Suppress("UNUSED_PARAMETER")
internal fun JsonElement.parse_GitMergeStatus(context: CallContext): GitMergeStatus {
    val refid = (asValue()).stringValue()
    // An unrecognised status name throws, as with PermissionRoleType.
    return GitMergeStatus.valueOf(refid)
}

// Names that are not a known review state yield null instead of failing.
internal fun JsonElement.parse_CodeReviewStateNullable(context: CallContext): CodeReviewState? { val json = this
    val value = json.asValue().stringValue()
    // The membership check comes first because valueOf throws IllegalArgumentException on an
    // unknown name.
    return if (value in CodeReviewState.values().map { ms -> ms.name }) CodeReviewState.valueOf(value) else null
}

internal suspend fun JsonElement.parse_List_GitMergedFile(context: CallContext): kotlin.collections.List<circlet.client.api.GitMergedFile> { val json = this
    // Keeps array order; an empty array gives an empty list.
    return json.asArray().map { it.parse_GitMergedFile(context) }
}

/**
 * Missing "next" or "data" throws NullPointerException; only totalCount may be absent, giving
 * null.
 */
suspend fun JsonElement.parse_Batch_GitMergedFile(context: CallContext): runtime.batch.Batch<circlet.client.api.GitMergedFile> = Batch(
    next = (this.asObject()["next"]!!).asValue().stringValue(),
    totalCount = (this.asObject()["totalCount"])?.let { it.asValue()?.intValue() },
    data = (this.asObject()["data"]!!).parse_List_GitMergedFile(context)
)

/**
 * A missing sourceRef, targetRef, mergeStatus or modifiedFiles throws NullPointerException; a
 * missing reviewState, like an unknown one, becomes null.
 */
suspend fun JsonElement.parse_MergeRequestFiles(context: CallContext): circlet.code.api.MergeRequestFiles = MergeRequestFiles(
    sourceRef = (this.asObject()["sourceRef"]!!).asValue().stringValue(),
    sourceHeadDeleted = (this.asObject()["sourceHeadDeleted"])?.let { it.asValue()?.boolValue() },
    targetRef = (this.asObject()["targetRef"]!!).asValue().stringValue(),
    targetHeadDeleted = (this.asObject()["targetHeadDeleted"])?.let { it.asValue()?.boolValue() },
    qualityGate = (this.asObject()["qualityGate"])?.let { it.parse_MergeRequestQualityGate(context) },
    mergeStatus = (this.asObject()["mergeStatus"]!!).parse_GitMergeStatus(context),
    mergeStatusMessage = (this.asObject()["mergeStatusMessage"])?.let { it.asValue()?.stringValue() },
    reviewState = (this.asObject()["reviewState"])?.let { it.parse_CodeReviewStateNullable(context) },
    modifiedFiles = (this.asObject()["modifiedFiles"]!!).parse_Batch_GitMergedFile(context)
)

/**
 * Only line is required; column and length stay null when absent.
 */
internal suspend fun JsonElement.parse_MergeRequestCodeIssueAnchor(context: CallContext): circlet.code.api.MergeRequestCodeIssueAnchor = MergeRequestCodeIssueAnchor(
    commitId = (this.asObject()["commitId"]!!).asValue().stringValue(),
    filePath = (this.asObject()["filePath"]!!).asValue().stringValue(),
    line = (this.asObject()["line"]!!).asValue().intValue(),
    column = (this.asObject()["column"])?.let { it.asValue()?.intValue() },
    length = (this.asObject()["length"])?.let { it.asValue()?.intValue() }
)

/**
 * Unlike review state, a level name with no matching constant makes valueOf throw
 * IllegalArgumentException rather than yield null.
 */
internal fun JsonElement.parse_CodeIssueLevel(context: CallContext): circlet.code.api.CodeIssueLevel = CodeIssueLevel.valueOf(this.asValue().stringValue())

/**
 * Parents are parsed with this same recursive path, so an empty "parents" array is what ends the
 * recursion; a missing one throws.
 */
internal suspend fun JsonElement.parse_CodeIssueGroup(context: CallContext): circlet.code.api.CodeIssueGroup = CodeIssueGroup(
    name = (this.asObject()["name"]!!).asValue().stringValue(),
    parents = (this.asObject()["parents"]!!).parse_List_CodeIssueGroup(context)
)

// Parsers that turn JSON into code-issue groups, rules, merge request issues and propagated issues.

internal suspend fun JsonElement.parse_List_CodeIssueGroup(context: CallContext): List<CodeIssueGroup> =
    this.asArray().map { it -> it.parse_CodeIssueGroup(context) }

/**
 * Only description may be absent, giving null. A missing tool, id, name or groups key throws
 * NullPointerException.
 */
internal suspend fun JsonElement.parse_CodeIssueRule(context: CallContext): CodeIssueRule = CodeIssueRule(
    tool = this.asObject()["tool"]!!.asValue().stringValue(),
    id = this.asObject()["id"]!!.asValue().stringValue(),
    name = this.asObject()["name"]!!.asValue().stringValue(),
    description = this.asObject()["description"]?.asValue()?.stringValue(),
    groups = (this.asObject()["groups"]!!).parse_List_CodeIssueGroup(context)
)

/**
 * All six keys are required, and a missing one throws NullPointerException. A failure in the
 * nested anchor, level or rule parser discards the whole issue.
 */
internal suspend fun JsonElement.parse_MergeRequestCodeIssue(context: CallContext): MergeRequestCodeIssue = MergeRequestCodeIssue(
    reportId = this.asObject()["reportId"]!!.asValue().stringValue(),
    anchor = (this.asObject()["anchor"]!!).parse_MergeRequestCodeIssueAnchor(context),
    level = (this.asObject()["level"]!!).parse_CodeIssueLevel(context),
    message = this.asObject()["message"]!!.asValue().stringValue(),
    rule = (this.asObject()["rule"]!!).parse_CodeIssueRule(context),
    guid = this.asObject()["guid"]!!.asValue().stringValue()
)

/**
 * Both anchor and issue are required. The nullable list parser maps every element through here, so
 * one malformed entry fails the whole list rather than being skipped.
 */
internal suspend fun JsonElement.parse_PropagatedCodeIssue(context: CallContext): PropagatedCodeIssue = PropagatedCodeIssue(
    anchor = (this.asObject()["anchor"]!!).parse_CodeDiscussionAnchor(context),
    issue = (this.asObject()["issue"]!!).parse_MergeRequestCodeIssue(context)
)

// Returns null when the element is not a JSON array.
internal suspend fun JsonElement.parse_ListNullable_PropagatedCodeIssue(context: CallContext): List<PropagatedCodeIssue>? =
    this.takeIf { it.isArray() }?.asArray()?.map { it -> it.parse_PropagatedCodeIssue(context) }

// JSON parsers for approval rules, possible reviewers and batches of reviewers,
// and the serializer that writes approval rules back out.
internal suspend fun JsonElement.parse_ApprovalRule(context: CallContext): ApprovalRule {
    // "approvedBy" is required. If it is missing, the !! throws a NullPointerException and no rule
    // is returned.
    val approvedBy = this.asObject().get("approvedBy")!!.parse_List_String(context)
    return ApprovalRule(approvedBy)
}


internal suspend fun JsonElement.parse_List_ApprovalRule(context: CallContext): List<ApprovalRule> {
    // Unwraps to the underlying Jackson array node so items can be read by index. The list keeps
    // the JSON order, and an empty array gives an empty list.
    val result = (this.asArray() as JsonArrayWrapper).node.let { arrayNode ->
        val list = ArrayList<ApprovalRule>(arrayNode.size())
        var index: Int = 0
        while (index < arrayNode.size()) {
            val node: JsonNode = arrayNode[index]
            val item = wrap(node).parse_ApprovalRule(context)
            list.add(item)
            index++
        }
        list
    }
    return result
}


internal suspend fun JsonElement.parse_PossibleReviewer(context: CallContext): PossibleReviewer {
    val profile = this.asObject().get("profile")!!.parse_Ref_TD_MemberProfile(context)
    val matchingQualityGateRules = this.asObject().get("matchingQualityGateRules")!!.parse_List_ApprovalRule(context)
    // "profile" and "matchingQualityGateRules" above are required, but this field may be missing.
    val codeOwnerPatternsElement = this.asObject().get("matchingCodeOwnerPatterns")
    // The code owner patterns are optional and stay null when the field is absent
    val matchingCodeOwnerPatterns = if (codeOwnerPatternsElement != null) {
        codeOwnerPatternsElement.parse_ListNullable_String(context)
    } else {
        null
    }
    return PossibleReviewer(profile, matchingQualityGateRules, matchingCodeOwnerPatterns)
}


internal suspend fun JsonElement.parse_List_PossibleReviewer(context: CallContext): List<PossibleReviewer> {
    val result = (this.asArray() as JsonArrayWrapper).node.let { arrayNode ->
        val list = ArrayList<PossibleReviewer>(arrayNode.size())
        var index: Int = 0
        while (index < arrayNode.size()) {
            val node: JsonNode = arrayNode[index]
            val item = wrap(node).parse_PossibleReviewer(context)
            list.add(item)
            index++
        }
        list
    }
    return result
}


suspend fun JsonElement.parse_Batch_PossibleReviewer(context: CallContext): Batch<PossibleReviewer> {
    val next = this.asObject().get("next")!!.asValue().stringValue()
    // "totalCount" is optional. A missing field yields a null count rather than an error, while
    // "next" and "data" must be present.
    val totalCountElement = this.asObject().get("totalCount")
    val totalCountValue = if (totalCountElement != null) {
        totalCountElement.asValue()
    } else {
        null
    }
    val totalCount = if (totalCountValue != null) {
        totalCountValue.intValue()
    } else {
        null
    }
    val data = this.asObject().get("data")!!.parse_List_PossibleReviewer(context)
    return Batch(next, totalCount, data)
}


internal fun ApprovalRule.jsonify_ApprovalRule(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val arrayNode = builder.factory.arrayNode()
    // The empty array is attached first and then filled through a builder over the same node. An
    // empty approvedBy list is therefore written as [].
    builder.__node.set<JsonNode>("approvedBy", arrayNode)
    val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
    val approvedBy = this.approvedBy
    var index: Int = 0
    // Approvers are pushed in list order, so the output array matches approvedBy index for index.
    while (index < approvedBy.size) {
        val approver: String = approvedBy[index]
        arrayBuilder.push(approver)
        index++
    }
}

internal suspend fun JsonElement.parse_List_GitCommitWithGraph(context: CallContext): List<GitCommitWithGraph> { val json = this
    // The cast needs asArray() to return a JsonArrayWrapper, because items are read from its
    // underlying arrayNode.
    val sourceArray = (json.asArray() as JsonArrayWrapper).node
    val size = sourceArray.size()
    val array = ArrayList<GitCommitWithGraph>(size)
    // When size is 0 the range 0..-1 is empty, so an empty array yields an empty list. Element
    // order is kept.
    for (index in 0..size - 1) {
        val item = wrap(sourceArray.get(index))
        val mapped = item.parse_GitCommitWithGraph(context)
        array.add(mapped)
    }
    return array
}

internal suspend fun JsonElement.parse_RevisionsInReview(context: CallContext): RevisionsInReview { val json = this
    // Both "repository" and "commits" must be present, and the repository is parsed first.
    val repository = (json.asObject().get("repository")!!).parse_RepositoryInReview(context)
    val commits = (json.asObject().get("commits")!!).parse_List_GitCommitWithGraph(context)
    return RevisionsInReview(repository, commits)
}

internal suspend fun JsonElement.parse_List_RevisionsInReview(context: CallContext): List<RevisionsInReview> { val json = this
    val sourceArray = (json.asArray() as JsonArrayWrapper).node
    val size = sourceArray.size()
    val array = ArrayList<RevisionsInReview>(size)
    for (index in 0..size - 1) {
        val item = wrap(sourceArray.get(index))
        val mapped = item.parse_RevisionsInReview(context)
        array.add(mapped)
    }
    return array
}

public suspend fun JsonElement.parse_CodeReviewDiscussionCounter(context: CallContext): CodeReviewDiscussionCounter { val json = this
    val id = json.asObject().get("id")!!.asValue().stringValue()
    // The JSON key is "projectId" even though the value is stored as projectName.
    val projectName = json.asObject().get("projectId")!!.asValue().stringValue()
    val discussion = (json.asObject().get("counter")!!).parse_DiscussionCounter(context)
    // Only "temporaryId" is optional: a missing key gives a null discussionId, while every other
    // key here is required and throws NullPointerException when absent.
    val discussionId = json.asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = json.asObject().get("arenaId")!!.asValue().stringValue()
    return CodeReviewDiscussionCounter(id, projectName, discussion, discussionId, arenaId)
}

internal suspend fun JsonElement.parse_Ref_CodeReviewDiscussionCounter(context: CallContext): Ref<CodeReviewDiscussionCounter> { val json = this
    return context.registry.deserializeRef<CodeReviewDiscussionCounter>(json, context, JsonElement::parse_CodeReviewDiscussionCounter)!!
}

public suspend fun JsonElement.parse_CodeReviewUnboundDiscussionCounter(context: CallContext): CodeReviewUnboundDiscussionCounter { val json = this
    val id = json.asObject().get("id")!!.asValue().stringValue()
    val discussion = (json.asObject().get("counter")!!).parse_DiscussionCounter(context)
    val discussionId = json.asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = json.asObject().get("arenaId")!!.asValue().stringValue()
    return CodeReviewUnboundDiscussionCounter(id, discussion, discussionId, arenaId)
}

/**
 * Unlike the Ref parser above, this one returns a nullable Ref.
 */
internal suspend fun JsonElement.parse_RefNullable_CodeReviewUnboundDiscussionCounter(context: CallContext): Ref<CodeReviewUnboundDiscussionCounter>? { val json = this
    return context.registry.tryDeserializeRef<CodeReviewUnboundDiscussionCounter>(json, context, JsonElement::parse_CodeReviewUnboundDiscussionCounter)
}

// Top-level functions that write circlet API values into JSON builder contexts.

internal fun GitCommitSignature.jsonify_GitCommitSignature(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val gitCommitSignature = this
    // The simple class name is the discriminator that tells subtypes apart. The `!!` throws for a
    // subtype without a simple name, such as an anonymous object.
    builder.put("className", gitCommitSignature::class.simpleName!!)
    when (gitCommitSignature) {
    is GitCommitSignature.NotVerified -> {
    // no fields
        }

    is GitCommitSignature.RevokedKey -> {
    val description_ = gitCommitSignature.description
    builder.put("description", description_)
    val revokeComment_ = gitCommitSignature.revokeComment
    // A null revoke comment is left out rather than written as JSON null.
    if (revokeComment_ != null) {
        builder.put("revokeComment", revokeComment_)
    }
        }

    is GitCommitSignature.ExpiredKey -> {
    val description_ = gitCommitSignature.description
    builder.put("description", description_)
        }

    is GitCommitSignature.Verified -> {
    val description_ = gitCommitSignature.description
    builder.put("description", description_)
        }

    is GitCommitSignature.Raw -> {
    val signature_ = gitCommitSignature.signature
    builder.put("signature", signature_)
    val signedDataB64_ = gitCommitSignature.signedDataB64
    builder.put("signedDataB64", signedDataB64_)
        }

    }
}

internal fun GitCommitInfo.jsonify_GitCommitInfo(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val gitCommitInfo = this
    // The object node is written even when the author is missing
    with(builder) {
        "author".putValue {
            // The null check sits inside `value`, so the key is always present and only its
            // contents depend on the author.
            value {
                val author_: GitAuthorInfo? = gitCommitInfo.author
                if (author_ != null) {
                    author_.jsonify_GitAuthorInfo(this, registry)
                }
            }
        }
    }

    val authorDate_ = gitCommitInfo.authorDate
    builder.put("authorDate", authorDate_)
    val authorProfile_ = gitCommitInfo.authorProfile
    if (authorProfile_ != null) {
        // Only the profile's selector is written, not the full profile object.
        builder.put("authorProfile", authorProfile_.selector())
    }

    val commitDate_ = gitCommitInfo.commitDate
    builder.put("commitDate", commitDate_)
    with(builder) {
        "committer".putValue {
            value {
                val committer_: GitAuthorInfo? = gitCommitInfo.committer
                if (committer_ != null) {
                    committer_.jsonify_GitAuthorInfo(this, registry)
                }
            }
        }
    }

    val committerIsSpace_ = gitCommitInfo.committerIsSpace
    if (committerIsSpace_ != null) {
        builder.put("committerIsSpace", committerIsSpace_)
    }

    val committerProfile_ = gitCommitInfo.committerProfile
    if (committerProfile_ != null) {
        builder.put("committerProfile", committerProfile_.selector())
    }

    // This array is written even when there are no heads, giving an empty array.
    with(builder) {
        "heads".putArray {
            for (it_ in gitCommitInfo.heads) {
                push(it_)
            }
        }
    }
    val id_ = gitCommitInfo.id
    builder.put("id", id_)
    val message_ = gitCommitInfo.message
    builder.put("message", message_)
    with(builder) {
        "parents".putArray {
            for (it_ in gitCommitInfo.parents) {
                push(it_)
            }
        }
    }
    // Unlike author and committer, a null signature leaves out the "signature" key entirely rather
    // than writing an empty node.
    val signature_ = gitCommitInfo.signature
    if (signature_ != null) {
        with(builder) {
            "signature".putValue {
                value {
                    val signature_2: GitCommitSignature = signature_
                    signature_2.jsonify_GitCommitSignature(this, registry)
                }
            }
        }

    }
}

internal fun UnfurlDetails.jsonify_UnfurlDetails(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val unfurlDetails = this
    builder.put("className", unfurlDetails::class.simpleName!!)
    // Only the discriminator is written here. The registry writes the remaining fields, looked up
    // by the runtime class rather than the declared `UnfurlDetails` type.
    registry.serialize(unfurlDetails, unfurlDetails::class, builder)
}

internal fun UnfurlViewType.jsonify_UnfurlViewType(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val unfurlViewType = this
    // Constants are written by name, so renaming a constant changes the JSON that readers see.
    builder.value((unfurlViewType as Enum<*>).name)
}

internal fun Unfurl.jsonify_Unfurl(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val unfurl = this
    val alwaysInline_ = unfurl.alwaysInline
    if (alwaysInline_ != null) {
        builder.put("alwaysInline", alwaysInline_)
    }

    val details_ = unfurl.details
    if (details_ != null) {
        with(builder) {
            "details".putValue {
                value {
                    val details_2: UnfurlDetails = details_
                    details_2.jsonify_UnfurlDetails(this, registry)
                }
            }
        }

    }

    val favicon_ = unfurl.favicon
    if (favicon_ != null) {
        builder.put("favicon", favicon_)
    }

    val image_ = unfurl.image
    if (image_ != null) {
        builder.put("image", image_)
    }

    val imageHeight_ = unfurl.imageHeight
    if (imageHeight_ != null) {
        // The height is converted with `toInt()` before writing, so it is always emitted as an
        // integer.
        builder.put("imageHeight", imageHeight_.toInt())
    }

    val imageMime_ = unfurl.imageMime
    if (imageMime_ != null) {
        builder.put("imageMime", imageMime_)
    }

    val imageWidth_ = unfurl.imageWidth
    if (imageWidth_ != null) {
        builder.put("imageWidth", imageWidth_.toInt())
    }

    val link_ = unfurl.link
    builder.put("link", link_)
    val onlyForCustomLinks_ = unfurl.onlyForCustomLinks
    if (onlyForCustomLinks_ != null) {
        builder.put("onlyForCustomLinks", onlyForCustomLinks_)
    }

    val sitename_ = unfurl.siteName
    if (sitename_ != null) {
        builder.put("sitename", sitename_)
    }

    val text_ = unfurl.text
    builder.put("text", text_)
    val title_ = unfurl.title
    builder.put("title", title_)
    val video_ = unfurl.video
    if (video_ != null) {
        builder.put("video", video_)
    }

    val videoHeight_ = unfurl.videoHeight
    if (videoHeight_ != null) {
        builder.put("videoHeight", videoHeight_.toInt())
    }

    val videoIFrame_ = unfurl.videoIFrame
    if (videoIFrame_ != null) {
        builder.put("videoIFrame", videoIFrame_)
    }

    val videoMime_ = unfurl.videoMime
    if (videoMime_ != null) {
        builder.put("videoMime", videoMime_)
    }

    val videoWidth_ = unfurl.videoWidth
    if (videoWidth_ != null) {
        builder.put("videoWidth", videoWidth_.toInt())
    }

    val viewTypes_ = unfurl.viewTypes
    // A null list leaves out the key, while an empty list still writes an empty array. Readers can
    // therefore tell the two cases apart.
    if (viewTypes_ != null) {
        with(builder) {
            "viewTypes".putArray {
                for (v in viewTypes_) {
                    pushValue {
                        v.jsonify_UnfurlViewType(this, registry)
                    }

                }
            }
        }

    }
}

internal fun Pair<String, String?>.jsonify_Pair_String_StringNullable(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val pair = this
    // "first" is always present, and "second" is left out when it is null.
    builder.put("first", pair.first)
    val second_ = pair.second
    if (second_ != null) {
        builder.put("second", second_)
    }
}

internal fun GitGraphEdgeLineStyle.jsonify_GitGraphEdgeLineStyle(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val gitGraphEdgeLineStyle = this
    // Written by constant name, so renaming a constant changes the serialized value.
    builder.value((gitGraphEdgeLineStyle as Enum<*>).name)
}

internal fun GitGraphEdgeType.jsonify_GitGraphEdgeType(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val gitGraphEdgeType = this
    // Written by constant name, so renaming a constant changes the serialized value.
    builder.value((gitGraphEdgeType as Enum<*>).name)
}

internal fun GitGraphLayoutEdge.jsonify_GitGraphLayoutEdge(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val layoutEdge = this
    
    builder.put("color", layoutEdge.color)
    
    builder.put("from", layoutEdge.from)
    
    builder.put("hasArrow", layoutEdge.hasArrow)
    
    run {
        // The "style" context is requested before the null check, so it is requested even when
        // style is null. The nested serializer runs only for a non-null style.
        val ctx = builder.putContext("style")
        run {
            val entity = layoutEdge.style
            if (entity != null) {
                entity.jsonify_GitGraphEdgeLineStyle(ctx, registry)
            }
        }
    }
    
    builder.put("to", layoutEdge.to)
    
    run {
        val ctx = builder.putContext("type")
        run {
            val entity = layoutEdge.type
            if (entity != null) {
                entity.jsonify_GitGraphEdgeType(ctx, registry)
            }
        }
    }
    
    
}

internal fun GitGraphLayoutNode.jsonify_GitGraphLayoutNode(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val layoutNode = this
    
    builder.put("color", layoutNode.color)
    
    builder.put("pos", layoutNode.pos)
    
    
}

internal fun GitGraphLayoutLine.jsonify_GitGraphLayoutLine(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val layoutLine = this
    
    run {
        val array = builder.__factory.arrayNode()
        // The array is attached before it is filled, so an empty edges list still produces an
        // empty "edges" array.
        builder.__node.set<ArrayNode>("edges", array)
        val arrBuilder = JsonArrayBuilderContext(array, builder.__factory, builder.__mapper)
        for (elem in layoutLine.edges) {
            val ctx = arrBuilder.pushContext()
            val objectNode = ctx.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, ctx.factory, ctx.mapper)
            elem.jsonify_GitGraphLayoutEdge(objectBuilder, registry)
            // Each element object is fully built before the slot's setter stores it.
            ctx.nodeSetter(objectNode)
        }
    }
    
    run {
        val array = builder.__factory.arrayNode()
        builder.__node.set<ArrayNode>("nodes", array)
        val arrBuilder = JsonArrayBuilderContext(array, builder.__factory, builder.__mapper)
        for (elem in layoutLine.nodes) {
            val ctx = arrBuilder.pushContext()
            val objectNode = ctx.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, ctx.factory, ctx.mapper)
            elem.jsonify_GitGraphLayoutNode(objectBuilder, registry)
            ctx.nodeSetter(objectNode)
        }
    }
    
    
}

internal fun GenericIssueId.jsonify_GenericIssueId(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val genericIssueId = this
    
    // The simple class name is written first as the subtype tag. An anonymous or local-object
    // subtype has no simple name, so `!!` throws there.
    builder.put("className", genericIssueId::class.simpleName!!)
    
    // Only the two listed subtypes add fields. Any other subtype falls through with just
    // "className", since a `when` statement need not be exhaustive.
    when (genericIssueId) {
        is ExternalIssueId -> {
            builder.put("externalTrackerProjectId", genericIssueId.externalTrackerProjectId)
            
            builder.put("id", genericIssueId.id)
            
        }
        is SpaceIssueId -> {
            builder.put("id", genericIssueId.id)
            
        }
    }
    
    
    
    
}

/**
 * Writes a commit's fields as JSON keys in alphabetical order. The collection fields always
 * appear, as empty arrays when empty, except linkedIssues.
 */
internal fun GitCommitWithGraph.jsonify_GitCommitWithGraph(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) { val value = this
    run {
        val objContext = builder.putContext("commit")
        val obj = objContext.factory.objectNode()
        // This shadows the outer builder, so the nested writer fills only the "commit" object and
        // the later keys still go to the parent.
        val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
        // A null commit still produces the "commit" key, holding an empty object, because the
        // context is opened before the null check.
        value.commit?.let {
            it.jsonify_GitCommitInfo(builder, registry)
        }
        objContext.nodeSetter(obj)
    }

    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("commitMessageUnfurls", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.commitMessageUnfurls) {
            run {
                val objContext = arrBuilder.pushContext()
                val obj = objContext.factory.objectNode()
                val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
                item.jsonify_Unfurl(builder, registry)
                objContext.nodeSetter(obj)
            }

        }
    }

    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("deployments", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.deployments) {
            run {
                val objContext = arrBuilder.pushContext()
                val obj = objContext.factory.objectNode()
                val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
                // Each pair becomes its own JSON object rather than a two-element array.
                item.jsonify_Pair_String_StringNullable(builder, registry)
                objContext.nodeSetter(obj)
            }

        }
    }

    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("issueIds", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.issueIds) {
            run {
                arrBuilder.push(item)
            }

        }
    }

    run {
        // Unlike "commit", a null layout leaves the "layout" key out entirely.
        value.layout?.let { layout ->
            val objContext = builder.putContext("layout")
            val obj = objContext.factory.objectNode()
            val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
            layout?.let {
                it.jsonify_GitGraphLayoutLine(builder, registry)
            }
            objContext.nodeSetter(obj)
        }

    }

    run {
        // A null list leaves the key out, while an empty list writes an empty array, so readers
        // can tell the two apart.
        value.linkedIssues?.let {
            val arr = builder.__factory.arrayNode()
            builder.__node.set<JsonNode>("linkedIssues", arr)
            val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
            for (item in it) {
                run {
                    val objContext = arrBuilder.pushContext()
                    val obj = objContext.factory.objectNode()
                    val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
                    item.jsonify_GenericIssueId(builder, registry)
                    objContext.nodeSetter(obj)
                }

            }
        }

    }

    run {
        val key = "repositoryName"
        val it = value.repositoryName
        builder.put(key, it)
    }

    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("reviews", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.reviews) {
            run {
                // Only each review's selector value is written, not the review's own fields.
                arrBuilder.push(item.selector())
            }

        }
    }

    run {
        val key = "unreachable"
        val it = value.unreachable
        builder.put(key, it)
    }

}
internal fun RepositoryInReview.jsonify_RepositoryInReview(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) { val value = this
    run {
        val key = "deleted"
        val it = value.deleted
        builder.put(key, it)
    }

    run {
        val key = "name"
        val it = value.name
        builder.put(key, it)
    }

}
/**
 * Each commit goes through the same writer as a standalone one, so the nested objects have the
 * same shape.
 */
internal fun RevisionsInReview.jsonify_RevisionsInReview(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) { val value = this
    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("commits", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.commits) {
            run {
                val objContext = arrBuilder.pushContext()
                val obj = objContext.factory.objectNode()
                val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
                item.jsonify_GitCommitWithGraph(builder, registry)
                objContext.nodeSetter(obj)
            }

        }
    }

    run {
        // A null repository still produces an empty "repository" object.
        val objContext = builder.putContext("repository")
        val obj = objContext.factory.objectNode()
        val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
        value.repository?.let {
            it.jsonify_RepositoryInReview(builder, registry)
        }
        objContext.nodeSetter(obj)
    }

}

fun CodeReviewDetailedInfo.jsonify_CodeReviewDetailedInfo(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val listTrackedBranchesInReview = "branches"
    val listTrackedBranchesInReviewNode = __builder.__factory.arrayNode()
    // The array node is attached before it is filled, so entries appended later appear under
    // "branches". An empty list still writes the key as [].
    __builder.__node.set<JsonNode>(listTrackedBranchesInReview, listTrackedBranchesInReviewNode)
    val listTrackedBranchesInReviewBuilder = JsonArrayBuilderContext(listTrackedBranchesInReviewNode, __builder.__factory, __builder.__mapper)
    for (it in branches) {
        val valueBuilder = listTrackedBranchesInReviewBuilder.pushContext()
        val node = valueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(node, valueBuilder.factory, valueBuilder.mapper)
        it.jsonify_TrackedBranchesInReview(objectBuilder, __registry)
        valueBuilder.nodeSetter(node)
    }

    // Built the same way as "branches": attached first, then filled, and present even when empty.
    val listRevisionsInReview = "commits"
    val listRevisionsInReviewNode = __builder.__factory.arrayNode()
    __builder.__node.set<JsonNode>(listRevisionsInReview, listRevisionsInReviewNode)
    val listRevisionsInReviewBuilder = JsonArrayBuilderContext(listRevisionsInReviewNode, __builder.__factory, __builder.__mapper)
    for (it in commits) {
        val valueBuilder = listRevisionsInReviewBuilder.pushContext()
        val node = valueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(node, valueBuilder.factory, valueBuilder.mapper)
        it.jsonify_RevisionsInReview(objectBuilder, __registry)
        valueBuilder.nodeSetter(node)
    }
    __builder.put("discussionCounter", discussionCounter.selector())
    __builder.put("shortInfo", shortInfo.selector())
    // When unboundDiscussionCounter is null, the key is left out instead of being written as null.
    unboundDiscussionCounter?.let { __builder.put("unboundDiscussionCounter", it.selector()) }
}

fun JsonElement.parse_GitMergeMode(context : CallContext) : GitMergeMode {
    // valueOf matches enum names exactly and case-sensitively. An unknown or differently cased
    // string throws IllegalArgumentException, so every value written by jsonify_GitMergeMode must
    // parse back.
    return GitMergeMode.valueOf(asValue().stringValue())
}

/**
 * Writes the enum name, so parse_GitMergeMode can read it back with valueOf.
 */
fun GitMergeMode.jsonify_GitMergeMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

internal fun JsonElement.parse_GitMergeStatusHttp(context : CallContext) : GitMergeStatusHttp {
    return GitMergeStatusHttp.valueOf(asValue().stringValue())
}

suspend fun JsonElement.parse_GitMergeResultHttp(context : CallContext) : GitMergeResultHttp {
    // A missing "status" throws NullPointerException through !!. A missing "resultCommitId" yields
    // null instead.
    val status = asObject()["status"]!!.parse_GitMergeStatusHttp(context)
    val resultCommitId = asObject()["resultCommitId"]?.asValue()?.stringValue()
    return GitMergeResultHttp(status, resultCommitId)
}

internal fun GitMergeStatusHttp.jsonify_GitMergeStatusHttp(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun GitMergeResultHttp.jsonify_GitMergeResultHttp(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null resultCommitId leaves the key out, which matches the null that
    // parse_GitMergeResultHttp returns for a missing key.
    resultCommitId?.let { __builder.put("resultCommitId", it) }
    // The "status" entry is created even when there is no status to write into it
    val statusBuilder = __builder.putContext("status")
    status?.let { it.jsonify_GitMergeStatusHttp(statusBuilder, __registry) }
}

internal suspend fun JsonElement.parse_RevisionInReviewIdentifier(context : CallContext) : RevisionInReviewIdentifier {
    // A missing "identifier" key throws NullPointerException through !!.
    val rs = asObject()["identifier"]!!.asValue().stringValue()
    return RevisionInReviewIdentifier(rs)
}

suspend fun JsonElement.parse_List_RevisionInReviewIdentifier(context : CallContext) : List<RevisionInReviewIdentifier> {
    // An empty array gives an empty list. Any element that fails to parse makes the whole list
    // fail.
    return asArray().map { it.parse_RevisionInReviewIdentifier(context) }
}

fun RevisionInReviewIdentifier.jsonify_RevisionInReviewIdentifier(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
) {
    __builder.put("identifier", identifier)
}

fun List<RevisionInReviewIdentifier>.jsonify_List_RevisionInReviewIdentifier(
        __builder: JsonValueBuilderContext,
        __registry: ExtendableSerializationRegistry
) {
    val listrevisionsNode = __builder.factory.arrayNode()
    val listrevisionsBuilder = JsonArrayBuilderContext(listrevisionsNode, __builder.factory, __builder.mapper)
    for (commit in this) {
        val valueBuilder = listrevisionsBuilder.pushContext()
        val node = valueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(node, valueBuilder.factory, valueBuilder.mapper)
        commit.jsonify_RevisionInReviewIdentifier(objectBuilder, __registry)
        valueBuilder.nodeSetter(node)
    }
    // Here the array is handed to the builder only after all elements are added.
    __builder.nodeSetter(listrevisionsNode)
}

internal fun JsonElement.parse_Operation(context : CallContext) : MergeSelectOptions.Operation {
    return MergeSelectOptions.Operation.valueOf(asValue().stringValue())
}

internal fun JsonElement.parse_GitRebaseMode(context : CallContext) : GitRebaseMode {
    return GitRebaseMode.valueOf(asValue().stringValue())
}

internal fun JsonElement.parse_GitSquashMode(context : CallContext) : GitSquashMode {
    return GitSquashMode.valueOf(asValue().stringValue())
}

internal suspend fun JsonElement.parse_TargetStatusForLinkedIssue(context: CallContext): TargetStatusForLinkedIssue {
    val __models = this.asObject()
    // issueId is required: a missing key fails on !! with NullPointerException, while the other
    // two fields may be absent and come back null.
    val issueId = __models["issueId"]!!.asValue().stringValue()
    val issueStatusId = __models["issueStatusId"]?.asValue()?.stringValue()
    val isExternalIssue = __models["isExternalIssue"]?.asValue()?.boolValue()
    val _result_ = TargetStatusForLinkedIssue(issueId, issueStatusId, isExternalIssue)
    return _result_
}

internal suspend fun JsonElement.parse_List_TargetStatusForLinkedIssue(context: CallContext): List<TargetStatusForLinkedIssue> {
    // Element order is kept, and an empty array yields an empty list.
    return this.asArray().map {
        it.parse_TargetStatusForLinkedIssue(context)
    }
}

suspend fun JsonElement.parse_MergeSelectOptions(context: CallContext): MergeSelectOptions {
    val __models = this.asObject()
    // Every field is required here; a missing key throws on !!, and asValue, stringValue and
    // boolValue are expected to fail on a value of the wrong JSON type.
    val operation = __models["operation"]!!.parse_Operation(context)
    val mergeMode = __models["mergeMode"]!!.parse_GitMergeMode(context)
    val rebaseMode = __models["rebaseMode"]!!.parse_GitRebaseMode(context)
    val squashMode = __models["squashMode"]!!.parse_GitSquashMode(context)
    val squashCommitMessage = __models["squashCommitMessage"]!!.asValue().stringValue()
    val deleteSourceBranch = __models["deleteSourceBranch"]!!.asValue().boolValue()
    val targetStatusesForLinkedIssues = __models["targetStatusesForLinkedIssues"]!!.parse_List_TargetStatusForLinkedIssue(context)
    val _result_ = MergeSelectOptions(
        operation, mergeMode, rebaseMode,
        squashMode, squashCommitMessage, deleteSourceBranch, targetStatusesForLinkedIssues
    )
    return _result_
}

internal fun MergeSelectOptions.Operation.jsonify_Operation(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    when (__builder) {
        else -> {
            // Enums are written by constant name, so renaming a constant changes the wire format.
            __builder.value(name)
        }
    }
}

internal fun GitRebaseMode.jsonify_GitRebaseMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    when (__builder) {
        else -> {
            __builder.value(name)
        }
    }
}

internal fun GitSquashMode.jsonify_GitSquashMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    when (__builder) {
        else -> {
            __builder.value(name)
        }
    }
}

internal fun TargetStatusForLinkedIssue.jsonify_TargetStatusForLinkedIssue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Null fields are left out rather than written as JSON null, and the parser reads a missing
    // key back as null, so the two sides round-trip.
    isExternalIssue?.let { __builder.put("isExternalIssue", it) }
    __builder.put("issueId", issueId)
    issueStatusId?.let { __builder.put("issueStatusId", it) }
}

fun MergeSelectOptions.jsonify_MergeSelectOptions(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("deleteSourceBranch", deleteSourceBranch)
        "mergeMode".putValue { mergeMode?.jsonify_GitMergeMode(this, __registry) }
        "operation".putValue { operation?.jsonify_Operation(this, __registry) }
        "rebaseMode".putValue { rebaseMode?.jsonify_GitRebaseMode(this, __registry) }
        put("squashCommitMessage", squashCommitMessage)
        "squashMode".putValue { squashMode?.jsonify_GitSquashMode(this, __registry) }
        "targetStatusesForLinkedIssues".putArray {
            // Each entry becomes one JSON object in the array, in list order.
            targetStatusesForLinkedIssues.forEach {
                pushValue {
                    value {
                        it.jsonify_TargetStatusForLinkedIssue(this, __registry)
                    }
                }
            }
        }
    }
}

/**
 * The string must match an enum constant name exactly, case included, or valueOf throws
 * IllegalArgumentException; this is the same name form the jsonify functions write.
 */
internal fun JsonElement.parse_Type(context: CallContext): SafeMergeMessage.Type {
    return SafeMergeMessage.Type.valueOf(this.asValue().stringValue())
}

suspend fun JsonElement.parse_SafeMergeMessage(context: CallContext): SafeMergeMessage {
    val __models = this.asObject()
    val type = __models["type"]!!.parse_Type(context)
    val message = __models["message"]!!.asValue().stringValue()
    val _result_ = SafeMergeMessage(type, message)
    return _result_
}

suspend fun JsonElement.parse_List_SafeMergeMessage(
    context: CallContext
): List<SafeMergeMessage> {
    // Element order is kept; an empty array yields an empty list.
    return asArray().map { it.parse_SafeMergeMessage(context) }
}

internal fun SafeMergeMessage.Type.jsonify_Type(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum is written by constant name, so renaming a constant changes the serialized value.
    __builder.value(name)
}

@Suppress("UNUSED_PARAMETER")
fun SafeMergeMessage.jsonify_SafeMergeMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("message", message)
    // The "type" context is opened before the null check, so the key is requested even when type
    // is null.
    val s7 = __builder.putContext("type")
    type?.let { o7 ->
        o7.jsonify_Type(s7, __registry)
    }
}

fun List<SafeMergeMessage>.jsonify_List_SafeMergeMessage(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        // Each message becomes one nested object in list order.
        for (o8 in this@jsonify_List_SafeMergeMessage) {
            pushValue {
                value {
                    o8.jsonify_SafeMergeMessage(this, __registry)
                }
            }
        }
    }
}

suspend fun JsonElement.parse_ContextMenuItemUiExtensionApi(
    context: CallContext
): ContextMenuItemUiExtensionApi =
    context.registry.deserialize(asObject(), context)

fun ContextMenuItemUiExtensionApi.jsonify_ContextMenuItemUiExtensionApi(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The class's simple name is written as "className" ahead of the registry's fields; `!!`
    // throws for anonymous objects, which have no simple name, and renaming a subclass changes
    // this value in the JSON.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_ContextMenuItemUiExtensionIn(
    context: CallContext
): ContextMenuItemUiExtensionIn =
    context.registry.deserialize(asObject(), context)

fun ContextMenuItemUiExtensionIn.jsonify_ContextMenuItemUiExtensionIn(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_MenuItemUiExtensionApi(
    context: CallContext
): MenuItemUiExtensionApi =
    context.registry.deserialize(asObject(), context)

fun MenuItemUiExtensionApi.jsonify_MenuItemUiExtensionApi(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_MenuItemUiExtensionIn(
    context: CallContext
): MenuItemUiExtensionIn =
    context.registry.deserialize(asObject(), context)

fun MenuItemUiExtensionIn.jsonify_MenuItemUiExtensionIn(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_CFType(context: CallContext): CFType =
    context.registry.deserialize(asObject(), context)

fun CFType.jsonify_CFType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_CFValue(context: CallContext): CFValue =
    context.registry.deserialize(asObject(), context)

fun CFValue.jsonify_CFValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/** Deserialization of [ChangeInReview] */
suspend fun JsonElement.parse_ChangeInReview(context: CallContext): ChangeInReview {
    // Every key is required: a missing "repository", "change" or "read" makes `!!` throw instead
    // of yielding a default. The JSON keys differ from the property names ("read" feeds isRead).
    val v0_repositoryName =
        asObject().get("repository")!!.asValue().stringValue()
    val v1_change: GitCommitChange =
        asObject().get("change")!!.parse_GitCommitChange(context)
    val v2_isRead =
        asObject().get("read")!!.asValue().boolValue()
    // Arguments are positional and must follow the constructor's order: repository name, change,
    // read flag.
    return ChangeInReview(v0_repositoryName, v1_change, v2_isRead)
}

public fun ChangeInReview.jsonify_ChangeInReview(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "change".putValue {
            value {
                this@jsonify_ChangeInReview.change?.jsonify_GitCommitChange(this, __registry)
            }
        }
    }
    __builder.put("read", read)
    __builder.put("repository", repository)
}

internal suspend fun JsonElement.parse_List_ChangeInReview(context: CallContext): List<ChangeInReview> {
    return asArray().map { it.parse_ChangeInReview(context) }
}

internal suspend fun JsonElement.parse_Batch_ChangeInReview(context: CallContext): Batch<ChangeInReview> {
    // "next" and "data" must be present or the `!!` throws; a missing "totalCount" gives null
    // instead.
    return Batch(
        asObject()["next"]!!.asValue().stringValue(),
        asObject()["totalCount"]?.asValue()?.intValue(),
        asObject()["data"]!!.parse_List_ChangeInReview(context),
    )
}

/**
 * "payload" and "discussions" are required, while an absent "codeIssues" key leaves that field
 * null.
 */
public suspend fun JsonElement.parse_ChangeInReviewBatchWithAnchors(context: CallContext): ChangeInReviewBatchWithAnchors {
    return ChangeInReviewBatchWithAnchors(
        asObject()["payload"]!!.parse_Batch_ChangeInReview(context),
        asObject()["discussions"]!!.parse_List_PropagatedCodeDiscussion(context),
        asObject()["codeIssues"]?.let { it.parse_ListNullable_PropagatedCodeIssue(context) }
    )
}

/**
 * Written as the enum constant's name, so renaming a constant changes the JSON it produces.
 */
internal fun InterpolatedLineState.jsonify_InterpolatedLineState(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

internal fun ProjectKey.jsonify_ProjectKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

internal fun CodeDiscussionAnchor.jsonify_CodeDiscussionAnchor(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Null optional fields are left out entirely, whereas repository and revision are always
    // written.
    filename?.let { __builder.put("filename", it) }
    interpolatedLineState?.let { with(__builder) { "interpolatedLineState".putValue {
        it.jsonify_InterpolatedLineState(this, __registry)
    } } }
    line?.let { __builder.put("line", it) }
    oldLine?.let { __builder.put("oldLine", it) }
    // The "project" key is always opened, even when project is null; only the nested key object is
    // skipped.
    with(__builder) {
        "project".putValue {
            value {
                this@jsonify_CodeDiscussionAnchor.project?.jsonify_ProjectKey(this, __registry)
            }
        }
    }
    __builder.put("repository", repository)
    __builder.put("revision", revision)
}

internal fun MergeRequestCodeIssueAnchor.jsonify_MergeRequestCodeIssueAnchor(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Null column and length are omitted; commitId, filePath and line are always written.
    column?.let { __builder.put("column", it) }
    __builder.put("commitId", commitId)
    __builder.put("filePath", filePath)
    length?.let { __builder.put("length", it) }
    __builder.put("line", line)
}

/**
 * Written as the enum constant's name, so renaming a constant changes the JSON it produces.
 */
internal fun CodeIssueLevel.jsonify_CodeIssueLevel(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

// JSON serializers for code review models: code issue groups, rules, issues, discussions and batches.

internal fun CodeIssueGroup.jsonify_CodeIssueGroup(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("name", name)
    val arrayNode: ArrayNode = __builder.__factory.arrayNode()
    // The array is attached before it is filled, so an empty parents list still yields "parents":
    // [].
    __builder.__node.set<JsonNode>("parents", arrayNode)
    val arrayContext: JsonArrayBuilderContext = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
    // Each parent is written with its own parents nested inside it, so an ancestor shared by two
    // paths appears once per path, and the parent chain must be finite for this recursion to end.
    for (element in parents) {
        val valueContext: JsonValueBuilderContext = arrayContext.pushContext()
        val objNode: ObjectNode = valueContext.factory.objectNode()
        val objContext: JsonBuilderContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
        element.jsonify_CodeIssueGroup(objContext, __registry)
        // The object is handed to the array slot only after it has been filled.
        valueContext.nodeSetter(objNode)
    }
}

/**
 * Writes a rule with its groups serialized in full, and with "description" left out when it is
 * null.
 */
internal fun CodeIssueRule.jsonify_CodeIssueRule(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    description?.let { d ->
        __builder.put("description", d)
    }
    val arrayNode: ArrayNode = __builder.__factory.arrayNode()
    __builder.__node.set<JsonNode>("groups", arrayNode)
    val arrayContext: JsonArrayBuilderContext = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
    // Groups use the same recursive form as CodeIssueGroup parents.
    for (element in groups) {
        val valueContext: JsonValueBuilderContext = arrayContext.pushContext()
        val objNode: ObjectNode = valueContext.factory.objectNode()
        val objContext: JsonBuilderContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
        element.jsonify_CodeIssueGroup(objContext, __registry)
        valueContext.nodeSetter(objNode)
    }

    __builder.put("id", id)
    __builder.put("name", name)
    __builder.put("tool", tool)
}

internal fun MergeRequestCodeIssue.jsonify_MergeRequestCodeIssue(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // "anchor" is always written: when anchor is null the key still gets an empty object, unlike
    // "endAnchor" in PropagatedCodeDiscussion, which is left out.
    val anchorContext: JsonValueBuilderContext = __builder.putContext("anchor")
    val anchorObjNode: ObjectNode = anchorContext.factory.objectNode()
    val anchorObjContext: JsonBuilderContext = JsonBuilderContext(anchorObjNode, anchorContext.factory, anchorContext.mapper)
    anchor?.let { a ->
        a.jsonify_MergeRequestCodeIssueAnchor(anchorObjContext, __registry)
    }
    anchorContext.nodeSetter(anchorObjNode)
    __builder.put("guid", guid)
    // When level is null the "level" context is opened but no value is supplied to it.
    val levelContext: JsonValueBuilderContext = __builder.putContext("level")
    level?.let { l ->
        l.jsonify_CodeIssueLevel(levelContext, __registry)
    }
    __builder.put("message", message)
    __builder.put("reportId", reportId)
    // Like "anchor", "rule" is written as an empty object when rule is null.
    val ruleContext: JsonValueBuilderContext = __builder.putContext("rule")
    val ruleObjNode: ObjectNode = ruleContext.factory.objectNode()
    val ruleObjContext: JsonBuilderContext = JsonBuilderContext(ruleObjNode, ruleContext.factory, ruleContext.mapper)
    rule?.let { r ->
        r.jsonify_CodeIssueRule(ruleObjContext, __registry)
    }
    ruleContext.nodeSetter(ruleObjNode)
}

internal fun PropagatedCodeIssue.jsonify_PropagatedCodeIssue(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Both "anchor" and "issue" are always present, as empty objects when their values are null.
    val anchorContext: JsonValueBuilderContext = __builder.putContext("anchor")
    val anchorObjNode: ObjectNode = anchorContext.factory.objectNode()
    val anchorObjContext: JsonBuilderContext = JsonBuilderContext(anchorObjNode, anchorContext.factory, anchorContext.mapper)
    anchor?.let { a ->
        a.jsonify_CodeDiscussionAnchor(anchorObjContext, __registry)
    }
    anchorContext.nodeSetter(anchorObjNode)
    val issueContext: JsonValueBuilderContext = __builder.putContext("issue")
    val issueObjNode: ObjectNode = issueContext.factory.objectNode()
    val issueObjContext: JsonBuilderContext = JsonBuilderContext(issueObjNode, issueContext.factory, issueContext.mapper)
    issue?.let { i ->
        i.jsonify_MergeRequestCodeIssue(issueObjContext, __registry)
    }
    issueContext.nodeSetter(issueObjNode)
}

internal fun PropagatedCodeDiscussion.jsonify_PropagatedCodeDiscussion(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val anchorContext: JsonValueBuilderContext = __builder.putContext("anchor")
    val anchorObjNode: ObjectNode = anchorContext.factory.objectNode()
    val anchorObjContext: JsonBuilderContext = JsonBuilderContext(anchorObjNode, anchorContext.factory, anchorContext.mapper)
    anchor?.let { a ->
        a.jsonify_CodeDiscussionAnchor(anchorObjContext, __registry)
    }
    anchorContext.nodeSetter(anchorObjNode)
    // The discussion is written only as its selector, not as a nested object.
    __builder.put("discussion", discussion.selector())
    // "endAnchor" is only written when present
    endAnchor?.let { e ->
        val endAnchorContext: JsonValueBuilderContext = __builder.putContext("endAnchor")
        val endAnchorObjNode: ObjectNode = endAnchorContext.factory.objectNode()
        val endAnchorObjContext: JsonBuilderContext = JsonBuilderContext(endAnchorObjNode, endAnchorContext.factory, endAnchorContext.mapper)
        e.jsonify_CodeDiscussionAnchor(endAnchorObjContext, __registry)
        endAnchorContext.nodeSetter(endAnchorObjNode)
    }
}

internal fun Batch<ChangeInReview>.jsonify_Batch_ChangeInReview(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val arrayNode: ArrayNode = __builder.__factory.arrayNode()
    __builder.__node.set<JsonNode>("data", arrayNode)
    val arrayContext: JsonArrayBuilderContext = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
    // Each element of data becomes one object in "data", in iteration order; an empty batch gives
    // an empty array.
    for (element in data) {
        val valueContext: JsonValueBuilderContext = arrayContext.pushContext()
        val objNode: ObjectNode = valueContext.factory.objectNode()
        val objContext: JsonBuilderContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
        element.jsonify_ChangeInReview(objContext, __registry)
        valueContext.nodeSetter(objNode)
    }

    // "next" is always written, while "totalCount" is left out when it is null.
    __builder.put("next", next)
    totalCount?.let { t ->
        __builder.put("totalCount", t)
    }
}

fun ChangeInReviewBatchWithAnchors.jsonify_ChangeInReviewBatchWithAnchors(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // Null codeIssues leaves the key out. An empty list still writes an empty array, and
    // discussions is always written.
    receiver.codeIssues?.let { codeIssues ->
        __builder.putArray("codeIssues") {
            codeIssues.forEach {
                pushValue {
                    value {
                        it.jsonify_PropagatedCodeIssue(this, __registry)
                    }
                }
            }
        }
    }
    __builder.putArray("discussions") {
        receiver.discussions.forEach {
            pushValue {
                value {
                    it.jsonify_PropagatedCodeDiscussion(this, __registry)
                }
            }
        }
    }
    // The payload object is always written, left empty when there is no batch
    __builder.putValue("payload") {
        value {
            receiver.payload?.let { it.jsonify_Batch_ChangeInReview(this, __registry) }
        }
    }
}

suspend fun JsonElement.parse_CodeDiscussionAddedFeedEvent(context: CallContext): CodeDiscussionAddedFeedEvent { val receiver = this
    return with(receiver) {
        asObject().let {
            // Both keys are required. A missing codeDiscussion or codeReview throws
            // NullPointerException instead of producing a partial event.
            val `$input$1` = it.get("codeDiscussion")!!
            val `codeDiscussion$prop` = (`$input$1`).parse_Ref_CodeDiscussionRecord(context)
            val `$input$2` = it.get("codeReview")!!
            val `codeReview$prop` = (`$input$2`).parse_Ref_CodeReviewRecord(context)
            CodeDiscussionAddedFeedEvent(`codeDiscussion$prop`, `codeReview$prop`)
        }
    }
}

fun CodeDiscussionAddedFeedEvent.jsonify_CodeDiscussionAddedFeedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // Only each ref's selector is written, not the referenced record.
    __builder.put("codeDiscussion", receiver.codeDiscussion.selector())
    __builder.put("codeReview", receiver.codeReview.selector())
}

internal fun KDateTime.jsonify_KDateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    __builder.put("value", receiver.value)
}

internal fun CPrincipalDetails.jsonify_CPrincipalDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // The class name is written before the registry's fields so a reader can tell which details
    // subclass to build. simpleName is null for anonymous classes, so those throw here.
    __builder.put("className", receiver::class.simpleName!!)
    __registry.serialize(receiver, receiver::class, __builder)
}

internal fun CPrincipal.jsonify_CPrincipal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    receiver.details?.let { details ->
        __builder.putValue("details") {
            value {
                details.let { it.jsonify_CPrincipalDetails(this, __registry) }
            }
        }
    }
    __builder.put("name", receiver.name)
}

internal fun TextRange.jsonify_TextRange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    __builder.put("length", receiver.length)
    __builder.put("start", receiver.start)
}

internal fun SyntaxMarkupType.jsonify_SyntaxMarkupType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // The enum goes out by constant name, so renaming a constant changes the wire value.
    __builder.value(receiver.name)
}

internal fun SyntaxMarkup.jsonify_SyntaxMarkup(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // The range object is always written, and left empty when range is null. A null type drops the
    // "type" key entirely.
    __builder.putValue("range") {
        value {
            receiver.range?.let { it.jsonify_TextRange(this, __registry) }
        }
    }
    receiver.type?.let { type ->
        __builder.putValue("type") {
            type.let { it.jsonify_SyntaxMarkupType(this, __registry) }
        }
    }
}

internal fun DiffLineType.jsonify_DiffLineType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // Written by constant name, like SyntaxMarkupType.
    __builder.value(receiver.name)
}

/**
 * Writes the line's fields into the object the caller already has open. It opens no object of its
 * own, so it must run inside a value or object context.
 */
internal fun InlineDiffLine.jsonify_InlineDiffLine(jsonBuilder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val line = this
    with(jsonBuilder) {
        // A null list leaves the "deletes" key out entirely, but an empty list still writes an
        // empty array. The same holds for "inserts" and "syntax".
        line.deletes?.let { deletes ->
            putArray("deletes") {
                deletes.forEach { x ->
                    pushValue {
                        // Each range gets its own value context, so jsonify_TextRange fills one
                        // array element rather than the array itself.
                        value {
                            x.jsonify_TextRange(this, registry)
                        }
                    }
                }
            }
        }

        line.inserts?.let { inserts ->
            putArray("inserts") {
                inserts.forEach { x ->
                    pushValue {
                        value {
                            x.jsonify_TextRange(this, registry)
                        }
                    }
                }
            }
        }

        put("lineChar", line.lineChar)
        put("newFileOffset", line.newFileOffset)
        // Null line numbers drop their key instead of writing null. Both offsets are always
        // written.
        line.newLineNum?.let { put("newLineNum", it) }
        put("oldFileOffset", line.oldFileOffset)
        line.oldLineNum?.let { put("oldLineNum", it) }

        line.syntax?.let { syntax ->
            putArray("syntax") {
                syntax.forEach { x ->
                    pushValue {
                        value {
                            x.jsonify_SyntaxMarkup(this, registry)
                        }
                    }
                }
            }
        }

        put("text", line.text)
        line.type?.let { type ->
            putValue("type") {
                type.jsonify_DiffLineType(this, registry)
            }
        }
    }
}

internal fun CodeLine.jsonify_CodeLine(jsonBuilder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val line = this
    with(jsonBuilder) {
        // A null index is omitted, while offset and text are always present.
        line.index?.let { put("index", it) }
        put("offset", line.offset)

        line.syntax?.let { syntax ->
            putArray("syntax") {
                syntax.forEach { s ->
                    pushValue {
                        value {
                            s.jsonify_SyntaxMarkup(this, registry)
                        }
                    }
                }
            }
        }

        put("text", line.text)
    }
}

internal fun CodeFold.jsonify_CodeFold(jsonBuilder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val fold = this
    with(jsonBuilder) {
        // foldedSyntax is non-null, so this array is always written, even when empty.
        putArray("foldedSyntax") {
            fold.foldedSyntax.forEach { x ->
                pushValue {
                    value {
                        x.jsonify_SyntaxMarkup(this, registry)
                    }
                }
            }
        }

        put("foldedText", fold.foldedText)
        put("linesCount", fold.linesCount)
        put("startLine", fold.startLine)
    }
}

internal fun CodeMDWidget.jsonify_CodeMDWidget(jsonBuilder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val widget = this
    with(jsonBuilder) {
        put("linesCount", widget.linesCount)
        put("mdText", widget.mdText)
        put("startLine", widget.startLine)
    }
}

internal fun CodeDiscussionSnippet.jsonify_CodeDiscussionSnippet(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // The discriminator is the Kotlin simple class name, so renaming a subclass changes the JSON;
    // `!!` throws for a class with no simple name, such as an anonymous object.
    builder.put("className", this::class.simpleName!!)
    // A subclass not matched below gets only its className.
    when (this) {
        is CodeDiscussionSnippet.InlineDiffSnippet -> {
            builder.putArray("lines") {
                lines.forEach { item ->
                    pushValue {
                        value {
                            item.jsonify_InlineDiffLine(this, registry)
                        }
                    }
                }
            }
        }

        is CodeDiscussionSnippet.PlainSnippet -> {
            builder.putArray("lines") {
                lines.forEach { item ->
                    pushValue {
                        value {
                            item.jsonify_CodeLine(this, registry)
                        }
                    }
                }
            }
            // A null folds list omits the key entirely, while an empty list writes an empty array.
            folds?.let { folds ->
                builder.putArray("folds") {
                    folds.forEach { item ->
                        pushValue {
                            value {
                                item.jsonify_CodeFold(this, registry)
                            }
                        }
                    }
                }
            }
            widgets?.let { widgets ->
                builder.putArray("widgets") {
                    widgets.forEach { item ->
                        pushValue {
                            value {
                                item.jsonify_CodeMDWidget(this, registry)
                            }
                        }
                    }
                }
            }
        }
    }
}

internal fun CodeDiscussionSuggestedEditState.jsonify_CodeDiscussionSuggestedEditState(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // Enum values are written by constant name, so renaming a constant changes the serialized
    // value.
    builder.value(name)
}

internal fun CodeDiscussionSuggestedEdit.jsonify_CodeDiscussionSuggestedEdit(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // Keys are written in alphabetical order; null optional fields are left out rather than
    // written as null.
    builder.put("endLineIndexInclusive", endLineIndexInclusive)
    builder.put("filePath", filePath)
    builder.put("hasConflicts", hasConflicts)
    identicalContents?.let { identicalContents -> builder.put("identicalContents", identicalContents) }
    resolvedBy?.let { resolvedBy ->
        builder.putValue("resolvedBy") {
            value {
                resolvedBy?.jsonify_CPrincipal(this, registry)
            }
        }
    }
    builder.put("startLineIndex", startLineIndex)
    status?.let { status -> builder.putValue("status") { status?.jsonify_CodeDiscussionSuggestedEditState(this, registry) } }
    builder.put("suggestionCommitId", suggestionCommitId)
}

// Writes the record into the builder; optional fields are only written when present.
public fun CodeDiscussionRecord.jsonify_CodeDiscussionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val record = this
    // The "anchor" key is put even when the anchor is null; only the nested write inside the value
    // block is skipped.
    with(__builder) {
        "anchor".putValue {
            value {
                record.anchor?.jsonify_CodeDiscussionAnchor(this, __registry)
            }
        }
        put("archived", record.archived)
        put("arenaId", record.arenaId)
        // Channel, project, review and reviews are written as their selector() form rather than as
        // full nested objects.
        put("channel", record.channel.selector())
        "created".putValue {
            value {
                record.created?.jsonify_KDateTime(this, __registry)
            }
        }
        record.endAnchor?.let { endAnchor ->
            "endAnchor".putValue {
                value {
                    endAnchor.jsonify_CodeDiscussionAnchor(this, __registry)
                }
            }
        }
        record.feedItemId?.let { put("feedItemId", it) }
        put("id", record.id)
        record.pending?.let { put("pending", it) }
        record.project?.let { put("project", it.selector()) }
        put("projectId", record.projectId)
        record.resolvable?.let { put("resolvable", it) }
        put("resolved", record.resolved)
        record.resolvedBy?.let { resolvedBy ->
            "resolvedBy".putValue {
                value {
                    resolvedBy.jsonify_CPrincipal(this, __registry)
                }
            }
        }
        record.review?.let { put("review", it.selector()) }
        // A null list omits the key, while an empty list still writes "reviews" as an empty array.
        record.reviews?.let { reviews ->
            "reviews".putArray {
                reviews.forEach { push(it.selector()) }
            }
        }
        record.rootMessageDeleted?.let { put("rootMessageDeleted", it) }
        record.snippet?.let { snippet ->
            "snippet".putValue {
                value {
                    snippet.jsonify_CodeDiscussionSnippet(this, __registry)
                }
            }
        }
        record.suggestedEdit?.let { suggestedEdit ->
            "suggestedEdit".putValue {
                value {
                    suggestedEdit.jsonify_CodeDiscussionSuggestedEdit(this, __registry)
                }
            }
        }
        record.temporaryId?.let { put("temporaryId", it) }
    }
}

internal suspend fun JsonElement.parse_ReviewCommit(context: CallContext): ReviewCommit {
    return ReviewCommit(
        repositoryId = asObject()["repositoryId"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue()
    )
}

internal suspend fun JsonElement.parse_List_ReviewCommit(context: CallContext): List<ReviewCommit> {
    // Element order is kept, and an empty array yields an empty list. One malformed element fails
    // the entire list.
    return asArray().map {
        it.parse_ReviewCommit(context)
    }
}

suspend fun JsonElement.parse_CodeReviewCommits(context: CallContext): CodeReviewCommits {
    // Required keys are read with !!, so a missing "id", "commits", "arenaId" or "archived" throws
    // instead of yielding a default.
    val id = asObject().get("id")!!.asValue().stringValue()
    val commits = asObject().get("commits")!!.parse_List_ReviewCommit(context)
    // "temporaryId" is optional here because the writer omits it when null, so absent and null
    // mean the same.
    val temporaryId = asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = asObject().get("arenaId")!!.asValue().stringValue()
    val archived = asObject().get("archived")!!.asValue().boolValue()

    return CodeReviewCommits(
        id, commits, temporaryId, arenaId, archived
    )
}

internal fun ReviewCommit.jsonify_ReviewCommit(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commitId", commitId)
    __builder.put("repositoryId", repositoryId)
}

fun CodeReviewCommits.jsonify_CodeReviewCommits(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    with(__builder) {
        "commits".putArray {
            commits.forEach {
                pushValue {
                    value {
                        it.jsonify_ReviewCommit(this, __registry)
                    }
                }
            }
        }
    }
    __builder.put("id", id)
    temporaryId?.let { __builder.put("temporaryId", it) }
}

internal suspend fun JsonElement.parse_KMetaMod(context: CallContext): KMetaMod {
    val principal = asObject().get("principal")!!.parse_CPrincipal(context)
    // The timestamp travels as epoch milliseconds, the same value the writer emits from
    // timestamp.millis.
    val timestamp = aDateTime(asObject().get("timestamp")!!.asValue().longValue())
    val method = asObject().get("method")!!.asValue().stringValue()

    return KMetaMod(
        principal, timestamp, method
    )
}

internal fun KMetaMod.jsonify_KMetaMod(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("method", method)
    with(__builder) {
        "principal".putValue {
            value {
                principal?.jsonify_CPrincipal(this, __registry)
            }
        }
    }
    __builder.put("timestamp", timestamp.millis)
}

suspend fun JsonElement.parse_CodeReviewCommitsUpdatedWebhookEvent(context: CallContext): CodeReviewCommitsUpdatedWebhookEvent {
    // A missing "meta" parses to null, matching the writer, which skips the key when meta is null.
    val meta = asObject().get("meta")?.parse_KMetaMod(context)
    val review = asObject().get("review")!!.parse_Ref_CodeReviewRecord(context)

    return CodeReviewCommitsUpdatedWebhookEvent(
        meta, review
    )
}

fun CodeReviewCommitsUpdatedWebhookEvent.jsonify_CodeReviewCommitsUpdatedWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    meta?.let {
        with(__builder) {
            "meta".putValue {
                value {
                    it.jsonify_KMetaMod(this, __registry)
                }
            }
        }
    }
    // Only the reference's selector is written, not the whole record; it is read back with
    // parse_Ref_CodeReviewRecord.
    __builder.put("review", review.selector())
}

suspend fun JsonElement.parse_Attachment(context: CallContext): Attachment {
    // Attachment parsing is left to the registry, which picks the concrete type.
    return context.registry.deserialize(asObject(), context)
}

/**
 * Keeps array order. An empty array gives an empty list.
 */
internal suspend fun JsonElement.parse_List_Attachment(context: CallContext): List<Attachment> {
    return asArray().map { it.parse_Attachment(context) }
}

public suspend fun JsonElement.parse_CodeReviewDescription(context: CallContext): CodeReviewDescription {
    // `!!` makes "text" and "unfurls" required. A missing key throws NullPointerException instead
    // of producing a default.
    val text = (asObject().get("text")!!.asValue()).stringValue()
    val unfurls = asObject().get("unfurls")!!.parse_List_Attachment(context)
    return CodeReviewDescription(text, unfurls)
}

public fun Attachment.jsonify_Attachment(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // KClass.simpleName is null for anonymous or local classes, so `!!` throws for those. The name
    // is written before the registry adds the fields.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

public fun CodeReviewDescription.jsonify_CodeReviewDescription(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("text", text)
    __builder.putArray("unfurls") {
        for (it3_ in unfurls) {
            val it3 =  it3_
            pushValue {
                value { it3.jsonify_Attachment(this, __registry) }
            }
        }
    }
}

public suspend fun JsonElement.parse_CodeReviewDescriptionRecord(context: CallContext): CodeReviewDescriptionRecord {
    val id = (asObject().get("id")!!.asValue()).stringValue()
    // "description" and "temporaryId" are optional: an absent key gives null here. The jsonify
    // side omits them when null, so a round trip keeps them absent.
    val description = asObject().get("description")?.asValue()?.stringValue()
    val unfurls = asObject().get("unfurls")!!.parse_List_Attachment(context)
    val temporaryId = asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = (asObject().get("arenaId")!!.asValue()).stringValue()
    val archived = (asObject().get("archived")!!.asValue()).boolValue()
    return CodeReviewDescriptionRecord(id, description, unfurls, temporaryId, arenaId, archived)
}

public fun CodeReviewDescriptionRecord.jsonify_CodeReviewDescriptionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Keys are written in alphabetical order. Parsing looks each key up by name, so this order is
    // not required for reading back.
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    description?.also { __builder.put("description", it) }
    __builder.put("id", id)
    temporaryId?.also { __builder.put("temporaryId", it) }
    __builder.putArray("unfurls") {
        for (it5_ in unfurls) {
            val it5 =  it5_
            pushValue {
                value { it5.jsonify_Attachment(this, __registry) }
            }
        }
    }
}

internal suspend fun JsonElement.parse_M2ItemContentDetailsNullable(context: CallContext): M2ItemContentDetails? = context.registry.tryDeserialize<M2ItemContentDetails>(this.asObject(), context)

internal suspend fun JsonElement.parse_EmojiReactionRecord(context: CallContext): EmojiReactionRecord {
    val id = (asObject().get("id")!!.asValue()).stringValue()
    val arenaId = (asObject().get("arenaId")!!.asValue()).stringValue()
    val itemId = (asObject().get("itemId")!!.asValue()).stringValue()
    val emoji = (asObject().get("emoji")!!.asValue()).stringValue()
    val count = (asObject().get("count")!!.asValue()).intValue()
    val meReacted = (asObject().get("meReacted")!!.asValue()).boolValue()
    // "order" is read as a Long while "count" is read as an Int.
    val order = (asObject().get("order")!!.asValue()).longValue()
    val temporaryId = asObject().get("temporaryId")?.asValue()?.stringValue()
    return EmojiReactionRecord(id, arenaId, itemId, emoji, count, meReacted, order, temporaryId)
}

internal suspend fun JsonElement.parse_CodeReviewParticipant(context : CallContext) : CodeReviewParticipant {
    // A missing "user" or "role" key makes the !! throw a NullPointerException and fails the whole
    // participant. Every other field is optional, and a missing key leaves it null. "addedAt" is
    // read as a long and passed to aDateTime.
    return CodeReviewParticipant(user = asObject()["user"]!!.parse_Ref_TD_MemberProfile(context = context), role = asObject()["role"]!!.parse_CodeReviewParticipantRole(context = context), hasOwnedFiles = asObject()["hasOwnedFiles"]?.asValue()?.boolValue(), reviewOnlyOwnedFiles = asObject()["reviewOnlyOwnedFiles"]?.asValue()?.boolValue(), state = asObject()["state"]?.let { it.parse_ReviewerStateNullable(context = context) }, isApproveSticky = asObject()["isApproveSticky"]?.asValue()?.boolValue(), theirTurn = asObject()["theirTurn"]?.asValue()?.boolValue(), qualityGateSlots = asObject()["qualityGateSlots"]?.let { it.parse_ListNullable_CodeReviewParticipantQualityGateSlot(context = context) }, codeOwnerSlots = asObject()["codeOwnerSlots"]?.let { it.parse_ListNullable_CodeReviewParticipantCodeOwnerSlot(context = context) }, addedAt = asObject()["addedAt"]?.let { aDateTime(it.asValue().longValue()) })
}

internal suspend fun JsonElement.parse_List_CodeReviewParticipant(context : CallContext) : List<CodeReviewParticipant> {
    return asArray().map { it.parse_CodeReviewParticipant(context = context) }
}

internal suspend fun JsonElement.parse_M2ChannelContactInfoNullable(context : CallContext) : M2ChannelContactInfo? {

    // The result type is not fixed here: context.registry.tryDeserialize picks it from the object,
    // and the return may be null.
    return context.registry.tryDeserialize(asObject(), context)
}

internal suspend fun JsonElement.parse_M2ChannelContact(context : CallContext) : M2ChannelContact {
    // "defaultName" and "key" must be present or the !! throws. Without "ext", ext is null.
    return M2ChannelContact(defaultName = asObject()["defaultName"]!!.asValue().stringValue(), key = asObject()["key"]!!.asValue().stringValue(), ext = asObject()["ext"]?.let { it.parse_M2ChannelContactInfoNullable(context = context) })
}

internal suspend fun JsonElement.parse_CPrincipalDetailsNullable(context : CallContext) : CPrincipalDetails? {

    // As with the contact info, context.registry decides the concrete details type, and the result
    // may be null.
    return context.registry.tryDeserialize(asObject(), context)
}

internal suspend fun JsonElement.parse_CPrincipal(context : CallContext) : CPrincipal {
    // "name" must be present or the !! throws. Without "details", details is null.
    return CPrincipal(name = asObject()["name"]!!.asValue().stringValue(), details = asObject()["details"]?.let { it.parse_CPrincipalDetailsNullable(context = context) })
}

internal suspend fun JsonElement.parse_List_Ref_ES_App(context: CallContext): List<Ref<ES_App>> { val element = this
    // The cast requires asArray to return a JsonArrayWrapper; any other implementation throws
    // ClassCastException.
    val jsonArrayWrapper = element.asArray() as JsonArrayWrapper
    val nativeList = jsonArrayWrapper.node

    return buildList(nativeList.size()) {
        for (i in 0 until nativeList.size()) {
            val e = nativeList.get(i)
            val el = wrap(e)
            // A null entry is skipped, not kept, so the result can be shorter than the array, and
            // the capacity given to buildList is only an upper bound.
            val item = el.parse_RefNullable_ES_App(context) ?: continue
            add(item)
        }
    }
}

internal fun JsonElement.parse_FeatureFlagStatus(context: CallContext): FeatureFlagStatus { val element = this
    val wrapper = element.asValue()
    val value = wrapper.stringValue()
    // enumValueOf matches the constant name exactly and throws IllegalArgumentException for any
    // other string.
    return enumValueOf(value)
}

internal suspend fun JsonElement.parse_FeatureFlagDate(context: CallContext): FeatureFlagDate { val element = this
    // All three date parts are required. No range check is made here, so the values reach
    // FeatureFlagDate as read.
    val year = element.asObject()["year"]!!.asValue().intValue()
    val month = element.asObject()["month"]!!.asValue().intValue()
    val day = element.asObject()["day"]!!.asValue().intValue()
    return FeatureFlagDate(year, month, day)
}

internal suspend fun JsonElement.parse_FeatureFlag(context: CallContext): FeatureFlag { val element = this
    val name = element.asObject()["name"]!!.asValue().stringValue()
    val description = element.asObject()["description"]!!.asValue().stringValue()
    val status = element.asObject()["status"]!!.let { it.parse_FeatureFlagStatus(context) }
    val owner = element.asObject()["owner"]!!.asValue().stringValue()
    // since and issueNumber are optional and become null when the lookup yields null; the required
    // fields above throw NullPointerException instead.
    val since = element.asObject()["since"]?.let { it.parse_FeatureFlagDate(context) }
    val issueNumber = element.asObject()["issueNumber"]?.asValue()?.intValue()

    return FeatureFlag(
        name = name,
        description = description,
        status = status,
        owner = owner,
        since = since,
        issueNumber = issueNumber,
    )
}

internal suspend fun JsonElement.parse_DTO_Right(context: CallContext): DTO_Right { val element = this
    val typeCodeElement = element.asObject()["typeCode"]!!
    val typeCode = typeCodeElement.asValue().stringValue()

    val codeElement = element.asObject()["code"]!!
    val code = codeElement.asValue().stringValue()

    return DTO_Right(typeCode, code)
}

internal suspend fun JsonElement.parse_List_DTO_Right(context: CallContext): List<DTO_Right> { val element = this
    val jsonArrayWrapper = element.asArray() as JsonArrayWrapper
    val nativeList = jsonArrayWrapper.node

    // Unlike the app list, every entry must parse: one failing right aborts the whole role. Order
    // follows the array.
    return (0 until nativeList.size()).map { i ->
        val e = nativeList.get(i)
        val el = wrap(e)
        el.parse_DTO_Right(context)
    }
}

internal suspend fun JsonElement.parse_DTO_Role(context: CallContext): DTO_Role { val element = this
    val roleId = element.asObject()["roleId"]!!.asValue().stringValue()
    val title = element.asObject()["title"]!!.asValue().stringValue()
    val fullTitle = element.asObject()["fullTitle"]!!.asValue().stringValue()
    val code = element.asObject()["code"]?.asValue()?.stringValue()
    val category = element.asObject()["category"]?.asValue()?.stringValue()
    val editable = element.asObject()["editable"]!!.asValue().boolValue()
    val resetToDefaultsAvailable = element.asObject()["resetToDefaultsAvailable"]!!.asValue().boolValue()
    val featureFlag = element.asObject()["featureFlag"]?.let { it.parse_FeatureFlag(context) }
    // rights is required, though an empty array still gives an empty list.
    val rights = element.asObject()["rights"]!!.let { it.parse_List_DTO_Right(context) }

    return DTO_Role(
        roleId = roleId,
        title = title,
        fullTitle = fullTitle,
        code = code,
        category = category,
        editable = editable,
        resetToDefaultsAvailable = resetToDefaultsAvailable,
        featureFlag = featureFlag,
        rights = rights,
    )
}

// Writes possible reviewers and batches of them to JSON, and reads code-review record references,
// repositories, author info and commit signatures back from JSON.
internal fun circlet.code.api.PossibleReviewer.jsonify_PossibleReviewer(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val matchingCodeOwnerPatterns = matchingCodeOwnerPatterns
    // A null list omits the key entirely, so readers must treat a missing
    // "matchingCodeOwnerPatterns" as null rather than as an empty array.
    if (matchingCodeOwnerPatterns != null) {
        val __blocal1 = __builder.__factory.arrayNode()
        __builder.__node.set<ArrayNode>("matchingCodeOwnerPatterns", __blocal1);
        val __nodes1 = JsonArrayBuilderContext(__blocal1, __builder.__factory, __builder.__mapper);
        val __tmp0_iterator = matchingCodeOwnerPatterns.iterator()
        while (__tmp0_iterator.hasNext()) {
            val __binding_i = __tmp0_iterator.next()
            __nodes1.push(__binding_i)
        }

    }

    // Unlike the code-owner patterns, this array is always written, even when empty, e.g.
    // "matchingQualityGateRules": [].
    val __blocal1 = __builder.__factory.arrayNode()
    __builder.__node.set<ArrayNode>("matchingQualityGateRules", __blocal1);
    val __nodes1 = JsonArrayBuilderContext(__blocal1, __builder.__factory, __builder.__mapper);
    val __tmp0_iterator = matchingQualityGateRules.iterator()
    while (__tmp0_iterator.hasNext()) {
        val __binding_i = __tmp0_iterator.next()
        // Each rule gets its own slot and object node, which is filled by jsonify_ApprovalRule and
        // then stored through nodeSetter.
        val __nodesCtx1 = __nodes1.pushContext()
        val __blocal2__ = __nodesCtx1.factory.objectNode()
        val __builder__ = JsonBuilderContext(__blocal2__, __nodesCtx1.factory, __nodesCtx1.mapper)
        __binding_i.jsonify_ApprovalRule(__builder__, __registry)
        __nodesCtx1.nodeSetter(__blocal2__)
    }

    // Only the profile's selector() result is written, not the full profile.
    __builder.put("profile", profile.selector())
}

public fun runtime.batch.Batch<circlet.code.api.PossibleReviewer>.jsonify_Batch_PossibleReviewer(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val __blocal1 = __builder.__factory.arrayNode()
    __builder.__node.set<ArrayNode>("data", __blocal1);
    val __nodes1 = JsonArrayBuilderContext(__blocal1, __builder.__factory, __builder.__mapper);
    val __tmp0_iterator = data.iterator()
    while (__tmp0_iterator.hasNext()) {
        val __binding_i = __tmp0_iterator.next()
        val __nodesCtx1 = __nodes1.pushContext()
        val __blocal2__ = __nodesCtx1.factory.objectNode()
        val __builder__ = JsonBuilderContext(__blocal2__, __nodesCtx1.factory, __nodesCtx1.mapper)
        __binding_i.jsonify_PossibleReviewer(__builder__, __registry)
        __nodesCtx1.nodeSetter(__blocal2__)
    }

    // "next" is always written, even when it is null.
    __builder.put("next", next)
    // A null totalCount omits the key. Otherwise it is narrowed with toInt(), so values outside
    // the Int range are not kept intact.
    totalCount?.let {
        val __tmp1__ = it
        val __tmp2__ = __tmp1__.toInt()
        __builder.put("totalCount", __tmp2__)
    }

}

internal suspend fun JsonElement.parse_Ref_CodeReviewRecord(context: CallContext): circlet.platform.api.Ref<circlet.code.api.CodeReviewRecord> {
    return context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CodeReviewRecord(ctx) }!!
}

internal suspend fun JsonElement.parse_RepositoryInReview(context: CallContext): circlet.code.api.RepositoryInReview {
    val node = this
    // Both "name" and "deleted" are required. A missing key fails on !! with a
    // NullPointerException.
    return node.asObject().let { __node__ ->
        val name = __node__.get("name")!!.asValue().let { it.stringValue() }
    val deleted = __node__.get("deleted")!!.asValue().let { it.boolValue() }
    RepositoryInReview(
            `name` = name,
            `deleted` = deleted
        )
    }
}

internal suspend fun JsonElement.parse_GitAuthorInfo(context: CallContext): circlet.client.api.GitAuthorInfo {
    val node = this
    return node.asObject().let { __node__ ->
        val name = __node__.get("name")!!.asValue().let { it.stringValue() }
    val email = __node__.get("email")!!.asValue().let { it.stringValue() }
    GitAuthorInfo(
            `name` = name,
            `email` = email
        )
    }
}

internal suspend fun JsonElement.parse_GitCommitSignatureNullable(context: CallContext): circlet.client.api.GitCommitSignature? {
    val node = this
    return node.asObject().let { __node__ ->
        val className = __node__.get("className")?.let { it.asValue() }?.let { it.stringValue() }
    // A missing or unrecognised "className" returns null instead of throwing. Within a known
    // variant, the required fields still throw when absent.
    when (className) {
        "Verified" -> {
            val description = __node__.get("description")!!.asValue().let { it.stringValue() }
        circlet.client.api.GitCommitSignature.Verified(description)
        }
        "Raw" -> {
            val signature = __node__.get("signature")!!.asValue().let { it.stringValue() }
    // A Raw signature needs both "signature" and "signedDataB64".
    val signedDataB64 = __node__.get("signedDataB64")!!.asValue().let { it.stringValue() }
        circlet.client.api.GitCommitSignature.Raw(
            signature = signature,
            `signedDataB64` = signedDataB64
        )
        }
        "NotVerified" -> circlet.client.api.GitCommitSignature.NotVerified
        "ExpiredKey" -> {
            val description = __node__.get("description")!!.asValue().let { it.stringValue() }
        circlet.client.api.GitCommitSignature.ExpiredKey(description)
        }
        "RevokedKey" -> {
            val description = __node__.get("description")!!.asValue().let { it.stringValue() }
    // "revokeComment" is the only optional field here. When it is absent it becomes null, while
    // "description" must be present.
    val revokeComment = __node__.get("revokeComment")?.let { it.asValue() }?.let { it.stringValue() }
        circlet.client.api.GitCommitSignature.RevokedKey(
            description = description,
            `revokeComment` = revokeComment
        )
        }
        else -> null
    }
        
    }
}

internal suspend fun JsonElement.parse_List_BranchInfo(context: CallContext): List<BranchInfo> {
    return asArray().map { it.parse_BranchInfo(context) }
}

internal suspend fun JsonElement.parse_TrackedBranchesInReview(context: CallContext): TrackedBranchesInReview {
    // Both keys are mandatory, and repository must be a plain string value.
    val repository = asObject()["repository"]!!.asValue().stringValue()
    val branches = asObject()["branches"]!!.parse_List_BranchInfo(context)
    return TrackedBranchesInReview(repository, branches)
}

internal suspend fun JsonElement.parse_List_TrackedBranchesInReview(context: CallContext): List<TrackedBranchesInReview> {
    return asArray().map { it.parse_TrackedBranchesInReview(context) }
}

public suspend fun JsonElement.parse_CodeReviewDetailedInfo(context: CallContext): CodeReviewDetailedInfo {
    // Required fields are read with !!, so a missing shortInfo, commits, discussionCounter or
    // branches key throws and the whole review fails to parse. None of them falls back to a
    // default.
    val shortInfo = asObject()["shortInfo"]!!.parse_Ref_CodeReviewRecord(context)
    val commits = asObject()["commits"]!!.parse_List_RevisionsInReview(context)
    val discussionCounter = asObject()["discussionCounter"]!!.parse_Ref_CodeReviewDiscussionCounter(context)
    // The unbound discussion counter is optional and stays null when the field is absent
    val unboundDiscussionCounter = asObject()["unboundDiscussionCounter"]?.let {
        it.parse_RefNullable_CodeReviewUnboundDiscussionCounter(context)
    }
    val branches = asObject()["branches"]!!.parse_List_TrackedBranchesInReview(context)
    return CodeReviewDetailedInfo(shortInfo, commits, discussionCounter, unboundDiscussionCounter, branches)
}

internal fun BranchInfo.jsonify_BranchInfo(ctx: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    ctx.put("head", head)
    ctx.put("ref", ref)
}

internal fun TrackedBranchesInReview.jsonify_TrackedBranchesInReview(ctx: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    ctx.putArray("branches") {
        branches.forEach { nested ->
            pushValue { value { nested.jsonify_BranchInfo(this, registry) } }
        }
    }
    // Branches are written before repository, the reverse of the parse order. Parsing looks keys
    // up by name, so field order does not matter.
    ctx.put("repository", repository)
}

internal fun GitAuthorInfo.jsonify_GitAuthorInfo(ctx: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    ctx.put("email", email)
    ctx.put("name", name)
}

internal fun JsonElement.parse_ReviewerStateNullable(context: CallContext): ReviewerState? {
    val name = asValue().stringValue()
    // Unknown names map to null instead of failing in valueOf
    return if (ReviewerState.values().map { it.name }.contains(name)) ReviewerState.valueOf(name) else null
}

internal suspend fun JsonElement.parse_CodeReviewParticipantQualityGateSlot(context: CallContext): CodeReviewParticipantQualityGateSlot {
    // Both "rule" and "index" are required; a missing key fails with NullPointerException from the
    // !! assertion.
    val rule = asObject().get("rule")!!.parse_List_String(context)
    val index = asObject().get("index")!!.asValue().intValue()
    return CodeReviewParticipantQualityGateSlot(rule, index)
}

internal suspend fun JsonElement.parse_ListNullable_CodeReviewParticipantQualityGateSlot(context: CallContext): List<CodeReviewParticipantQualityGateSlot>? {
    // Any non-array element yields a null list instead of an error, but each array item must still
    // parse as a slot.
    val array: JsonArray = when {
        isArray() -> asArray()
        else -> null
    } ?: return null
    return array.map { it.parse_CodeReviewParticipantQualityGateSlot(context) }
}

internal suspend fun JsonElement.parse_CodeReviewParticipantCodeOwnerSlot(context: CallContext): CodeReviewParticipantCodeOwnerSlot {
    // "rule" may be absent, giving a null rule; unlike the quality gate slot, only "pattern" is
    // required here.
    val rule = asObject().get("rule")?.parse_ListNullable_String(context)
    val pattern = asObject().get("pattern")!!.asValue().stringValue()
    return CodeReviewParticipantCodeOwnerSlot(rule, pattern)
}

internal suspend fun JsonElement.parse_ListNullable_CodeReviewParticipantCodeOwnerSlot(context: CallContext): List<CodeReviewParticipantCodeOwnerSlot>? {
    // Non-array input returns null, as in the quality gate list.
    val array: JsonArray = when {
        isArray() -> asArray()
        else -> null
    } ?: return null
    return array.map { it.parse_CodeReviewParticipantCodeOwnerSlot(context) }
}

/**
 * Fields read with !! must be present, or parsing throws NullPointerException; fields read with ?.
 * become null when the key is absent.
 */
suspend fun JsonElement.parse_CommitSetReviewRecord(context: CallContext): CommitSetReviewRecord {
    val id = asObject()["id"]!!.asValue().stringValue()
    val project = asObject()["project"]!!.parse_ProjectKey(context)
    val projectId = asObject()["projectId"]!!.asValue().stringValue()
    val number = asObject()["number"]!!.asValue().intValue()
    val title = asObject()["title"]!!.asValue().stringValue()
    val titleUnfurls = asObject()["titleUnfurls"]?.let { it.parse_ListNullable_Unfurl(context) }
    val state = asObject()["state"]!!.parse_CodeReviewState(context)
    val canBeReopened = asObject()["canBeReopened"]?.asValue()?.boolValue()
    val createdAt = asObject()["createdAt"]!!.asValue().longValue()
    val createdBy = asObject()["createdBy"]?.let { it.parse_RefNullable_TD_MemberProfile(context) }
    val timestamp = asObject()["timestamp"]?.asValue()?.longValue()
    val turnBased = asObject()["turnBased"]?.asValue()?.boolValue()
    val participants = asObject()["participants"]!!.parse_List_CodeReviewParticipant(context)
    val feedChannel = asObject()["feedChannel"]?.let { it.parse_RefNullable_M2ChannelRecord(context) }
    val feedChannelId = asObject()["feedChannelId"]?.asValue()?.stringValue()
    val descriptionFeedChannelItemId = asObject()["descriptionFeedChannelItemId"]?.asValue()?.stringValue()
    val temporaryId = asObject()["temporaryId"]?.asValue()?.stringValue()
    val arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    // Arguments are positional, so this order must match the CommitSetReviewRecord constructor's
    // parameter order.
    return CommitSetReviewRecord(id, project, projectId, number, title, titleUnfurls, state, canBeReopened, createdAt, createdBy, timestamp, turnBased, participants, feedChannel, feedChannelId, descriptionFeedChannelItemId, temporaryId, arenaId)
}

suspend fun JsonElement.parse_Ref_CommitSetReviewRecord(context: CallContext): Ref<CommitSetReviewRecord> {
    // The lambda is handed to the registry, which decides when to parse a full record for this
    // ref.
    return context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CommitSetReviewRecord(ctx) }!!
}

fun Ref<CommitSetReviewRecord>.jsonify_Ref_CommitSetReviewRecord(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only the ref's selector is written, never the record's fields, so the output holds no record
    // data.
    with(__builder) { value(this@jsonify_Ref_CommitSetReviewRecord.selector()) }
}

/**
 * Parsing of AttachmentIn is left entirely to the registry's deserializer.
 */
internal suspend fun JsonElement.parse_AttachmentIn(context: CallContext): AttachmentIn {
    return context.registry.deserialize(asObject(), context)
}

/**
 * Keeps the array order, and an empty array gives an empty list.
 */
suspend fun JsonElement.parse_List_AttachmentIn(context: CallContext): List<AttachmentIn> {
    return asArray().map {
        it.parse_AttachmentIn(context)
    }
}

fun AttachmentIn.jsonify_AttachmentIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The "className" tag goes in before the registry writes the fields. simpleName is null for
    // anonymous classes, so those throw here.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun List<AttachmentIn>.jsonify_List_AttachmentIn(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {

    with(__builder) {
        array {
            this@jsonify_List_AttachmentIn.forEach {
                pushContext().value {
                    it.jsonify_AttachmentIn(this, __registry)
                }
            }
        }
    }
}

internal suspend fun JsonElement.parse_DiffSideNullable(context: CallContext) : DiffSide? {
    // Lenient variant for the optional "left" side: a missing or unknown "className" gives null
    // instead of an error.
    val type = asObject().get("className")?.let { it.asValue()?.stringValue() }
    return when (type) {
        "Empty" -> DiffSide.Empty(
            revision = (asObject().get("revision")!!).let { it.asValue().stringValue() }
        )
        "NonEmpty" -> DiffSide.NonEmpty(
            revision = (asObject().get("revision")!!).let { it.asValue().stringValue() },
            path = (asObject().get("path")!!).let { it.asValue().stringValue() }
        )
        else -> null
    }
}

internal suspend fun JsonElement.parse_DiffSide(context: CallContext) : DiffSide {
    val type = asObject().get("className")?.let { it.asValue()?.stringValue() }
    return when (type) {
        "Empty" -> DiffSide.Empty(
            revision = (asObject().get("revision")!!).let { it.asValue().stringValue() }
        )
        "NonEmpty" -> DiffSide.NonEmpty(
            revision = (asObject().get("revision")!!).let { it.asValue().stringValue() },
            path = (asObject().get("path")!!).let { it.asValue().stringValue() }
        )
        // Strict variant for the required "right" side: a missing or unknown "className" fails the
        // whole parse.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

suspend fun JsonElement.parse_DiffContext(context: CallContext): DiffContext {
    return DiffContext(
        left = asObject().get("left")?.let { it.parse_DiffSideNullable(context) },
        right = (asObject().get("right")!!).let { it.parse_DiffSide(context) }
    )
}

internal fun DiffSide.jsonify_DiffSide(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The parsers match this simple name against "Empty" and "NonEmpty", so renaming either
    // subclass breaks reading the JSON back.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is DiffSide.Empty -> {
            // The parser for Empty never reads "path", so a path written here is dropped on a
            // round trip.
            this.path?.let {
                __builder.put("path", it)
            }
            __builder.put("revision", this.revision)
        }
        is DiffSide.NonEmpty -> {
            __builder.put("path", this.path)
            __builder.put("revision", this.revision)
        }
    }
}

fun DiffContext.jsonify_DiffContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null left side writes no "left" key, which the parser reads back as null.
    left?.let { leftSide ->
        __builder.putContext("left").value {
            leftSide.jsonify_DiffSide(this, __registry)
        }
    }
    __builder.putContext("right").value {
        right?.jsonify_DiffSide(this, __registry)
    }
}

fun JsonElement.parse_Int(context: CallContext): Int {
    return asValue().intValue()
}

fun Int.jsonify_Int(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

/**
 * A missing "revision" or "filename" throws, while a missing "line" or "oldLine" becomes null.
 */
suspend fun JsonElement.parse_LocalCodeDiscussionAnchorIn(context: CallContext): LocalCodeDiscussionAnchorIn {
    return LocalCodeDiscussionAnchorIn(
        revision = asObject().get("revision")!!.let { it.asValue().stringValue() },
        filename = asObject().get("filename")!!.let { it.asValue().stringValue() },
        line = asObject().get("line")?.let { it.asValue()?.intValue() },
        oldLine = asObject().get("oldLine")?.let { it.asValue()?.intValue() }
    )
}

// Parsers and JSON writers for code review and feature flag types.

public suspend fun JsonElement.parse_DiscussionEventWithDiscussion(
    context: CallContext
): DiscussionEventWithDiscussion {
    // "payload" and "discussions" are required: if either key is absent, `!!` throws
    // NullPointerException before any parsing starts.
    val files: MergeRequestFiles = asObject()["payload"]!!.parse_MergeRequestFiles(context)
    val discussions = asObject()["discussions"]!!.parse_List_PropagatedCodeDiscussion(context)
    // "codeIssues" is optional; a missing field gives null
    val codeIssues = asObject()["codeIssues"]?.parse_ListNullable_PropagatedCodeIssue(context)
    return DiscussionEventWithDiscussion(files, discussions, codeIssues)
}

/**
 * Writes "data" and "next" for every batch, but adds "totalCount" only when it is non-null. A null
 * count leaves the key out rather than writing null.
 */
public fun Batch<GitMergedFile>.jsonify_Batch_GitMergedFile(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        "data".putArray {
            // The items keep their batch order, and an empty batch still writes "data" as an empty
            // array.
            for (file in this@jsonify_Batch_GitMergedFile.data) {
                pushValue {
                    value {
                        file.jsonify_GitMergedFile(this, __registry)
                    }
                }
            }
        }
        put("next", this@jsonify_Batch_GitMergedFile.next)
    }
    val totalCount = this.totalCount
    if (totalCount != null) {
        with(__builder) {
            put("totalCount", totalCount)
        }
    }
}

internal fun GitMergeStatus.jsonify_GitMergeStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The value is the constant's name, so renaming a constant changes the JSON value.
    __builder.value(name)
}

internal fun QualityGatePermission.jsonify_QualityGatePermission(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.value(name)
}

internal fun FeatureFlagDate.jsonify_FeatureFlagDate(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The date is written as three separate numeric fields, not as one formatted string.
        put("day", this@jsonify_FeatureFlagDate.day)
        put("month", this@jsonify_FeatureFlagDate.month)
        put("year", this@jsonify_FeatureFlagDate.year)
    }
}

internal fun FeatureFlagStatus.jsonify_FeatureFlagStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.value(name)
}

internal fun FeatureFlag.jsonify_FeatureFlag(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Keys are written in alphabetical order. A null "issueNumber" or "since" leaves that key out,
    // unlike "status".
    with(__builder) {
        put("description", this@jsonify_FeatureFlag.description)
    }
    val issueNumber = this.issueNumber
    if (issueNumber != null) {
        with(__builder) {
            put("issueNumber", issueNumber)
        }
    }
    with(__builder) {
        put("name", this@jsonify_FeatureFlag.name)
        put("owner", this@jsonify_FeatureFlag.owner)
    }
    val since = this.since
    if (since != null) {
        with(__builder) {
            "since".putValue {
                value {
                    since.jsonify_FeatureFlagDate(this, __registry)
                }
            }
        }
    }
    val status = this.status
    // the "status" field is always written, its value only when present
    with(__builder) {
        "status".putValue {
            if (status != null) {
                status.jsonify_FeatureFlagStatus(this, __registry)
            }
        }
    }
}

internal fun DTO_Right.jsonify_DTO_Right(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("code", this@jsonify_DTO_Right.code)
        put("typeCode", this@jsonify_DTO_Right.typeCode)
    }
}

internal fun DTO_Role.jsonify_DTO_Role(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Keys are written in alphabetical order. A null "category", "code" or "featureFlag" leaves
    // that key out, while the other fields are always written.
    val category = this.category
    if (category != null) {
        with(__builder) {
            put("category", category)
        }
    }
    val code = this.code
    if (code != null) {
        with(__builder) {
            put("code", code)
        }
    }
    with(__builder) {
        put("editable", this@jsonify_DTO_Role.editable)
    }
    val featureFlag = this.featureFlag
    if (featureFlag != null) {
        with(__builder) {
            "featureFlag".putValue {
                value {
                    featureFlag.jsonify_FeatureFlag(this, __registry)
                }
            }
        }
    }
    with(__builder) {
        put("fullTitle", this@jsonify_DTO_Role.fullTitle)
        put("resetToDefaultsAvailable", this@jsonify_DTO_Role.resetToDefaultsAvailable)
    }
    with(__builder) {
        "rights".putArray {
            // Each right becomes an object with "code" and "typeCode", in list order. An empty
            // list writes an empty array.
            for (right in this@jsonify_DTO_Role.rights) {
                pushValue {
                    value {
                        right.jsonify_DTO_Right(this, __registry)
                    }
                }
            }
        }
        put("roleId", this@jsonify_DTO_Role.roleId)
        put("title", this@jsonify_DTO_Role.title)
    }
}

internal fun PermissionRoleType.jsonify_PermissionRoleType(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.value(name)
}

internal fun RoleDTO.jsonify_RoleDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val roleDto = this
    val builder: JsonBuilderContext = __builder
    val code = roleDto.code
    // Nullable fields here and below are left out of the object rather than written as JSON null.
    // Non-null fields are always written.
    if (code != null) {
        builder.put("code", code)
    }
    builder.put("description", roleDto.description)
    builder.put("membersEditable", roleDto.membersEditable)
    builder.put("name", roleDto.name)
    val rightsEditable = roleDto.rightsEditable
    if (rightsEditable != null) {
        builder.put("rightsEditable", rightsEditable)
    }
    builder.put("roleId", roleDto.roleId)
    // The "type" context is opened before the null check. When type is null, nothing is written
    // through it.
    val valueBuilder: JsonValueBuilderContext = builder.putContext("type")
    val roleDTO_type: PermissionRoleType? = roleDto.type
    if (roleDTO_type != null) {
        val permissionRoleType = roleDTO_type
        val __builder = valueBuilder
        permissionRoleType.jsonify_PermissionRoleType(__builder, __registry)
    }
}

internal fun QualityGateApproval.jsonify_QualityGateApproval(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val approval = this
    val builder: JsonBuilderContext = __builder
    // The array is attached before it is filled, so "approvedBy" is always present. With no
    // approvers it is written as [].
    val arrayNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("approvedBy", arrayNode)
    val arrayBuilder = JsonArrayBuilderContext(
        arrayNode,
        builder.__factory,
        builder.__mapper
    )
    for (approver in approval.approvedBy) {
        arrayBuilder.push(approver)
    }
    builder.put("minApprovals", approval.minApprovals)
    val passed = approval.passed
    if (passed != null) {
        builder.put("passed", passed)
    }
}

internal fun QualityGateAutomationJob.jsonify_QualityGateAutomationJob(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val job = this
    val builder: JsonBuilderContext = __builder
    builder.put("actual", job.actual)
    builder.put("id", job.id)
    builder.put("name", job.name)
    val passed = job.passed
    if (passed != null) {
        builder.put("passed", passed)
    }
}

internal fun QualityGateCodeOwner.jsonify_QualityGateCodeOwner(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val codeOwner = this
    val builder: JsonBuilderContext = __builder
    // The simple class name acts as the subtype tag, so a Team owner gets "className": "Team". The
    // !! throws for an anonymous subclass, which has no simple name.
    val simpleName = codeOwner::class.simpleName!!
    builder.put("className", simpleName)
    // Every branch writes "approved" only when set and always writes "includesAuthor". The
    // remaining fields differ by subtype.
    when (codeOwner) {
        is QualityGateCodeOwner.Role -> {
            val approved = codeOwner.approved
            if (approved != null) {
                builder.put("approved", approved)
            }
            builder.put("id", codeOwner.id)
            builder.put("includesAuthor", codeOwner.includesAuthor)
            val name = codeOwner.name
            if (name != null) {
                builder.put("name", name)
            }
        }
        is QualityGateCodeOwner.Team -> {
            val approved = codeOwner.approved
            if (approved != null) {
                builder.put("approved", approved)
            }
            builder.put("includesAuthor", codeOwner.includesAuthor)
            // The team is written through its selector(), not as a nested object. The same holds
            // for profile in the User branch.
            builder.put("team", codeOwner.team.selector())
        }
        is QualityGateCodeOwner.Unknown -> {
            val approved = codeOwner.approved
            if (approved != null) {
                builder.put("approved", approved)
            }
            builder.put("includesAuthor", codeOwner.includesAuthor)
            builder.put("name", codeOwner.name)
        }
        is QualityGateCodeOwner.User -> {
            val approved = codeOwner.approved
            if (approved != null) {
                builder.put("approved", approved)
            }
            builder.put("includesAuthor", codeOwner.includesAuthor)
            builder.put("profile", codeOwner.profile.selector())
        }
    }
}

internal fun QualityGateCodeOwnersApproval.jsonify_QualityGateCodeOwnersApproval(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val approval = this
    val builder: JsonBuilderContext = __builder
    // Same pattern as approvedBy: "owners" is always written, as [] when there are no owners.
    val arrayNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("owners", arrayNode)
    val arrayBuilder = JsonArrayBuilderContext(
        arrayNode,
        builder.__factory,
        builder.__mapper
    )
    for (owner in approval.owners) {
        // each owner is written as its own nested object in the array
        val valueBuilder = arrayBuilder.pushContext()
        // The owner is built in a detached object node and handed to the array slot only after all
        // its fields are written.
        val objNode = valueBuilder.factory.objectNode()
        val ownerBuilder = JsonBuilderContext(objNode, valueBuilder.factory, valueBuilder.mapper)
        owner.jsonify_QualityGateCodeOwner(ownerBuilder, __registry)
        valueBuilder.nodeSetter.invoke(objNode)
    }
    val passed = approval.passed
    if (passed != null) {
        builder.put("passed", passed)
    }
    builder.put("pattern", approval.pattern)
}

internal fun QualityGateExternalStatus.jsonify_QualityGateExternalStatus(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val status = this
    val builder: JsonBuilderContext = __builder
    val passed = status.passed
    if (passed != null) {
        builder.put("passed", passed)
    }
    builder.put("serviceName", status.serviceName)
    builder.put("taskId", status.taskId)
    val taskName = status.taskName
    if (taskName != null) {
        builder.put("taskName", taskName)
    }
}

// Writes a merge request quality gate settings rule into a JSON builder, one array per list of
// quality gate entries.
internal fun MergeRequestQualityGateSettingsRule.jsonify_MergeRequestQualityGateSettingsRule(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // All four keys are always written, in this fixed order. An empty list gives an empty array,
    // not a missing key.
    with(builder) {
        "approvals".putArray {
            for (it in approvals) {
                // Each entry gets its own array slot and is written by its type's own jsonify
                // function, with the same registry passed down.
                pushValue {
                    value {
                        it.jsonify_QualityGateApproval(this, registry)
                    }
                }
            }
        }
        "automationJobs".putArray {
            for (it in automationJobs) {
                pushValue {
                    value {
                        it.jsonify_QualityGateAutomationJob(this, registry)
                    }
                }
            }
        }
        "codeOwnersApproval".putArray {
            for (it in codeOwnersApproval) {
                pushValue {
                    value {
                        it.jsonify_QualityGateCodeOwnersApproval(this, registry)
                    }
                }
            }
        }
        "externalStatuses".putArray {
            for (it in externalStatuses) {
                pushValue {
                    value {
                        it.jsonify_QualityGateExternalStatus(this, registry)
                    }
                }
            }
        }
    }
}

internal fun MergeRequestQualityGateSettings.jsonify_MergeRequestQualityGateSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "applications".putArray {
            applications.forEach {
                // Applications and users are written as their selector() values, not as nested
                // objects.
                push(it.selector())
            }
        }
        "roles".putArray {
            roles.forEach {
                pushValue {
                    value {
                        it.jsonify_DTO_Role(this, __registry)
                    }
                }
            }
        }
        // Unlike the other lists, roles2 is optional. When it is null the "roles2" key is left out
        // entirely rather than written as an empty array.
        roles2?.let {
            "roles2".putArray {
                it.forEach {
                    pushValue {
                        value {
                            it.jsonify_RoleDTO(this, __registry)
                        }
                    }
                }
            }
        }
        "rules".putArray {
            rules.forEach {
                pushValue {
                    value {
                        it.jsonify_MergeRequestQualityGateSettingsRule(this, __registry)
                    }
                }
            }
        }
        put("safeMerge", safeMerge)
        "users".putArray {
            users.forEach {
                push(it.selector())
            }
        }
    }
}

internal fun MergeRequestQualityGate.jsonify_MergeRequestQualityGate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        // When passed is null the key is left out, not written as null.
        passed?.let {
            put("passed", it)
        }
        // The key is always written, even when the permission is absent
        "permission".putValue {
            permission?.jsonify_QualityGatePermission(this, __registry)
        }
        "settings".putValue {
            value {
                settings?.jsonify_MergeRequestQualityGateSettings(this, __registry)
            }
        }
    }
}

internal fun CodeReviewState.jsonify_CodeReviewState(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes the constant's name as a bare string, so renaming an enum constant changes the JSON
    // that readers see.
    __builder.value(name)
}

public fun MergeRequestFiles.jsonify_MergeRequestFiles(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "mergeStatus".putValue {
            // The key is always written, even when mergeStatus is null, while the optional fields
            // below are omitted when null.
            mergeStatus?.jsonify_GitMergeStatus(this, __registry)
        }
        mergeStatusMessage?.let {
            put("mergeStatusMessage", it)
        }
        "modifiedFiles".putValue {
            value {
                modifiedFiles?.jsonify_Batch_GitMergedFile(this, __registry)
            }
        }
        qualityGate?.let {
            "qualityGate".putValue {
                value {
                    it.jsonify_MergeRequestQualityGate(this, __registry)
                }
            }
        }
        reviewState?.let {
            "reviewState".putValue {
                it.jsonify_CodeReviewState(this, __registry)
            }
        }
        sourceHeadDeleted?.let {
            put("sourceHeadDeleted", it)
        }
        // Both refs are always written, with no null check.
        put("sourceRef", sourceRef)
        targetHeadDeleted?.let {
            put("targetHeadDeleted", it)
        }
        put("targetRef", targetRef)
    }
}

/**
 * Elements are parsed one by one in array order, so the list keeps that order. An empty array
 * gives an empty list.
 */
internal suspend fun JsonElement.parse_List_Unfurl(context: CallContext): List<Unfurl> =
    asArray().map { it.parse_Unfurl(context) }

/**
 * Required keys are read with !!, so a missing key throws NullPointerException. The profile,
 * signature and committerIsSpace keys use ?., so a missing key leaves that field null.
 */
internal suspend fun JsonElement.parse_GitCommitInfo(context: CallContext) = GitCommitInfo(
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
    committerIsSpace = asObject()["committerIsSpace"]?.asValue()?.boolValue()
)

internal suspend fun JsonElement.parse_List_Ref_CodeReviewRecord(context: CallContext): List<Ref<out CodeReviewRecord>> { val element = this
    // Entries that parse to null are dropped, so the result can be shorter than the JSON array and
    // positions may not line up.
    return element.asArray().mapNotNull {
        it.parse_RefNullable_CodeReviewRecord(context)
    }
}

internal suspend fun JsonElement.parse_GenericIssueId(context: CallContext): GenericIssueId { val element = this
  // The "className" field picks the subtype, and a missing field throws before any other field is
  // read.
  return when (element.asObject()["className"]?.asValue()?.stringValue() ?: error("Class name is not found")) {
    "ExternalIssueId" -> ExternalIssueId(
        element.asObject()["id"]!!.asValue().stringValue(),
        element.asObject()["externalTrackerProjectId"]!!.asValue().stringValue(),
    )
    "SpaceIssueId" -> SpaceIssueId(
        element.asObject()["id"]!!.asValue().stringValue(),
    )
    else -> {
      // An unknown subtype fails the whole parse instead of being skipped.
      error("Class name is not recognized")
    }
  }
}

internal suspend fun JsonElement.parse_ListNullable_GenericIssueId(context: CallContext): List<GenericIssueId>? { val element = this
    // Any non-array value, such as JSON null, gives a null list instead of an error, but every
    // element of a real array must parse.
    return (if (element.isArray()) element.asArray() else null)?.map {
        it.parse_GenericIssueId(context)
    }
}

internal suspend fun JsonElement.parse_Pair_String_StringNullable(context: CallContext): Pair<String, String?> { val element = this
    // "first" is required, while a missing "second" becomes null.
    return Pair(
        element.asObject()["first"]!!.asValue().stringValue(),
        element.asObject()["second"]?.asValue()?.stringValue(),
    )
}

internal suspend fun JsonElement.parse_List_Pair_String_StringNullable(context: CallContext): List<Pair<String, String?>> { val element = this
    return element.asArray().map {
        it.parse_Pair_String_StringNullable(context)
    }
}

internal suspend fun JsonElement.parse_GitGraphLayoutNode(context: CallContext): GitGraphLayoutNode { val element = this
    return GitGraphLayoutNode(
        element.asObject()["pos"]!!.asValue().intValue(),
        element.asObject()["color"]!!.asValue().intValue(),
    )
}

internal suspend fun JsonElement.parse_List_GitGraphLayoutNode(context: CallContext): List<GitGraphLayoutNode> { val element = this
    return element.asArray().map {
        it.parse_GitGraphLayoutNode(context)
    }
}

internal fun JsonElement.parse_GitGraphEdgeType(context: CallContext): GitGraphEdgeType { val element = this
    // valueOf matches the exact, case-sensitive constant name and throws IllegalArgumentException
    // for any other string.
    return GitGraphEdgeType.valueOf(element.asValue().stringValue())
}

internal fun JsonElement.parse_GitGraphEdgeLineStyle(context: CallContext): GitGraphEdgeLineStyle { val element = this
    return GitGraphEdgeLineStyle.valueOf(element.asValue().stringValue())
}

internal suspend fun JsonElement.parse_GitGraphLayoutEdge(context: CallContext): GitGraphLayoutEdge { val element = this
    // Arguments are positional, so their order must follow the constructor.
    return GitGraphLayoutEdge(
        element.asObject()["from"]!!.asValue().intValue(),
        element.asObject()["to"]!!.asValue().intValue(),
        (element.asObject()["type"]!!).parse_GitGraphEdgeType(context),
        (element.asObject()["style"]!!).parse_GitGraphEdgeLineStyle(context),
        element.asObject()["hasArrow"]!!.asValue().boolValue(),
        element.asObject()["color"]!!.asValue().intValue(),
    )
}

// Parsers that turn JSON elements into reaction, attachment, principal and mention records,
// plus the list and reference helpers they use.

internal suspend fun JsonElement.parse_RefNullable_EmojiReactionRecord(context: CallContext): Ref<EmojiReactionRecord>? { val json = this
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> element.parse_EmojiReactionRecord(ctx) }
    return ref
}

internal suspend fun JsonElement.parse_ListNullable_Ref_EmojiReactionRecord(context: CallContext): List<Ref<EmojiReactionRecord>>? { val json = this
    // A value that is not an array gives null instead of an error.
    val array = if (json.isArray()) json.asArray() else null
    if (array == null) return null

    // Entries that fail to resolve to a reference are skipped
    return array.mapNotNull { item -> item.parse_RefNullable_EmojiReactionRecord(context) }
}

internal suspend fun JsonElement.parse_AllReactionsToItemRecord(context: CallContext): AllReactionsToItemRecord { val json = this
    // The id and arenaId keys are required: a missing key makes the !! throw, so the whole record
    // fails to parse.
    val id = json.asObject()["id"]!!.asValue().stringValue()
    val arenaId = json.asObject()["arenaId"]!!.asValue().stringValue()

    val emojiReactionsJson = json.asObject()["emojiReactions"]
    // An absent emojiReactions key and a non-array value both give a null list, so callers cannot
    // tell them apart.
    val emojiReactions = if (emojiReactionsJson != null) {
        emojiReactionsJson.parse_ListNullable_Ref_EmojiReactionRecord(context)
    } else {
        null
    }
    // The temporaryId key is optional and gives null when it is absent.
    val temporaryId = json.asObject()["temporaryId"]?.asValue()?.stringValue()

    return AllReactionsToItemRecord(id, arenaId, emojiReactions, temporaryId)
}

internal suspend fun JsonElement.parse_RefNullable_AllReactionsToItemRecord(context: CallContext): Ref<AllReactionsToItemRecord>? { val json = this
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> element.parse_AllReactionsToItemRecord(ctx) }
    return ref
}

internal suspend fun JsonElement.parse_RefNullable_ChannelItemRecord(context: CallContext): Ref<ChannelItemRecord>? { val json = this
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> element.parse_ChannelItemRecord(ctx) }
    return ref
}

suspend fun JsonElement.parse_AttachmentNullable(context: CallContext): Attachment? { val json = this
    val obj = json.asObject()
    val id = context.registry.tryDeserialize<Attachment>(obj, context)
    return id
}

internal suspend fun JsonElement.parse_AttachmentInfo(context: CallContext): AttachmentInfo { val json = this
    // Details stay null when the key is absent.
    val details = json.asObject()["details"]?.let { it.parse_AttachmentNullable(context) }
    return AttachmentInfo(details)
}

internal suspend fun JsonElement.parse_ListNullable_AttachmentInfo(context: CallContext): List<AttachmentInfo>? { val json = this
    val array = if (json.isArray()) json.asArray() else null
    if (array == null) return null
    // Every element becomes an AttachmentInfo, even one without details, so the result has the
    // same length as the array.
    return array.map { it.parse_AttachmentInfo(context) }
}

internal suspend fun JsonElement.parse_ListNullable_CPrincipal(context: CallContext): List<CPrincipal>? { val json = this
    val array = if (json.isArray()) json.asArray() else null
    if (array == null) return null
    return array.map { it.parse_CPrincipal(context) }
}

internal suspend fun JsonElement.parse_EntityMention(context: CallContext): EntityMention { val json = this
    // Position, length and link are all required, so a mention missing any of them fails to parse.
    val position = json.asObject()["position"]!!.asValue().intValue()
    val length = json.asObject()["length"]!!.asValue().intValue()
    val link = json.asObject()["link"]!!.asValue().stringValue()
    return EntityMention(position, length, link)
}

// Parses each array element as an entity mention; returns null when the element is not a JSON array.
internal suspend fun JsonElement.parse_ListNullable_EntityMention(context: CallContext): kotlin.collections.List<EntityMention>? {
    val raw = this@parse_ListNullable_EntityMention
    if (!raw.isArray()) return null

    // An empty array gives an empty list, not null, so callers can tell it apart from a non-array
    // value.
    return raw.asArray().map { elem ->
        elem.parse_EntityMention(context)
    }
}

// Builds a ChannelItemRecord from a JSON element, reading each field and delegating nested values to helper parsers.
internal suspend fun JsonElement.parse_ChannelItemRecord(context: CallContext): ChannelItemRecord {
    // Fields read with !! are required: text, author, created, time, arenaId, id and archived. If
    // any of those keys is absent, the call throws a NullPointerException and no record is built.
    // Every other field uses ?. instead, so a missing key leaves that property null. Nested values
    // go through their own parse_ helpers, each given the same context.
    return ChannelItemRecord(
        text = (asObject()["text"]!!.asValue().stringValue()),
        details = (asObject()["details"]?.parse_M2ItemContentDetailsNullable(context)),
        author = (asObject()["author"]!!.parse_CPrincipal(context)),
        created = (asObject()["created"]!!.parse_KDateTime(context)),
        time = (asObject()["time"]!!.asValue().longValue()),
        reactions = (asObject()["reactions"]?.parse_RefNullable_AllReactionsToItemRecord(context)),
        thread = (asObject()["thread"]?.parse_RefNullable_M2ChannelRecord(context)),
        projectedItem = (asObject()["projectedItem"]?.parse_RefNullable_ChannelItemRecord(context)),
        attachments = (asObject()["attachments"]?.parse_ListNullable_AttachmentInfo(context)),
        externalId = (asObject()["externalId"]?.asValue()?.stringValue()),
        pending = (asObject()["pending"]?.asValue()?.boolValue()),
        arenaId = (asObject()["arenaId"]!!.asValue().stringValue()),
        id = (asObject()["id"]!!.asValue().stringValue()),
        archived = (asObject()["archived"]!!.asValue().boolValue()),
        temporaryId = (asObject()["temporaryId"]?.asValue()?.stringValue()),
        edited = (asObject()["edited"]?.parse_KDateTime(context)),
        pinned = (asObject()["pinned"]?.asValue()?.boolValue()),
        suggestedParticipants = (asObject()["suggestedParticipants"]?.parse_ListNullable_CPrincipal(context)),
        mentions = (asObject()["mentions"]?.parse_ListNullable_EntityMention(context)),
        channelId = (asObject()["channelId"]?.asValue()?.stringValue()),
        importerAppId = (asObject()["importerAppId"]?.asValue()?.stringValue())
    )
}

internal suspend fun JsonElement.parse_Ref_ChannelItemRecord(context: CallContext) : Ref<ChannelItemRecord> {
  return context.registry.deserializeRef(this, context, JsonElement::parse_ChannelItemRecord)!!
}

suspend fun JsonElement.parse_CodeReviewUnboundDiscussionRecord(context: CallContext) : CodeReviewUnboundDiscussionRecord {
  // Fields read with !! must be present or parsing throws; only "resolved" and "temporaryId" may
  // be absent, and they become null.
  return CodeReviewUnboundDiscussionRecord(
    id = asObject()["id"]!!.asValue().stringValue(),
    review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
    item = asObject()["item"]!!.parse_Ref_ChannelItemRecord(context),
    resolved = asObject()["resolved"]?.asValue()?.boolValue(),
    pending = asObject()["pending"]!!.asValue().boolValue(),
    temporaryId = asObject()["temporaryId"]?.asValue()?.stringValue(),
    arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
    archived = asObject()["archived"]!!.asValue().boolValue()
  )
}

internal suspend fun JsonElement.parse_Ref_CodeReviewUnboundDiscussionRecord(context: CallContext) : Ref<CodeReviewUnboundDiscussionRecord> {
  return context.registry.deserializeRef(this, context, JsonElement::parse_CodeReviewUnboundDiscussionRecord)!!
}

suspend fun JsonElement.parse_CodeReviewDiscussion(context: CallContext) : CodeReviewDiscussion {
  // A missing "className" and an unrecognised one both throw, each with its own message; no
  // default variant is chosen.
  return when (asObject()["className"]?.asValue()?.stringValue()) {
    "Bound" -> CodeReviewDiscussion.Bound(
      discussion = asObject()["discussion"]!!.parse_Ref_CodeDiscussionRecord(context)
    )
    "Unbound" -> CodeReviewDiscussion.Unbound(
      discussion = asObject()["discussion"]!!.parse_Ref_CodeReviewUnboundDiscussionRecord(context)
    )
    null -> error("Class name is not found")
    else -> error("Class name is not recognized")
  }
}

fun CodeReviewDiscussion.jsonify_CodeReviewDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  val sealedInstance = this
  with(__builder) {
    // The tag is the subclass's simple name, so it must stay "Bound" or "Unbound" to match the
    // parser; renaming either subclass breaks reading back what was written.
    put("className", sealedInstance::class.simpleName!!)
    when (sealedInstance) {
      is CodeReviewDiscussion.Bound -> {
        // Only the reference's selector is written, not the discussion record itself; the parser
        // turns it back into a reference through the registry.
        put("discussion", sealedInstance.discussion.selector())
      }
      is CodeReviewDiscussion.Unbound -> {
        put("discussion", sealedInstance.discussion.selector())
      }
    }
  }
}

/**
 * "channel" may be absent, giving a null channel; "created" is required.
 */
suspend fun JsonElement.parse_CodeReviewDiscussionRecord(context: CallContext) : CodeReviewDiscussionRecord {
  return CodeReviewDiscussionRecord(
    id = asObject()["id"]!!.asValue().stringValue(),
    review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
    created = asObject()["created"]!!.parse_KDateTime(context),
    channel = asObject()["channel"]?.parse_RefNullable_M2ChannelRecord(context),
    resolved = asObject()["resolved"]?.asValue()?.boolValue(),
    temporaryId = asObject()["temporaryId"]?.asValue()?.stringValue(),
    arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
    archived = asObject()["archived"]!!.asValue().boolValue()
  )
}

internal suspend fun JsonElement.parse_Ref_CodeReviewDiscussionRecord(context: CallContext) : Ref<CodeReviewDiscussionRecord> {
  return context.registry.deserializeRef(this, context, JsonElement::parse_CodeReviewDiscussionRecord)!!
}

public fun CodeReviewIssues.jsonify_CodeReviewIssues(__builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry) {
  __builder.put("archived", archived)
  __builder.put("arenaId", arenaId)
  // A null list leaves out the "externalIssueIds" key entirely, while "issueIds" is always
  // written, as [] when empty.
  if(externalIssueIds != null) {
    __builder.putArray("externalIssueIds") {
      for(serializationItem_0 in externalIssueIds!!) {
        pushValue {
          value {
            serializationItem_0.jsonify_ExternalIssueId(this, __registry)
          }
        }
      }
    }
  }
  __builder.put("id", id)
  __builder.putArray("issueIds") {
    for(serializationItem_0 in issueIds) {
      push(serializationItem_0)
    }
  }
}

public suspend fun JsonElement.parse_CodeReviewMenuActionContext(context: CallContext):
    CodeReviewMenuActionContext {
  return CodeReviewMenuActionContext(
    projectIdentifier = run {
      val projectIdentifierElement = (this).asObject().get("projectIdentifier")
      // Both identifiers are required; a missing key throws NullPointerException from !! instead
      // of producing a default.
      projectIdentifierElement!!.parse_ProjectIdentifier(context)
    },
    codeReviewIdentifier = run {
      val codeReviewIdentifierElement = (this).asObject().get("codeReviewIdentifier")
      codeReviewIdentifierElement!!.parse_ReviewIdentifier(context)
    }
  )
}

public fun CodeReviewMenuActionContext.jsonify_CodeReviewMenuActionContext(__builder:
    JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.putValue("codeReviewIdentifier") {
    value {
      codeReviewIdentifier?.jsonify_ReviewIdentifier(this, __registry)
    }
  }

  __builder.putValue("projectIdentifier") {
    value {
      projectIdentifier?.jsonify_ProjectIdentifier(this, __registry)
    }
  }
}

// Picks the filter implementation by the "className" field.
internal suspend fun JsonElement.parse_CodeReviewMenuItemVisibilityFilterApi(context: CallContext):
    CodeReviewMenuItemVisibilityFilterApi {
  val className = this.asObject().get("className")?.asValue()?.stringValue()
  // Only "CodeReviewEditableByMe" maps to an implementation; any other name, or a missing field,
  // throws IllegalStateException from error().
  return when (className) {
    "CodeReviewEditableByMe" -> CodeReviewEditableByMe

    null -> error("Class name is not found")
    else -> error("Class name is not recognized")
  }
}

/**
 * One unrecognized filter fails the whole list rather than being skipped.
 */
internal suspend fun JsonElement.parse_List_CodeReviewMenuItemVisibilityFilterApi(context:
    CallContext): List<CodeReviewMenuItemVisibilityFilterApi> =
    this.asArray().map {
      it.parse_CodeReviewMenuItemVisibilityFilterApi(context)
    }

public suspend fun JsonElement.parse_CodeReviewMenuItemUiExtensionApi(context:
    CallContext): CodeReviewMenuItemUiExtensionApi = CodeReviewMenuItemUiExtensionApi(
    displayName = run {
      val displayNameElement = (this).asObject().get("displayName")
      displayNameElement!!.asValue().stringValue()
    },
    description = (this).asObject().get("description")?.asValue()?.stringValue(),
    menuItemUniqueCode = run {
      val menuItemUniqueCodeElement = (this).asObject().get("menuItemUniqueCode")
      menuItemUniqueCodeElement!!.asValue().stringValue()
    },
    visibilityFilters = run {
      val visibilityFiltersElement = (this).asObject().get("visibilityFilters")
      // Required like displayName and menuItemUniqueCode; an empty array yields an empty list,
      // meaning no filters.
      visibilityFiltersElement!!.parse_List_CodeReviewMenuItemVisibilityFilterApi(context)
    }
)

// JSON parsers and builders for code review menu item UI extensions and their visibility filters.

internal suspend fun JsonElement.parse_CodeReviewMenuItemVisibilityFilterIn(context: CallContext): CodeReviewMenuItemVisibilityFilterIn {
    // The "className" field picks the filter type. A missing name and an unrecognized name both
    // throw, with different messages.
    return when (asObject().get("className")?.asValue()?.stringValue()) {
        "CodeReviewEditableByMe" -> CodeReviewEditableByMe
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

internal suspend fun JsonElement.parse_List_CodeReviewMenuItemVisibilityFilterIn(context: CallContext): List<CodeReviewMenuItemVisibilityFilterIn> {
    // Order is kept, and an empty array gives an empty list.
    return asArray().map { it.parse_CodeReviewMenuItemVisibilityFilterIn(context) }
}

suspend fun JsonElement.parse_CodeReviewMenuItemUiExtensionIn(context: CallContext): CodeReviewMenuItemUiExtensionIn {
    // displayName, menuItemUniqueCode and visibilityFilters are required, and `!!` throws if any
    // is absent. description may be missing and becomes null.
    return CodeReviewMenuItemUiExtensionIn(
            displayName = asObject().get("displayName")!!.asValue().stringValue(),
            description = asObject().get("description")?.asValue()?.stringValue(),
            menuItemUniqueCode = asObject().get("menuItemUniqueCode")!!.asValue().stringValue(),
            visibilityFilters = asObject().get("visibilityFilters")!!.parse_List_CodeReviewMenuItemVisibilityFilterIn(context)
    )
}

internal fun CodeReviewMenuItemVisibilityFilterApi.jsonify_CodeReviewMenuItemVisibilityFilterApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The simple class name written here must match the string the parser checks, so renaming the
    // class breaks round-tripping. The class must also be named, because an anonymous class has no
    // simpleName.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is CodeReviewEditableByMe -> Unit
    }
}

fun CodeReviewMenuItemUiExtensionApi.jsonify_CodeReviewMenuItemUiExtensionApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        description?.let { put("description", it) }
        put("displayName", displayName)
        put("menuItemUniqueCode", menuItemUniqueCode)
        // Only the Api form writes typeName, and parse_CodeReviewMenuItemUiExtensionIn never reads
        // it.
        put("typeName", typeName)
        "visibilityFilters".putArray {
            visibilityFilters.forEach {
                pushValue {
                    value {
                        it.jsonify_CodeReviewMenuItemVisibilityFilterApi(this, __registry)
                    }
                }
            }
        }
    }
}

internal fun CodeReviewMenuItemVisibilityFilterIn.jsonify_CodeReviewMenuItemVisibilityFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is CodeReviewEditableByMe -> Unit
    }
}

fun CodeReviewMenuItemUiExtensionIn.jsonify_CodeReviewMenuItemUiExtensionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        // A null description is left out rather than written as null, which the parser's optional
        // read also accepts.
        description?.let { put("description", it) }
        put("displayName", displayName)
        put("menuItemUniqueCode", menuItemUniqueCode)
        "visibilityFilters".putArray {
            visibilityFilters.forEach {
                pushValue {
                    value {
                        it.jsonify_CodeReviewMenuItemVisibilityFilterIn(this, __registry)
                    }
                }
            }
        }
    }
}

/**
 * A missing id, projectId, role, profile, archived or arenaId fails through the !! operator. The
 * other keys may be absent and then become null.
 */
suspend fun JsonElement.parse_CodeReviewParticipantRecord(context: CallContext): CodeReviewParticipantRecord {
    val jsonObject = asObject()
    val id = jsonObject["id"]!!.asValue().stringValue()
    val projectId = jsonObject["projectId"]!!.asValue().stringValue()
    val role = jsonObject["role"]!!.parse_CodeReviewParticipantRole(context)
    val profile = jsonObject["profile"]!!.parse_Ref_TD_MemberProfile(context)
    val reviewerState = jsonObject["reviewerState"]?.let { it.parse_ReviewerStateNullable(context) }
    val theirTurn = jsonObject["theirTurn"]?.asValue()?.boolValue()
    val archived = jsonObject["archived"]!!.asValue().boolValue()
    val temporaryId = jsonObject["temporaryId"]?.asValue()?.stringValue()
    val arenaId = jsonObject["arenaId"]!!.asValue().stringValue()
    return CodeReviewParticipantRecord(id, projectId, role, profile, reviewerState, theirTurn, archived, temporaryId, arenaId)
}
/**
 * The enum is written as its constant name, so renaming a constant changes the wire value.
 */
internal fun ReviewerState.jsonify_ReviewerState(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit = __builder.value(name)

internal fun CodeReviewParticipantRole.jsonify_CodeReviewParticipantRole(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit = __builder.value(name)

/**
 * Keys are written in alphabetical order. Null optional fields are left out entirely rather than
 * written as JSON null.
 */
fun CodeReviewParticipantRecord.jsonify_CodeReviewParticipantRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    __builder.put("id", id)
    // Only the profile's selector is written, not the whole profile.
    __builder.put("profile", profile.selector())
    __builder.put("projectId", projectId)
    reviewerState?.let { it.jsonify_ReviewerState(__builder.putContext("reviewerState"), __registry) }
    // the "role" entry is opened even when there is no role to write
    val roleContext = __builder.putContext("role")
    role?.let { it.jsonify_CodeReviewParticipantRole(roleContext, __registry) }
    temporaryId?.let { __builder.put("temporaryId", it) }
    theirTurn?.let { __builder.put("theirTurn", it) }
}

/**
 * A missing "old" or "new" key yields null for that side.
 */
internal suspend fun JsonElement.parse_KMod_ReviewerState(context: CallContext): KMod<ReviewerState?> {
    val jsonObject = asObject()
    val old = jsonObject["old"]?.let { it.parse_ReviewerStateNullable(context) }
    val new = jsonObject["new"]?.let { it.parse_ReviewerStateNullable(context) }
    return KMod(old, new)
}

/**
 * Only meta, reviewerState and theirTurn may be absent. Any other missing key throws.
 */
suspend fun JsonElement.parse_CodeReviewParticipantWebhookEvent(context: CallContext): CodeReviewParticipantWebhookEvent {
    val jsonObject = asObject()
    val meta = jsonObject["meta"]?.let { it.parse_KMetaMod(context) }
    val review = jsonObject["review"]!!.parse_Ref_CodeReviewRecord(context)
    val isMergeRequest = jsonObject["isMergeRequest"]!!.asValue().boolValue()
    val participant = jsonObject["participant"]!!.parse_Ref_TD_MemberProfile(context)
    val reviewerState = jsonObject["reviewerState"]?.let { it.parse_KMod_ReviewerState(context) }
    val theirTurn = jsonObject["theirTurn"]?.let { it.parse_KMod_Boolean(context) }
    return CodeReviewParticipantWebhookEvent(meta, review, isMergeRequest, participant, reviewerState, theirTurn)
}
/**
 * Keys are written new before old, and a null side is left out.
 */
internal fun KMod<ReviewerState?>.jsonify_KMod_ReviewerState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    new?.let { it.jsonify_ReviewerState(__builder.putContext("new"), __registry) }
    old?.let { it.jsonify_ReviewerState(__builder.putContext("old"), __registry) }
}

/**
 * Null optional fields (meta, reviewerState, theirTurn) are left out of the output rather than
 * written as JSON null, while isMergeRequest, participant and review are always written.
 */
internal fun CodeReviewParticipantWebhookEvent.jsonify_CodeReviewParticipantWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("isMergeRequest", isMergeRequest)
    meta?.let { __field ->
        __builder.putContext("meta").let { __context ->
            __context.factory.objectNode().let { __node ->
                __field.jsonify_KMetaMod(JsonBuilderContext(__node, __context.factory, __context.mapper), __registry)
                // The nested object is filled first and only then attached under its key.
                __context.nodeSetter(__node)
            }
        }
    }
    // Participant and review are written as selectors only, not as full nested objects.
    __builder.put("participant", participant.selector())
    __builder.put("review", review.selector())
    reviewerState?.let { __field ->
        __builder.putContext("reviewerState").let { __context ->
            __context.factory.objectNode().let { __node ->
                __field.jsonify_KMod_ReviewerState(JsonBuilderContext(__node, __context.factory, __context.mapper), __registry)
                __context.nodeSetter(__node)
            }
        }
    }
    theirTurn?.let { __field ->
        __builder.putContext("theirTurn").let { __context ->
            __context.factory.objectNode().let { __node ->
                __field.jsonify_KMod_Boolean(JsonBuilderContext(__node, __context.factory, __context.mapper), __registry)
                __context.nodeSetter(__node)
            }
        }
    }
}

// Returns null when the element is not a JSON array.
internal suspend fun JsonElement.parse_ListNullable_CodeReviewParticipant(context: CallContext): List<CodeReviewParticipant>? {
    return (if (isArray()) asArray() else null)?.map { it.parse_CodeReviewParticipant(context) }
}

/**
 * The result is nullable, and the list parser below relies on a null to drop that entry.
 */
internal suspend fun JsonElement.parse_RefNullable_CodeReviewParticipantRecord(context: CallContext): Ref<CodeReviewParticipantRecord>? {
    return context.registry.tryDeserializeRef(this, context, JsonElement::parse_CodeReviewParticipantRecord)
}

// References that cannot be resolved are left out of the result.
internal suspend fun JsonElement.parse_List_Ref_CodeReviewParticipantRecord(context: CallContext): List<Ref<CodeReviewParticipantRecord>> {
    return asArray().mapNotNull { it.parse_RefNullable_CodeReviewParticipantRecord(context) }
}

// JSON writers and readers for code review participants, pending messages and pending message counters.
fun CodeReviewParticipants.jsonify_CodeReviewParticipants(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", this@jsonify_CodeReviewParticipants.arenaId)
    with(__builder) {
        "authors".putArray {
            // Authors, reviewers and watchers are written as selector() values, not as full nested
            // objects.
            this@jsonify_CodeReviewParticipants.authors.forEach { push(it.selector()) }
        }
    }
    __builder.put("id", id)
    // A null participant list leaves out the key entirely, while an empty list still writes an
    // empty array. Readers can therefore tell "not loaded" apart from "no participants".
    participants?.let { nval ->
        with(__builder) {
            "participants".putArray {
                nval.forEach {
                    // Each participant becomes its own nested JSON object inside the array.
                    pushValue {
                        value {
                            it.jsonify_CodeReviewParticipant(this, __registry)
                        }
                    }
                }
            }
        }
    }
    __builder.put("projectId", projectId)
    with(__builder) {
        "reviewers".putArray {
            this@jsonify_CodeReviewParticipants.reviewers.forEach { push(it.selector()) }
        }
    }
    with(__builder) {
        "watchers".putArray {
            this@jsonify_CodeReviewParticipants.watchers.forEach { push(it.selector()) }
        }
    }
}

/**
 * Keys read with !! are required, and a missing one throws NullPointerException. Keys read with ?.
 * come back as null when absent, which matches writers that skip null values.
 */
suspend fun JsonElement.parse_CodeReviewPendingMessage(context: CallContext) = CodeReviewPendingMessage(
    asObject()["id"]!!.asValue().stringValue(),
    asObject()["reviewId"]!!.asValue().stringValue(),
    asObject()["feedItemId"]!!.asValue().stringValue(),
    asObject()["feedItemCreated"]!!.let {
        // feedItemCreated travels as epoch milliseconds in a long. This is the inverse of
        // getMillis in jsonify_CodeReviewPendingMessage.
        aDateTime(it.asValue().longValue())
    },
    asObject()["codeDiscussionId"]?.asValue()?.stringValue(),
    asObject()["archived"]!!.asValue().boolValue(),
    asObject()["temporaryId"]?.asValue()?.stringValue(),
    asObject()["arenaId"]!!.asValue().stringValue()
)

fun CodeReviewPendingMessage.jsonify_CodeReviewPendingMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", this@jsonify_CodeReviewPendingMessage.arenaId)
    // This key is left out when null. The parser turns a missing codeDiscussionId back into null.
    codeDiscussionId?.let { nval ->
        __builder.put("codeDiscussionId", nval)
    }
    __builder.put("feedItemCreated", this@jsonify_CodeReviewPendingMessage.feedItemCreated.millis)
    __builder.put("feedItemId", this@jsonify_CodeReviewPendingMessage.feedItemId)
    __builder.put("id", this@jsonify_CodeReviewPendingMessage.id)
    __builder.put("reviewId", reviewId)
    temporaryId?.let { nval ->
        __builder.put("temporaryId", nval)
    }
}

/**
 * The count is read with intValue, so it must fit in an Int.
 */
suspend fun JsonElement.parse_CodeReviewPendingMessageCounter(context: CallContext) = CodeReviewPendingMessageCounter(
    asObject()["id"]!!.asValue().stringValue(),
    asObject()["projectId"]!!.asValue().stringValue(),
    asObject()["count"]!!.asValue().intValue(),
    asObject()["archived"]!!.asValue().boolValue(),
    asObject()["temporaryId"]?.asValue()?.stringValue(),
    asObject()["arenaId"]!!.asValue().stringValue()
)

fun CodeReviewPendingMessageCounter.jsonify_CodeReviewPendingMessageCounter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", this@jsonify_CodeReviewPendingMessageCounter.arenaId)
    __builder.put("count", count)
    __builder.put("id", this@jsonify_CodeReviewPendingMessageCounter.id)
    __builder.put("projectId", this@jsonify_CodeReviewPendingMessageCounter.projectId)
    temporaryId?.let { nval ->
        __builder.put("temporaryId", nval)
    }
}

/**
 * Only project and repository may be absent and then become null. A missing authors, participants,
 * branchSpec, pathSpec or titleRegex key fails its !! with a NullPointerException.
 */
public suspend fun JsonElement.parse_CodeReviewSubscriptionFilterIn(context: CallContext): CodeReviewSubscriptionFilterIn {
    return CodeReviewSubscriptionFilterIn(
        project = asObject()["project"]?.let {
            it.asValue()
        }?.let {
            it.stringValue()
        },
        repository = asObject()["repository"]?.let {
            it.asValue()
        }?.let {
            it.stringValue()
        },
        authors = asObject()["authors"]!!.parse_List_String(context),
        participants = asObject()["participants"]!!.parse_List_String(context),
        branchSpec = asObject()["branchSpec"]!!.parse_List_String(context),
        pathSpec = asObject()["pathSpec"]!!.parse_List_String(context),
        titleRegex = asObject()["titleRegex"]!!.let {
            it.asValue().stringValue()
        }

    )
}

/**
 * Keys are written in alphabetical order. A null project or repository is left out rather than
 * written as null, and the parser reads the missing key back as null. Empty lists still produce
 * empty arrays.
 */
public fun CodeReviewSubscriptionFilterIn.jsonify_CodeReviewSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.`putArray`("authors") {
        for (`it` in authors) {
            push(`it`)
        }
    }
    __builder.`putArray`("branchSpec") {
        for (`it` in branchSpec) {
            push(`it`)
        }
    }
    __builder.`putArray`("participants") {
        for (`it` in participants) {
            push(`it`)
        }
    }
    __builder.`putArray`("pathSpec") {
        for (`it` in pathSpec) {
            push(`it`)
        }
    }
    project?.let {
        __builder.put("project", it)
    }
    repository?.let {
        __builder.put("repository", it)
    }
    __builder.put("titleRegex", titleRegex)
}

public fun CodeReviewUnboundDiscussionCounter.jsonify_CodeReviewUnboundDiscussionCounter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    // An object node is always written; it stays empty when there is no counter.
    __builder.putValue("counter") {
        value {
            discussion?.jsonify_DiscussionCounter(this, __registry)
        }
    }
    __builder.put("id", id)
    temporaryId?.let {
        __builder.put("temporaryId", it)
    }
}

public fun CodeReviewUnboundDiscussionRecord.jsonify_CodeReviewUnboundDiscussionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    __builder.put("id", id)
    // Item and review are written as their selector() values, not as nested objects.
    __builder.put("item", item.selector())
    __builder.put("pending", pending)
    // A null resolved is left out entirely, as is a null temporaryId below.
    resolved?.let {
        __builder.put("resolved", it)
    }
    __builder.put("review", review.selector())
    temporaryId?.let {
        __builder.put("temporaryId", it)
    }
}

internal fun JsonElement.parse_CodeReviewUnfurlContextFieldNullable(context: CallContext): CodeReviewUnfurlContextField? {
    // Matching uses the exact enum name, so the same name in a different letter case counts as
    // unknown.
    val value: String = asValue().stringValue()
    // Unknown names give null instead of throwing.
    return if (enumValues<CodeReviewUnfurlContextField>().map { it.name }.contains(value)) {
        CodeReviewUnfurlContextField.valueOf(value)
    } else {
        null
    }
}

suspend fun JsonElement.parse_CodeReviewUnfurlContext(context: CallContext): CodeReviewUnfurlContext {
    // A missing "reviewId" throws, but a missing "field" only yields null.
    val reviewId = this.asObject()["reviewId"]!!.asValue().stringValue()
    val field = {
        this.asObject()["field"]?.parse_CodeReviewUnfurlContextFieldNullable(context)
    }()
    return CodeReviewUnfurlContext(
        reviewId = reviewId,
        field = field
    )
}

internal fun CodeReviewUnfurlContextField.jsonify_CodeReviewUnfurlContextField(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum is written by its constant name, so renaming a constant changes the JSON and breaks
    // reading of data already written.
    this.let { __builder.value(it.name) }
}

fun CodeReviewUnfurlContext.jsonify_CodeReviewUnfurlContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        this@jsonify_CodeReviewUnfurlContext.field?.let { it -> "field".putValue { it.jsonify_CodeReviewUnfurlContextField(this, __registry) } }
        this@jsonify_CodeReviewUnfurlContext.reviewId.also { __builder.put("reviewId", it) }
    }
}

internal suspend fun JsonElement.parse_KMod_String(context: CallContext): KMod<String?> {
    return KMod<String?>(
        old = {
            this.asObject()["old"]?.asValue()?.stringValue()
        }(),
        new = {
            this.asObject()["new"]?.asValue()?.stringValue()
        }()
    )
}

suspend fun JsonElement.parse_CodeReviewUpdatedWebhookEvent(context: CallContext): CodeReviewUpdatedWebhookEvent {
    // Only "meta" is required, and a missing key throws. Every other field becomes null when
    // absent.
    val meta = this.asObject()["meta"]!!.parse_KMetaMod(context)
    val review = this.asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context)
    val titleMod = this.asObject()["titleMod"]?.parse_KMod_String(context)
    val descriptionMod = this.asObject()["descriptionMod"]?.parse_KMod_String(context)
    val targetBranchMod = this.asObject()["targetBranchMod"]?.parse_KMod_String(context)
    return CodeReviewUpdatedWebhookEvent(
        meta = meta,
        review = review,
        titleMod = titleMod,
        descriptionMod = descriptionMod,
        targetBranchMod = targetBranchMod
    )
}

/**
 * A null side is left out rather than written as null. The parser reads a missing key back as
 * null, so the round trip keeps both sides.
 */
internal fun KMod<String?>.jsonify_KMod_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        this@jsonify_KMod_String.new?.let { put("new", it) }
        this@jsonify_KMod_String.old?.let { put("old", it) }
    }
}

fun CodeReviewUpdatedWebhookEvent.jsonify_CodeReviewUpdatedWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        // Keys are emitted in alphabetical order: descriptionMod, meta, review, targetBranchMod,
        // titleMod.
        this@jsonify_CodeReviewUpdatedWebhookEvent.descriptionMod?.let { it -> "descriptionMod".putValue { value { it.jsonify_KMod_String(this, __registry) } } }
        "meta".putValue {
            value {
                this@jsonify_CodeReviewUpdatedWebhookEvent.meta?.jsonify_KMetaMod(this, __registry)
            }
        }
        // The review is written as its selector, not as the full record.
        this@jsonify_CodeReviewUpdatedWebhookEvent.review?.also { put("review", it.selector()) }
        this@jsonify_CodeReviewUpdatedWebhookEvent.targetBranchMod?.let { it -> "targetBranchMod".putValue { value { it.jsonify_KMod_String(this, __registry) } } }
        this@jsonify_CodeReviewUpdatedWebhookEvent.titleMod?.let { it -> "titleMod".putValue { value { it.jsonify_KMod_String(this, __registry) } } }
    }
}

// Parser and serializer functions for the code review API types.

suspend fun JsonElement.parse_CodeReviewWebhookEvent(context: CallContext): CodeReviewWebhookEvent {
    // Every field except meta and review is required: a missing key fails the !! with a
    // NullPointerException rather than defaulting.
    return CodeReviewWebhookEvent(
        meta = asObject()["meta"]?.parse_KMetaMod(context),
        review = asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context),
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        reviewId = asObject()["reviewId"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        isMergeRequest = asObject()["isMergeRequest"]!!.asValue().boolValue()
    )
}

/**
 * Keys are emitted in alphabetical order, not constructor order.
 */
fun CodeReviewWebhookEvent.jsonify_CodeReviewWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("isMergeRequest", isMergeRequest)
    // A null meta leaves the key out entirely instead of writing null; the parser maps a missing
    // key back to null.
    meta?.let {
        // Nested object built in place of the "meta" value
        __builder.putContext("meta").value {
            it?.jsonify_KMetaMod(this, __registry)
        }
    }
    __builder.putContext("projectKey").value {
        projectKey?.jsonify_ProjectKey(this, __registry)
    }
    __builder.put("repository", repository)
    review?.let {
        // The review goes out as its selector rather than a nested object, matching the reference
        // form that parse_RefNullable_CodeReviewRecord reads back.
        __builder.put("review", it.selector())
    }
    __builder.put("reviewId", reviewId)
    __builder.put("title", title)
}

suspend fun JsonElement.parse_CodeSuggestedEditHeadContentDetails(context: CallContext): CodeSuggestedEditHeadContentDetails {
    return CodeSuggestedEditHeadContentDetails(
        codeDiscussion = asObject()["codeDiscussion"]!!.parse_Ref_CodeDiscussionRecord(context),
        accepted = asObject()["accepted"]?.asValue()?.boolValue()
    )
}

fun CodeSuggestedEditHeadContentDetails.jsonify_CodeSuggestedEditHeadContentDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null accepted is omitted, and parsing a missing key yields null again, so the round trip
    // keeps it.
    accepted?.let {
        __builder.put("accepted", it)
    }
    __builder.put("codeDiscussion", codeDiscussion.selector())
}

suspend fun JsonElement.parse_CommitMessageUnfurlContext(context: CallContext): CommitMessageUnfurlContext {
    // All three keys are required; any missing one throws.
    return CommitMessageUnfurlContext(
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        repo = asObject()["repo"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue()
    )
}

fun CommitMessageUnfurlContext.jsonify_CommitMessageUnfurlContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commitId", commitId)
    __builder.put("projectId", projectId)
    __builder.put("repo", repo)
}

suspend fun JsonElement.parse_CommitMessageUnfurlsRecord(context: CallContext): CommitMessageUnfurlsRecord {
    return CommitMessageUnfurlsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        unfurls = asObject()["unfurls"]!!.parse_List_Unfurl(context)
    )
}

/**
 * Writes the record's fields into the builder's current node. A null optional field leaves its key
 * out instead of writing JSON null.
 */
fun CommitMessageUnfurlsRecord.jsonify_CommitMessageUnfurlsRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {

    put("archived", this@jsonify_CommitMessageUnfurlsRecord.archived)
    put("arenaId", this@jsonify_CommitMessageUnfurlsRecord.arenaId)
    put("id", this@jsonify_CommitMessageUnfurlsRecord.id)
    val _id_temporaryId = this@jsonify_CommitMessageUnfurlsRecord.temporaryId
    
    if (_id_temporaryId != null) {
        put("temporaryId", _id_temporaryId)
    }
    
    // "unfurls" is always written; an empty list gives an empty array.
    putArray("unfurls") {
        this@jsonify_CommitMessageUnfurlsRecord.unfurls.forEach {
            pushValue {
                val itValueBuilder = this
                // Each unfurl gets its own object node and builder, sharing the parent's factory
                // and mapper, so its fields go into that element and not into the outer record
                // object.
                val objNode_itValueBuilder = itValueBuilder.factory.objectNode()
                val `objBuilder_itValueBuilder` = JsonBuilderContext(objNode_itValueBuilder, itValueBuilder.factory, itValueBuilder.mapper)
                with(`objBuilder_itValueBuilder`) {
                it.jsonify_Unfurl(this, __registry)
                // The node is handed to the array element only after jsonify_Unfurl has filled it.
                itValueBuilder.nodeSetter(objNode_itValueBuilder)
                }
            }
        }
    }
}

fun CommitSetReviewRecord.jsonify_CommitSetReviewRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {

    put("arenaId", this@jsonify_CommitSetReviewRecord.arenaId)
    val _id_canBeReopened = this@jsonify_CommitSetReviewRecord.canBeReopened
    
    if (_id_canBeReopened != null) {
        put("canBeReopened", _id_canBeReopened)
    }
    
    put("createdAt", this@jsonify_CommitSetReviewRecord.createdAt)
    val _id_createdBy = this@jsonify_CommitSetReviewRecord.createdBy
    
    if (_id_createdBy != null) {
        // Only the selector of createdBy is written, not the whole object; feedChannel is handled
        // the same way.
        put("createdBy", _id_createdBy.selector())
    }
    
    val _id_descriptionFeedChannelItemId = this@jsonify_CommitSetReviewRecord.descriptionFeedChannelItemId
    
    if (_id_descriptionFeedChannelItemId != null) {
        put("descriptionFeedChannelItemId", _id_descriptionFeedChannelItemId)
    }
    
    val _id_feedChannel = this@jsonify_CommitSetReviewRecord.feedChannel
    
    if (_id_feedChannel != null) {
        put("feedChannel", _id_feedChannel.selector())
    }
    
    val _id_feedChannelId = this@jsonify_CommitSetReviewRecord.feedChannelId
    
    if (_id_feedChannelId != null) {
        put("feedChannelId", _id_feedChannelId)
    }
    
    put("id", this@jsonify_CommitSetReviewRecord.id)
    put("key", this@jsonify_CommitSetReviewRecord.key)
    put("number", this@jsonify_CommitSetReviewRecord.number)
    putArray("participants") {
        this@jsonify_CommitSetReviewRecord.participants.forEach {
            pushValue {
                val itValueBuilder = this
                val objNode_itValueBuilder = itValueBuilder.factory.objectNode()
                val `objBuilder_itValueBuilder` = JsonBuilderContext(objNode_itValueBuilder, itValueBuilder.factory, itValueBuilder.mapper)
                with(`objBuilder_itValueBuilder`) {
                // Each participant is written into its own object node, like the unfurls above.
                it.jsonify_CodeReviewParticipant(this, __registry)
                itValueBuilder.nodeSetter(objNode_itValueBuilder)
                }
            }
        }
    }
    
    // The "project" object is always written, left empty when there is no project
    putValue("project") {
        value {
            this@jsonify_CommitSetReviewRecord.project?.jsonify_ProjectKey(this, __registry)
        }
    }
    put("projectId", this@jsonify_CommitSetReviewRecord.projectId)
    // Unlike the optional fields, "state" goes through putValue even when it is null; a null state
    // only skips jsonify_CodeReviewState.
    putValue("state") {
        this@jsonify_CommitSetReviewRecord.state?.jsonify_CodeReviewState(this, __registry)
    }
    val _id_temporaryId = this@jsonify_CommitSetReviewRecord.temporaryId
    
    if (_id_temporaryId != null) {
        put("temporaryId", _id_temporaryId)
    }
    
    val _id_timestamp = this@jsonify_CommitSetReviewRecord.timestamp
    
    if (_id_timestamp != null) {
        put("timestamp", _id_timestamp)
    }
    
    put("title", this@jsonify_CommitSetReviewRecord.title)
    val _id_titleUnfurls = this@jsonify_CommitSetReviewRecord.titleUnfurls
    
    // A null titleUnfurls leaves the key out, while an empty list still writes an empty array.
    if (_id_titleUnfurls != null) {
        putArray("titleUnfurls") {
            _id_titleUnfurls.forEach {
                pushValue {
                    val itValueBuilder = this
                    val objNode_itValueBuilder = itValueBuilder.factory.objectNode()
                    val `objBuilder_itValueBuilder` = JsonBuilderContext(objNode_itValueBuilder, itValueBuilder.factory, itValueBuilder.mapper)
                    with(`objBuilder_itValueBuilder`) {
                    it.jsonify_Unfurl(this, __registry)
                    itValueBuilder.nodeSetter(objNode_itValueBuilder)
                    }
                }
            }
        }
    }
    
    val _id_turnBased = this@jsonify_CommitSetReviewRecord.turnBased
    
    if (_id_turnBased != null) {
        put("turnBased", _id_turnBased)
    }
    
    put("archived", this@jsonify_CommitSetReviewRecord.archived)
}

public fun DiscussionEventWithDiscussion.jsonify_DiscussionEventWithDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
                    with (__builder) {
                        // A null codeIssues list leaves the "codeIssues" key out entirely, while
                        // an empty list still writes an empty array.
                        codeIssues?.let { codeIssues -> "codeIssues".putArray {
                                        codeIssues.forEach { element ->
                                            pushValue {
                                                value {
                                                    element.jsonify_PropagatedCodeIssue(this, __registry)
                                                }
                                            }
                                        }
                                    } }
                        "discussions".putArray {
                                        discussions.forEach { element ->
                                            pushValue {
                                                value {
                                                    element.jsonify_PropagatedCodeDiscussion(this, __registry)
                                                }
                                            }
                                        }
                                    }
                        "payload".putValue {
                                        value {
                                            val element = files
                                            element?.let { it.jsonify_MergeRequestFiles(this, __registry) }
                                        }
                                    }
                    }
                }

public suspend fun JsonElement.parse_GoToEverythingCommitInfo(context: CallContext): GoToEverythingCommitInfo {
        // Both keys are required. A missing "author" or "date" fails on !! with a
        // NullPointerException instead of falling back to a default.
        return GoToEverythingCommitInfo(author = asObject()["author"]!!.asValue().stringValue(),
                                        date = asObject()["date"]!!.asValue().longValue())
    }

public suspend fun JsonElement.parse_GoToEverythingBranchDetails(context: CallContext): GoToEverythingBranchDetails {
        // All five keys are required, and a missing one throws on !!. Key names must stay
        // identical to those written by jsonify_GoToEverythingBranchDetails, or round trips break.
        return GoToEverythingBranchDetails(projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
                                           repository = asObject()["repository"]!!.asValue().stringValue(),
                                           name = asObject()["name"]!!.asValue().stringValue(),
                                           commit = asObject()["commit"]!!.parse_GoToEverythingCommitInfo(context),
                                           inExplicitContext = asObject()["inExplicitContext"]!!.asValue().boolValue())
    }

public fun GoToEverythingCommitInfo.jsonify_GoToEverythingCommitInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
                    with (__builder) {
                        put("author", author)
                        put("date", date)
                    }
                }

public fun GoToEverythingBranchDetails.jsonify_GoToEverythingBranchDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
                    with (__builder) {
                        "commit".putValue {
                                        value {
                                            val element = commit
                                            element?.let { it.jsonify_GoToEverythingCommitInfo(this, __registry) }
                                        }
                                    }
                        put("inExplicitContext", inExplicitContext)
                        put("name", name)
                        "projectKey".putValue {
                                        value {
                                            val element = projectKey
                                            element?.let { it.jsonify_ProjectKey(this, __registry) }
                                        }
                                    }
                        put("repository", repository)
                    }
                }

/**
 * Every field except authorProfile is required. A missing key fails at the !! with a
 * NullPointerException rather than producing a default.
 */
suspend fun JsonElement.parse_GoToEverythingCommitDetails(
    context: CallContext,
): GoToEverythingCommitDetails =
    GoToEverythingCommitDetails(
        asObject().get("projectKey")!!.parse_ProjectKey(context = context),
        asObject().get("repository")!!.asValue().stringValue(),
        asObject().get("sha")!!.asValue().stringValue(),
        asObject().get("message")!!.asValue().stringValue(),
        asObject().get("author")!!.asValue().stringValue(),
        asObject().get("date")!!.asValue().longValue(),
        run {
            // Only an absent key maps straight to null. A present value, including JSON null, goes
            // to the RefNullable parser.
            val field = asObject().get("authorProfile")
            if (field == null) {
                null
            } else {
                field.parse_RefNullable_TD_MemberProfile(context = context)
            }
        },
        asObject().get("inExplicitContext")!!.asValue().boolValue(),
    )

fun GoToEverythingCommitDetails.jsonify_GoToEverythingCommitDetails(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry,
) {
    __builder.put("author", this.author)
    // Absent authorProfile is omitted rather than written as null, so the parser's missing-key
    // branch reads it back as null.
    val `field` = this.authorProfile
    if (`field` != null) {
        // Only the ref's selector is serialized, not the profile itself.
        __builder.put("authorProfile", `field`.selector())

    }
    __builder.put("date", this.date)
    __builder.put("inExplicitContext", this.inExplicitContext)
    __builder.put("message", this.message)
    // projectKey is written as a nested value whose fields come from jsonify_ProjectKey. The
    // parser always requires this key.
    __builder.putValue("projectKey") {
        value {
            // nested object context that receives the project key fields
            val __refBuilder = this
            val projectKey = this@jsonify_GoToEverythingCommitDetails.projectKey
            // When projectKey is null, the nested context receives no fields.
            if (projectKey != null) {
                val __internalSubContext_4 = __refBuilder
                projectKey.jsonify_ProjectKey(__internalSubContext_4, __registry)
            }
        }
    }

    __builder.put("repository", this.repository)
    __builder.put("sha", this.sha)
}

/**
 * Every field is required. A missing key throws at its !!.
 */
suspend fun JsonElement.parse_GoToEverythingItemRepositoryDetails(
    context: CallContext,
): GoToEverythingItemRepositoryDetails =
    GoToEverythingItemRepositoryDetails(
        asObject().get("projectKey")!!.parse_ProjectKey(context = context),
        asObject().get("repository")!!.asValue().stringValue(),
        asObject().get("starred")!!.asValue().boolValue(),
    )

fun GoToEverythingItemRepositoryDetails.jsonify_GoToEverythingItemRepositoryDetails(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry,
) {
    __builder.putValue("projectKey") {
        value {
            // nested object context that receives the project key fields
            val __refBuilder = this
            val projectKey = this@jsonify_GoToEverythingItemRepositoryDetails.projectKey
            if (projectKey != null) {
                val __internalSubContext_5 = __refBuilder
                projectKey.jsonify_ProjectKey(__internalSubContext_5, __registry)
            }
        }
    }

    __builder.put("repository", this.repository)
    __builder.put("starred", this.starred)
}

suspend fun JsonElement.parse_GoToEverythingReviewDetails(
    context: CallContext,
): GoToEverythingReviewDetails =
    GoToEverythingReviewDetails(
        projectKey = asObject().get("projectKey")!!.parse_ProjectKey(context = context),
        reviewRef = asObject().get("reviewRef")!!.parse_Ref_CodeReviewRecord(context = context),
        matchedText = run {
            val field = asObject().get("matchedText")
            if (field == null) {
                null
            } else {
                field.asValue().stringValue()
            }
        },
    )

fun GoToEverythingReviewDetails.jsonify_GoToEverythingReviewDetails(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry,
) {
    // matchedText is optional in both directions: omitted when null, and read as null when absent.
    val `field` = this.matchedText
    if (`field` != null) {
        __builder.put("matchedText", `field`)

    }
    __builder.putValue("projectKey") {
        value {
            // nested object context that receives the project key fields
            val __refBuilder = this
            val projectKey = this@jsonify_GoToEverythingReviewDetails.projectKey
            if (projectKey != null) {
                val __internalSubContext_6 = __refBuilder
                projectKey.jsonify_ProjectKey(__internalSubContext_6, __registry)
            }
        }
    }

    // reviewRef is required. The parser fails if this key is missing.
    __builder.put("reviewRef", this.reviewRef.selector())
}

/**
 * Every field except score is read with !!, so a missing key throws NullPointerException; score is
 * the only optional field.
 */
suspend fun JsonElement.parse_GoToEverythingSourceFileDetails(context: CallContext): GoToEverythingSourceFileDetails {
    return GoToEverythingSourceFileDetails(
            projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
            repository = asObject()["repository"]!!.asValue().stringValue(),
            file = asObject()["file"]!!.parse_GitFile(context),
            inExplicitContext = asObject()["inExplicitContext"]!!.asValue().boolValue(),
            score = asObject()["score"]?.asValue()?.longValue()
    )
}

fun GoToEverythingSourceFileDetails.jsonify_GoToEverythingSourceFileDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {
    "file".putValue { value { file?.jsonify_GitFile(this, __registry) } }
    put("inExplicitContext", inExplicitContext)
    "projectKey".putValue { value { projectKey?.jsonify_ProjectKey(this, __registry) } }
    put("repository", repository)
    // score is written only when non-null, so the key is absent rather than null, and the parser
    // reads an absent score back as null.
    score?.let { put("score", it) }
}

suspend fun JsonElement.parse_IssueCodeReviewLinkRemoved(context: CallContext): IssueCodeReviewLinkRemoved {
    return IssueCodeReviewLinkRemoved (
            review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
            issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
            issueId = asObject()["issueId"]!!.asValue().stringValue()
    )
}

/**
 * Suppression is needed because __registry is never used: every field is a plain string or a
 * selector.
 */
@Suppress("UNUSED_PARAMETER")
fun IssueCodeReviewLinkRemoved.jsonify_IssueCodeReviewLinkRemoved(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {
    put("issueId", issueId)
    put("issuePrefix", issuePrefix)
    // Only the reference's selector is written, not the record itself; the parser reads it back
    // with parse_Ref_CodeReviewRecord.
    put("review", review.selector())
}

/**
 * All five keys are required; any missing key throws NullPointerException.
 */
suspend fun JsonElement.parse_IssueCommitLinkRemoved(context: CallContext): IssueCommitLinkRemoved {
    return IssueCommitLinkRemoved (
            project = asObject()["project"]!!.parse_Ref_PR_Project(context),
            repository = asObject()["repository"]!!.asValue().stringValue(),
            commitId = asObject()["commitId"]!!.asValue().stringValue(),
            issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
            issueId = asObject()["issueId"]!!.asValue().stringValue()
    )
}

@Suppress("UNUSED_PARAMETER")
fun IssueCommitLinkRemoved.jsonify_IssueCommitLinkRemoved(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {
    put("commitId", commitId)
    put("issueId", issueId)
    put("issuePrefix", issuePrefix)
    put("project", project.selector())
    put("repository", repository)
}

/**
 * Same required keys as IssueCodeReviewLinkRemoved; a missing one throws NullPointerException.
 */
suspend fun JsonElement.parse_IssueLinkedToCodeReview(context: CallContext): IssueLinkedToCodeReview {
    return IssueLinkedToCodeReview (
            review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
            issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
            issueId = asObject()["issueId"]!!.asValue().stringValue()
    )
}

// Parses and serializes code review and commit values to and from JSON.
fun IssueLinkedToCodeReview.jsonify_IssueLinkedToCodeReview(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    (__builder.put("issueId", issueId))
    (__builder.put("issuePrefix", issuePrefix))
    __builder.put("review", review.selector())
}

internal suspend fun JsonElement.parse_List_GitCommitChange(context: CallContext): List<GitCommitChange> =
    asArray().map { it.parse_GitCommitChange(context) }

internal suspend fun JsonElement.parse_GitCommitChanges(context: CallContext): GitCommitChanges =
    GitCommitChanges(
        changes = asObject()["changes"]!!.parse_List_GitCommitChange(context),
        overflow = asObject()["overflow"]!!.asValue().boolValue()
    )

/**
 * Every key except commitChanges is required. A missing one throws a NullPointerException from !!
 * instead of taking a default.
 */
suspend fun JsonElement.parse_IssueLinkedToCommit(context: CallContext): IssueLinkedToCommit =
    IssueLinkedToCommit(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context),
        commitChanges = asObject()["commitChanges"]?.parse_GitCommitChanges(context),
        commitUrl = asObject()["commitUrl"]!!.asValue().stringValue(),
        issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
        issueId = asObject()["issueId"]!!.asValue().stringValue()
    )

internal fun GitCommitChanges.jsonify_GitCommitChanges(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        "changes".putArray {
            // Changes are pushed in list order, one array element each, so the parser rebuilds the
            // same order. An empty list writes [].
            changes.forEach {
                pushValue {
                    value { it.jsonify_GitCommitChange(this, __registry) }
                }
            }
        }
        put("overflow", overflow)
    }
}

fun IssueLinkedToCommit.jsonify_IssueLinkedToCommit(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        "commit".putValue {
            value {
                commit?.let {
                    it.jsonify_GitCommitInfo(this, __registry)
                }
            }
        }
        // commitChanges is left out entirely when null, and the parser reads a missing key back as
        // null, so a null value survives the round trip.
        commitChanges?.let { nullable ->
            "commitChanges".putValue {
                value {
                    nullable.let {
                        it.jsonify_GitCommitChanges(this, __registry)
                    }
                }
            }
        }

        (put("commitUrl", commitUrl))
        (put("issueId", issueId))
        (put("issuePrefix", issuePrefix))
        put("project", project.selector())
        (put("repository", repository))
    }
}

/**
 * valueOf matches the exact, case-sensitive constant name and throws IllegalArgumentException for
 * any other string.
 */
internal fun JsonElement.parse_NotificationFilter(context: CallContext): NotificationFilter =
    NotificationFilter.valueOf(
        asValue().stringValue()
    )

/**
 * An unknown or differently cased name throws IllegalArgumentException here, as with
 * NotificationFilter.
 */
internal fun JsonElement.parse_M2EmailNotificationType(context: CallContext): M2EmailNotificationType =
    M2EmailNotificationType.valueOf(
        asValue().stringValue()
    )

/**
 * filter, push and email are required here: a missing key fails on !!. subscribed and
 * threadsSubscribed become null when absent.
 */
internal suspend fun runtime.json.JsonElement.parse_ChannelSpecificDefaults(
    context: CallContext
): ChannelSpecificDefaults { val json = this

    val variable_subscribed = json.asObject()["subscribed"]?.let({ it.asValue() })?.let({ it.boolValue() })

    val variable_filter = json.asObject()["filter"]!!.let { it.parse_NotificationFilter(context) }

    val variable_push = ((json.asObject()["push"]!!).asValue()).boolValue()

    val variable_email = json.asObject()["email"]!!.let { it.parse_M2EmailNotificationType(context) }

    val variable_threadsSubscribed = json.asObject()["threadsSubscribed"]?.let({ it.asValue() })?.let({ it.boolValue() })

    return ChannelSpecificDefaults(
        subscribed = variable_subscribed,
        filter = variable_filter,
        push = variable_push,
        email = variable_email,
        threadsSubscribed = variable_threadsSubscribed
    )
}

internal fun M2EmailNotificationType.jsonify_M2EmailNotificationType(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
) { val value = this
    // Enum constants go out by name, so renaming one changes the JSON text that parsing has to
    // accept.
    builder.value(value.name)
}

internal fun NotificationFilter.jsonify_NotificationFilter(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
) { val value = this
    builder.value(value.name)
}

internal fun ChannelSpecificDefaults.jsonify_ChannelSpecificDefaults(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) { val value = this
    // putContext runs for "email" and "filter" even when the value is null; only the nested write
    // is skipped.
    builder.putContext("email").let({ ctx ->
        value.email?.let {
            it.jsonify_M2EmailNotificationType(ctx,
                registry
            )
        }
    })

    builder.putContext("filter").let({ ctx ->
        value.filter?.let {
            it.jsonify_NotificationFilter(ctx,
                registry
            )
        }
    })

    // push is always written, matching the parser, which requires it.
    builder.put("push", value.push)

    value.subscribed?.let({ builder.put("subscribed", it) })

    value.threadsSubscribed?.let({ builder.put("threadsSubscribed", it) })
}

/**
 * The registry may return null instead of a ref, so the result is nullable even when the key is
 * present.
 */
internal suspend fun runtime.json.JsonElement.parse_RefNullable_CodeDiscussionRecord(
    context: CallContext
): Ref<CodeDiscussionRecord>? =
    context.registry.tryDeserializeRef(
        this,
        context,
        { element, ctx -> element.parse_CodeDiscussionRecord(ctx) }
    )

suspend fun runtime.json.JsonElement.parse_M2ChannelContentCodeDiscussion(
    context: CallContext
): M2ChannelContentCodeDiscussion { val json = this

    // codeDiscussionId and notificationDefaults are required; a missing key fails on !!.
    val variable_codeDiscussionId = ((json.asObject()["codeDiscussionId"]!!).asValue()).stringValue()

    val variable_notificationDefaults = json.asObject()["notificationDefaults"]!!.let { it.parse_ChannelSpecificDefaults(context) }

    // An absent key leaves codeDiscussion null rather than failing, unlike the other two fields.
    val variable_codeDiscussion = json.asObject()["codeDiscussion"]?.let { it.parse_RefNullable_CodeDiscussionRecord(context) }

    return M2ChannelContentCodeDiscussion(
        codeDiscussionId = variable_codeDiscussionId,
        notificationDefaults = variable_notificationDefaults,
        codeDiscussion = variable_codeDiscussion
    )
}

fun M2ChannelContentCodeDiscussion.jsonify_M2ChannelContentCodeDiscussion(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) { val value = this
    // Only the ref's selector is written, never the record itself; the key is left out when there
    // is no discussion.
    value.codeDiscussion?.let({ builder.put("codeDiscussion", it.selector()) })

    builder.put("codeDiscussionId", value.codeDiscussionId)

    // Always writes an object node, empty when there are no defaults
    builder.putContext(
        "notificationDefaults"
    ).let({ ctx ->
        ctx.value {
            value.notificationDefaults?.let {
                it.jsonify_ChannelSpecificDefaults(this,
                    registry
                )
            }
        }
    })

    // canHavePinnedMessages and canHaveThreads are written out but
    // parse_M2ChannelContentCodeDiscussion never reads them back.
    builder.put("canHavePinnedMessages", value.canHavePinnedMessages)

    builder.put("canHaveThreads", value.canHaveThreads)
}

/**
 * All four keys are required here; any one missing fails on !!, and codeDiscussion is not nullable
 * in this variant.
 */
suspend fun runtime.json.JsonElement.parse_M2ChannelContentCodeDiscussionInReview(
    context: CallContext
): M2ChannelContentCodeDiscussionInReview { val json = this

    val variable_notificationDefaults = json.asObject()["notificationDefaults"]!!.let { it.parse_ChannelSpecificDefaults(context) }

    val variable_codeDiscussion = json.asObject()["codeDiscussion"]!!.let { it.parse_Ref_CodeDiscussionRecord(context) }

    val variable_parent = json.asObject()["parent"]!!.let { it.parse_Ref_M2ChannelRecord(context) }

    val variable_messageId = ((json.asObject()["messageId"]!!).asValue()).stringValue()

    return M2ChannelContentCodeDiscussionInReview(
        notificationDefaults = variable_notificationDefaults,
        codeDiscussion = variable_codeDiscussion,
        parent = variable_parent,
        messageId = variable_messageId
    )
}

// JSON jsonify and parse functions for the M2 channel content code review types.

internal suspend fun JsonElement.parse_RefNullable_CodeReviewParticipants(context: CallContext): Ref<CodeReviewParticipants>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_CodeReviewParticipants(ctx) }

internal suspend fun JsonElement.parse_RefNullable_CodeReviewPendingMessageCounter(
    context: CallContext
): Ref<CodeReviewPendingMessageCounter>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_CodeReviewPendingMessageCounter(ctx) }

/**
 * codeReviewId and notificationDefaults are required, and a missing key fails with a
 * NullPointerException from !!. The other four keys are optional, and a missing key leaves that
 * property null.
 */
suspend fun JsonElement.parse_M2ChannelContentCodeReviewFeed(context: CallContext): M2ChannelContentCodeReviewFeed {
    val __result = M2ChannelContentCodeReviewFeed(
        codeReviewId = /* codeReviewId */asObject().get("codeReviewId")!!.run {
            asValue().run { stringValue() }
        },
        notificationDefaults = /* notificationDefaults */asObject().get("notificationDefaults")!!.run {
            parse_ChannelSpecificDefaults(context)
        },
        codeReview = /* codeReview */asObject().get("codeReview")?.run {
            parse_RefNullable_CodeReviewRecord(context)
        },
        participants = /* participants */asObject().get("participants")?.run {
            parse_RefNullable_CodeReviewParticipants(context)
        },
        pendingMessageCounter = /* pendingMessageCounter */asObject().get("pendingMessageCounter")?.run {
            parse_RefNullable_CodeReviewPendingMessageCounter(context)
        },
        project = /* project */asObject().get("project")?.run {
            parse_RefNullable_PR_Project(context)
        }
    )
    return __result
}

fun M2ChannelContentCodeDiscussionInReview.jsonify_M2ChannelContentCodeDiscussionInReview(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Only the selector of the referenced entity is written, not its contents.
    __builder.put("codeDiscussion", codeDiscussion.selector())
    __builder.put("messageId", messageId)
    __builder.putContext("notificationDefaults").run {
        // notificationDefaults is always written as an object node, even when the value is null.
        // In that case the key holds an empty object rather than being left out.
        val __tmpValue = with(factory) {
            objectNode().also {
                val __myBuilder = JsonBuilderContext(it, factory, mapper)
                val __pValue = this@jsonify_M2ChannelContentCodeDiscussionInReview.notificationDefaults
                if (__pValue != null) {
                    __pValue.jsonify_ChannelSpecificDefaults(__myBuilder, __registry)
                }
            }
        }
        nodeSetter(__tmpValue)
    }
    __builder.put("parent", parent.selector())
    __builder.put("canHavePinnedMessages", canHavePinnedMessages)
    __builder.put("canHaveThreads", canHaveThreads)
}

suspend fun JsonElement.parse_M2ChannelContentCodeReviewDiscussion(
    context: CallContext
): M2ChannelContentCodeReviewDiscussion {
    val __result = M2ChannelContentCodeReviewDiscussion(
        codeReviewDiscussion = /* codeReviewDiscussion */asObject().get("codeReviewDiscussion")!!.run {
            asValue().run { stringValue() }
        },
        notificationDefaults = /* notificationDefaults */asObject().get("notificationDefaults")!!.run {
            parse_ChannelSpecificDefaults(context)
        }
    )
    return __result
}

fun M2ChannelContentCodeReviewDiscussion.jsonify_M2ChannelContentCodeReviewDiscussion(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Written as a plain string, matching the stringValue() read in the parser.
    __builder.put("codeReviewDiscussion", codeReviewDiscussion)
    __builder.putContext("notificationDefaults").run {
        // Like the in-review variant, this writes an empty object for a null notificationDefaults,
        // so the key is always present for the parser's !! read.
        val __tmpValue = with(factory) {
            objectNode().also {
                val __myBuilder = JsonBuilderContext(it, factory, mapper)
                val __pValue = this@jsonify_M2ChannelContentCodeReviewDiscussion.notificationDefaults
                if (__pValue != null) {
                    __pValue.jsonify_ChannelSpecificDefaults(__myBuilder, __registry)
                }
            }
        }
        nodeSetter(__tmpValue)
    }
    __builder.put("canHavePinnedMessages", canHavePinnedMessages)
    __builder.put("canHaveThreads", canHaveThreads)
}

// Optional fields are only written when they hold a value.
public fun MeCodeReviewParticipantRecord.jsonify_MeCodeReviewParticipantRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    __builder.put("id", id)
    isApproveSticky?.let { __builder.put("isApproveSticky", it) }
    __builder.put("participants", participants.selector())
    __builder.put("pendingCounter", pendingCounter.selector())
    __builder.put("review", review.selector())
    reviewOnlyOwnedFiles?.let { __builder.put("reviewOnlyOwnedFiles", it) }
    // Nested values get their own child context under the key, and the key is written only when
    // the value is non-null.
    reviewerState?.let { state -> state.jsonify_ReviewerState(__builder.putContext("reviewerState"), __registry) }
    role?.let { participantRole -> participantRole.jsonify_CodeReviewParticipantRole(__builder.putContext("role"), __registry) }
    temporaryId?.let { __builder.put("temporaryId", it) }
    theirTurn?.let { __builder.put("theirTurn", it) }
}

internal fun JsonElement.parse_MergeRequestBranchType(context: CallContext): MergeRequestBranchType {
    // valueOf throws IllegalArgumentException for any string that is not an exact constant name,
    // so unknown or differently cased branch types fail the whole parse.
    return MergeRequestBranchType.valueOf(this.asValue().stringValue())
}

/**
 * Every field is required: a missing key fails on !!, and repository and branch must be JSON
 * string values.
 */
public suspend fun JsonElement.parse_MergeRequestBranchDeletedEvent(context: CallContext): MergeRequestBranchDeletedEvent = MergeRequestBranchDeletedEvent(
    repository = asObject().get("repository")!!.let { it.asValue().stringValue() },
    branch = asObject().get("branch")!!.let { it.asValue().stringValue() },
    branchType = asObject().get("branchType")!!.parse_MergeRequestBranchType(context)
)

internal fun MergeRequestBranchType.jsonify_MergeRequestBranchType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes the constant name that parse_MergeRequestBranchType reads back with valueOf, so
    // renaming a constant changes the JSON form.
    __builder.value(name)
}

public fun MergeRequestBranchDeletedEvent.jsonify_MergeRequestBranchDeletedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branch", branch)
    val branchTypeContext = __builder.putContext("branchType")
    branchType?.jsonify_MergeRequestBranchType(branchTypeContext, __registry)
    __builder.put("repository", repository)
}

/**
 * Same fields and rules as parse_MergeRequestBranchDeletedEvent.
 */
public suspend fun JsonElement.parse_MergeRequestBranchRestoredEvent(context: CallContext): MergeRequestBranchRestoredEvent = MergeRequestBranchRestoredEvent(
    repository = asObject().get("repository")!!.let { it.asValue().stringValue() },
    branch = asObject().get("branch")!!.let { it.asValue().stringValue() },
    branchType = asObject().get("branchType")!!.parse_MergeRequestBranchType(context)
)

public fun MergeRequestBranchRestoredEvent.jsonify_MergeRequestBranchRestoredEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branch", branch)
    val branchTypeContext = __builder.putContext("branchType")
    branchType?.jsonify_MergeRequestBranchType(branchTypeContext, __registry)
    __builder.put("repository", repository)
}

/**
 * codeIssues is optional and an absent key yields null, while a missing payload or discussions key
 * fails on !!.
 */
public suspend fun JsonElement.parse_MergeRequestFilesWithAnchors(context: CallContext): MergeRequestFilesWithAnchors = MergeRequestFilesWithAnchors(
    payload = asObject().get("payload")!!.parse_Batch_GitMergedFile(context),
    discussions = asObject().get("discussions")!!.parse_List_PropagatedCodeDiscussion(context),
    codeIssues = asObject().get("codeIssues").let { if (it == null) null else it.parse_ListNullable_PropagatedCodeIssue(context) }
)

suspend fun JsonElement.parse_MergeRequestMergedEvent(context: CallContext): MergeRequestMergedEvent {
    // Each of the three keys is required: a missing key fails the `!!` with a NullPointerException
    // instead of yielding a partial event.
    val repository = asObject().get("repository")!!.asValue().stringValue()
    val sourceBranch = asObject().get("sourceBranch")!!.asValue().stringValue()
    val targetBranch = asObject().get("targetBranch")!!.asValue().stringValue()
    return MergeRequestMergedEvent(
        repository = repository,
        sourceBranch = sourceBranch,
        targetBranch = targetBranch
    )
}

fun MergeRequestFilesWithAnchors.jsonify_MergeRequestFilesWithAnchors(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // When codeIssues is null the key is left out entirely, while an empty list still writes
        // an empty array.
        codeIssues?.let { ___value ->
            "codeIssues".putArray {
                for (___child in ___value) {
                    pushValue {
                        value {
                            ___child.jsonify_PropagatedCodeIssue(this, __registry)
                        }
                    }
                }
            }
        }
        "discussions".putArray {
            // Unlike codeIssues, discussions is always written, as an empty array when there are
            // none.
            for (___child in discussions) {
                pushValue {
                    value {
                        ___child.jsonify_PropagatedCodeDiscussion(this, __registry)
                    }
                }
            }
        }
        // The payload object is always written, even when there is no payload to fill it
        "payload".putValue {
            value {
                payload?.jsonify_Batch_GitMergedFile(this, __registry)
            }
        }
    }
}

fun MergeRequestMergedEvent.jsonify_MergeRequestMergedEvent(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Writes the same three keys that parse_MergeRequestMergedEvent reads, so an event written
    // here parses back unchanged.
    __builder.put("repository", repository)
    __builder.put("sourceBranch", sourceBranch)
    __builder.put("targetBranch", targetBranch)
}

internal fun MergeRequestBranch.jsonify_MergeRequestBranch(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("deleted", deleted)
    __builder.put("displayName", displayName)
    // A null head leaves the key out instead of writing a JSON null.
    head?.let { ___value ->
        __builder.put("head", ___value)
    }
    __builder.put("ref", ref)
}

internal fun MergeRequestBranchPair.jsonify_MergeRequestBranchPair(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The null flags isMerged and isStale are left out rather than written as null.
    isMerged?.let { ___value ->
        __builder.put("isMerged", ___value)
    }
    isStale?.let { ___value ->
        __builder.put("isStale", ___value)
    }
    __builder.put("repository", repository)
    __builder.put("sourceBranch", sourceBranch)
    // The branch info object is written only when the info is present; otherwise the key is left
    // out.
    sourceBranchInfo?.let { ___value ->
        with(__builder) {
            "sourceBranchInfo".putValue {
                value {
                    if (___value != null) {
                        ___value.jsonify_MergeRequestBranch(this, __registry)
                    }
                }
            }
        }
    }
    __builder.put("sourceBranchRef", sourceBranchRef)
    __builder.put("targetBranch", targetBranch)
    targetBranchInfo?.let { ___value ->
        with(__builder) {
            "targetBranchInfo".putValue {
                value {
                    if (___value != null) {
                        ___value.jsonify_MergeRequestBranch(this, __registry)
                    }
                }
            }
        }
    }
}

internal fun ExternalCodeReviewLink.jsonify_ExternalCodeReviewLink(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("id", id)
    __builder.put("url", url)
}

//region JsonifyFunctions
public fun MergeRequestRecord.jsonify_MergeRequestRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("arenaId", arenaId)
        "branchPairs".putArray {
            // Items keep their list order, and an empty list still writes the key as an empty
            // array.
            branchPairs.forEach { item1 ->
                pushValue {
                    value {
                        item1.jsonify_MergeRequestBranchPair(this, __registry)
                    }
                }
            }
        }
        // Optional fields are written only when non-null, so a null leaves the key out of the
        // output instead of writing it as null.
        canBeReopened?.let { v ->
            put("canBeReopened", v)
        }
        put("createdAt", createdAt)
        // References are written through their selector rather than by serializing the referenced
        // record inline.
        createdBy?.let { v ->
            put("createdBy", v.selector())
        }
        descriptionFeedChannelItemId?.let { v ->
            put("descriptionFeedChannelItemId", v)
        }
        externalLink?.let { v ->
            "externalLink".putValue {
                value {
                    v?.jsonify_ExternalCodeReviewLink(this, __registry)
                }
            }
        }
        feedChannel?.let { v ->
            put("feedChannel", v.selector())
        }
        feedChannelId?.let { v ->
            put("feedChannelId", v)
        }
        hasOwnedFiles?.let { v ->
            put("hasOwnedFiles", v)
        }
        put("id", id)
        put("key", key)
        put("number", number)
        "participants".putArray {
            participants.forEach { item1 ->
                pushValue {
                    value {
                        item1.jsonify_CodeReviewParticipant(this, __registry)
                    }
                }
            }
        }
        "project".putValue {
            // Unlike the optional fields above, the "project" key is opened even when project is
            // null.
            value {
                project?.jsonify_ProjectKey(this, __registry)
            }
        }
        put("projectId", projectId)
        projectRepos?.let { v ->
            put("projectRepos", v.selector())
        }
        safeMergeInProgress?.let { v ->
            put("safeMergeInProgress", v)
        }
        "state".putValue {
            state?.jsonify_CodeReviewState(this, __registry)
        }
        temporaryId?.let { v ->
            put("temporaryId", v)
        }
        timestamp?.let { v ->
            put("timestamp", v)
        }
        put("title", title)
        // A null titleUnfurls omits the key, while an empty list writes an empty array.
        titleUnfurls?.let { v ->
            "titleUnfurls".putArray {
                v.forEach { item1 ->
                    pushValue {
                        value {
                            item1.jsonify_Unfurl(this, __registry)
                        }
                    }
                }
            }
        }
        turnBased?.let { v ->
            put("turnBased", v)
        }
        put("archived", archived)
    }
}
//endregion JsonifyFunctions
//region ParserHelpers
internal suspend fun JsonElement.parse_Ref_ProjectReposRecord(context: CallContext): Ref<ProjectReposRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ProjectReposRecord(ctx) }!!

/**
 * The registry decodes the element as an object, with no type-specific parsing here.
 */
internal suspend fun JsonElement.parse_CommitLinksContainer(context: CallContext): CommitLinksContainer =
    context.registry.deserialize(asObject(), context)

internal suspend fun JsonElement.parse_Ref_CommitLinksContainer(context: CallContext): Ref<CommitLinksContainer> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CommitLinksContainer(ctx) }!!
//endregion ParserHelpers

/**
 * Every key is required here. A missing key throws a NullPointerException at its `!!` rather than
 * taking a default.
 */
suspend fun JsonElement.parse_NewMergeRequestFromIssueActionContext(context: CallContext): NewMergeRequestFromIssueActionContext {
    return NewMergeRequestFromIssueActionContext(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        issueNumber = asObject()["issueNumber"]!!.asValue().intValue(),
        projectRepos = asObject()["projectRepos"]!!.parse_Ref_ProjectReposRecord(context),
        issueCommitsRef = asObject()["issueCommitsRef"]!!.parse_Ref_CommitLinksContainer(context)
    )
}

fun NewMergeRequestFromIssueActionContext.jsonify_NewMergeRequestFromIssueActionContext(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("actionId", actionId)
    __builder.put("commitId", commitId)
    // References are written only as their selector, not as the referenced record.
    __builder.put("issueCommitsRef", issueCommitsRef.selector())
    __builder.put("issueNumber", issueNumber)
    // The project key is written as a nested object; it stays empty when the key is null.
    __builder.putContext("projectKey").value {
        val internalValue = projectKey
        internalValue?.jsonify_ProjectKey(this, __registry)
    }
    __builder.put("projectRepos", projectRepos.selector())
    __builder.put("repository", repository)
}

/**
 * All five keys must be present, or parsing fails at `!!`. Empty lists and empty strings still
 * parse.
 */
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilterSpec(context: CallContext): RepoCommitsSubscriptionFilterSpec {
    return RepoCommitsSubscriptionFilterSpec(
        authors = asObject()["authors"]!!.parse_List_String(context),
        committers = asObject()["committers"]!!.parse_List_String(context),
        branchSpec = asObject()["branchSpec"]!!.parse_List_String(context),
        pathSpec = asObject()["pathSpec"]!!.asValue().stringValue(),
        messageRegex = asObject()["messageRegex"]!!.asValue().stringValue()
    )
}

/**
 * Only "project" may be absent, and a missing one becomes null. A missing "repository" or "spec"
 * throws. The nested spec fails the same way if any of its keys is missing.
 */
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilter(context: CallContext): RepoCommitsSubscriptionFilter {
    return RepoCommitsSubscriptionFilter(
        project = asObject()["project"]?.parse_RefNullable_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        spec = asObject()["spec"]!!.parse_RepoCommitsSubscriptionFilterSpec(context)
    )
}

// Parse and jsonify functions for the repo commits and repo heads subscription filters and the repository filter.
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilterIn(context: CallContext): RepoCommitsSubscriptionFilterIn {
    val project = this.asObject()["project"]?.asValue()?.stringValue()
    // repository is required, and a missing key throws NullPointerException. A missing project key
    // yields a null project.
    val repository = this.asObject()["repository"]!!.asValue().stringValue()
    // spec must be present. A missing key throws here, even though jsonify still writes a spec key
    // when spec is null.
    val spec = this.asObject()["spec"]!!.parse_RepoCommitsSubscriptionFilterSpec(context)
    return RepoCommitsSubscriptionFilterIn(
    project = project,
    repository = repository,
    spec = spec,
)}

fun RepoCommitsSubscriptionFilterIn.jsonify_RepoCommitsSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null project omits the key entirely instead of writing a JSON null.
    project?.let{ property ->
        __builder.put("project", property)
    }
    __builder.put("repository", repository)
    with(__builder) {
        // The spec object is written even when spec is null, leaving it empty
        "spec".putValue {
            value {
                spec?.jsonify_RepoCommitsSubscriptionFilterSpec(this, __registry)
            }
        }
    }
}

fun RepoCommitsSubscriptionFilter.jsonify_RepoCommitsSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let{ property ->
        __builder.put("project", property.selector())
    }
    __builder.put("repository", repository)
    with(__builder) {
        // The spec object is written even when spec is null, leaving it empty
        "spec".putValue {
            value {
                spec?.jsonify_RepoCommitsSubscriptionFilterSpec(this, __registry)
            }
        }
    }
}

fun RepoCommitsSubscriptionFilterSpec.jsonify_RepoCommitsSubscriptionFilterSpec(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "authors".putArray {
            for (it in authors) {
                push(it)
            }
        }
        "branchSpec".putArray {
            for (it in branchSpec) {
                push(it)
            }
        }
        "committers".putArray {
            for (it in committers) {
                push(it)
            }
        }
    }
    __builder.put("messageRegex", messageRegex)
    __builder.put("pathSpec", pathSpec)
}

suspend fun JsonElement.parse_RepoHeadsSubscriptionFilterIn(context: CallContext): RepoHeadsSubscriptionFilterIn {
    val project = this.asObject()["project"]?.asValue()?.stringValue()
    val repository = this.asObject()["repository"]!!.asValue().stringValue()
    return RepoHeadsSubscriptionFilterIn(
        project = project,
        repository = repository,
    )
}

fun RepoHeadsSubscriptionFilterIn.jsonify_RepoHeadsSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let{ property ->
        __builder.put("project", property)
    }
    __builder.put("repository", repository)
}

suspend fun JsonElement.parse_RepoHeadsSubscriptionFilter(context: CallContext): RepoHeadsSubscriptionFilter {
    // Unlike the In variant, project is parsed as a project reference rather than a plain string,
    // and jsonify writes it back as its selector.
    val project = this.asObject()["project"]?.parse_RefNullable_PR_Project(context)
    val repository = this.asObject()["repository"]!!.asValue().stringValue()
    return RepoHeadsSubscriptionFilter(
        project = project,
        repository = repository,
    )
}

fun RepoHeadsSubscriptionFilter.jsonify_RepoHeadsSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let{ property ->
        __builder.put("project", property.selector())
    }
    __builder.put("repository", repository)
}

suspend fun JsonElement.parse_RepositoryFilter(context: CallContext): RepositoryFilter {
    // name is required, and a missing key throws NullPointerException.
    val name = this.asObject()["name"]!!.asValue().stringValue()
    return RepositoryFilter(
    name = name,
)}

fun RepositoryFilter.jsonify_RepositoryFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
}

suspend fun JsonElement.parse_ReviewBranchTrackEvent(context: CallContext): ReviewBranchTrackEvent {
    // A missing "repository", "branch" or "track" key throws NullPointerException. No field has a
    // default.
    val obj = asObject()
    return ReviewBranchTrackEvent(
        repository = obj["repository"]!!.asValue().stringValue(),
        branch = obj["branch"]!!.asValue().stringValue(),
        track = obj["track"]!!.asValue().boolValue()
    )
}

fun ReviewBranchTrackEvent.jsonify_ReviewBranchTrackEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Key order here does not matter to the parser, which looks each key up by name.
    __builder.run {
        put("branch", this@jsonify_ReviewBranchTrackEvent.branch)
        put("repository", this@jsonify_ReviewBranchTrackEvent.repository)
        put("track", this@jsonify_ReviewBranchTrackEvent.track)
    }
}

/**
 * valueOf needs the exact constant name, case included. Any other string throws
 * IllegalArgumentException.
 */
internal fun JsonElement.parse_ReviewerState(context: CallContext): ReviewerState {
    val obj = asValue()
    return ReviewerState.valueOf(obj.stringValue())
}

/**
 * "state" is required here. The jsonify function below writes no value under it when state is
 * null.
 */
suspend fun JsonElement.parse_ReviewCompletionStateChangedEvent(context: CallContext): ReviewCompletionStateChangedEvent {
    val obj = asObject()
    return ReviewCompletionStateChangedEvent(
        state = obj["state"]!!.parse_ReviewerState(context)
    )
}

fun ReviewCompletionStateChangedEvent.jsonify_ReviewCompletionStateChangedEvent(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.run {
        putContext("state").run {
            this@jsonify_ReviewCompletionStateChangedEvent.state?.let { it.jsonify_ReviewerState(this, __registry) }
        }
    }
}

internal fun JsonElement.parse_ReviewType(context: CallContext): ReviewType {
    val obj = asValue()
    return ReviewType.valueOf(obj.stringValue())
}

/**
 * Returns a nullable Ref, so messageUnfurls can be null even when its key is present.
 */
internal suspend fun JsonElement.parse_RefNullable_CommitMessageUnfurlsRecord(context: CallContext): Ref<CommitMessageUnfurlsRecord>? =
    context.registry.tryDeserializeRef(this, context, JsonElement::parse_CommitMessageUnfurlsRecord)

suspend fun JsonElement.parse_UnfurlDetailsCommit(context: CallContext): UnfurlDetailsCommit {
    val obj = asObject()
    // Keys read with !! are required, and a missing one throws NullPointerException. Optional keys
    // give null when absent.
    return UnfurlDetailsCommit(
        project = obj["project"]!!.parse_Ref_PR_Project(context),
        repository = obj["repository"]!!.asValue().stringValue(),
        repositoryId = obj["repositoryId"]?.asValue()?.stringValue(),
        commitId = obj["commitId"]!!.asValue().stringValue(),
        message = obj["message"]!!.asValue().stringValue(),
        messageUnfurls = obj["messageUnfurls"]?.let { it.parse_RefNullable_CommitMessageUnfurlsRecord(context) },
        commitDate = aDateTime(obj["commitDate"]!!.asValue().longValue()),
        authorDate = obj["authorDate"]?.let { aDateTime(it.asValue().longValue()) },
        author = obj["author"]!!.parse_GitAuthorInfo(context),
        authorProfile = obj["authorProfile"]?.let { it.parse_RefNullable_TD_MemberProfile(context) },
        hideAuthorAndDate = obj["hideAuthorAndDate"]?.asValue()?.boolValue(),
        withBranchTags = obj["withBranchTags"]?.asValue()?.boolValue(),
        reviewId = obj["reviewId"]?.asValue()?.stringValue(),
    )
}

/**
 * The registry's result, null included, is returned unchanged.
 */
internal suspend fun JsonElement.parse_RefNullable_RepositoryCommitRecord(context: CallContext): Ref<RepositoryCommitRecord>? { return context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_RepositoryCommitRecord(ctx) } }

fun ReviewCreatedEvent.jsonify_ReviewCreatedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        run {
            val commits = this@jsonify_ReviewCreatedEvent.commits
            // When commits is null the "commits" key is left out entirely rather than written as
            // null or an empty array.
            if (commits != null) {
                __builder.putArray("commits") {
                    for (item in commits) {
                        run {
                            pushValue {
                                value {
                                    item.jsonify_UnfurlDetailsCommit(this, __registry)
                                }
                            }
                        }

                    }
                }
            }
        }

    }

    run {
        run {
            val description = this@jsonify_ReviewCreatedEvent.description
            // A null description likewise omits the key.
            if (description != null) {
                __builder.putValue("description") {
                    value {
                        description.jsonify_CodeReviewDescription(this, __registry)
                    }
                }
            }
        }

    }

    run {
        run {
            // This array is always written, as [] when the list is empty, and each entry is only
            // the reference's selector.
            __builder.putArray("descriptionEditedByProfileIds") {
                for (item in this@jsonify_ReviewCreatedEvent.descriptionEditedByProfileIds) {
                    run {
                        push(item.selector())
                    }

                }
            }
        }

    }

    run {
        __builder.put("projectKey", projectKey)
    }

    run {
        __builder.put("reviewId", reviewId)
    }

    run {
        __builder.put("reviewNumber", reviewNumber)
    }

    run {
        run {
            __builder.putValue("reviewType") {
                // Unlike commits and description, putValue runs even when reviewType is null; the
                // value block then writes nothing.
                this@jsonify_ReviewCreatedEvent.reviewType?.jsonify_ReviewType(this, __registry)
            }
        }

    }

}


suspend fun JsonElement.parse_ReviewFilter(context: CallContext): ReviewFilter {
    return run { with(asObject()) { return ReviewFilter(get("ref")?.let { val v = it; v.parse_RefNullable_CodeReviewRecord(context) }) } }
}

fun ReviewFilter.jsonify_ReviewFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        run {
            val value = ref
            // A null ref omits "ref", and parse_ReviewFilter maps a missing "ref" back to null, so
            // the round trip holds.
            if (value != null) {
                val selector = value.selector()
                __builder.put("ref", selector)
            }
        }

    }

}


internal suspend fun JsonElement.parse_RepositoryCommitRecord(context: CallContext): RepositoryCommitRecord {
    // A missing id, repositoryId, repositoryName, revision, date or arenaId throws
    // NullPointerException via !!. Every other absent field becomes null.
    return run { with(asObject()) { return RepositoryCommitRecord(id = get("id")!!.asValue().stringValue(), repositoryId = get("repositoryId")!!.asValue().stringValue(), repositoryName = get("repositoryName")!!.asValue().stringValue(), revision = get("revision")!!.asValue().stringValue(), message = get("message")?.asValue()?.stringValue(), date = get("date")!!.let { val v = it; v.parse_KDateTime(context).aDateTime }, authorName = get("authorName")?.asValue()?.stringValue(), authorEmail = get("authorEmail")?.asValue()?.stringValue(), committerName = get("committerName")?.asValue()?.stringValue(), committerEmail = get("committerEmail")?.asValue()?.stringValue(), authorProfile = get("authorProfile")?.let { val v = it; v.parse_RefNullable_TD_MemberProfile(context) }, temporaryId = get("temporaryId")?.asValue()?.stringValue(), arenaId = get("arenaId")!!.asValue().stringValue()) } }
}

internal suspend fun JsonElement.parse_List_Ref_RepositoryCommitRecord(context: CallContext): List<Ref<RepositoryCommitRecord>> {
  // Elements that parse to null are dropped from the result
  return this.asArray().mapNotNull { __element -> __element.parse_RefNullable_RepositoryCommitRecord(context) }
}

internal fun JsonElement.parse_ReviewRevisionsChangedType(context: CallContext): ReviewRevisionsChangedType {
  // The string must equal a constant name exactly, as jsonify_ReviewRevisionsChangedType writes it
  // with name; valueOf throws IllegalArgumentException for any other string, so an unknown type
  // fails the whole event.
  return ReviewRevisionsChangedType.valueOf(this.asValue().stringValue())
}

/**
 * "commits" and "changeType" are required, and the !! throws if either key is absent; "projectKey"
 * and "review" become null when missing.
 */
suspend fun JsonElement.parse_ReviewRevisionsChangedEvent(context: CallContext): ReviewRevisionsChangedEvent = ReviewRevisionsChangedEvent(
  commits = this.asObject()["commits"]!!.parse_List_Ref_RepositoryCommitRecord(context),
  changeType = this.asObject()["changeType"]!!.parse_ReviewRevisionsChangedType(context),
  projectKey = this.asObject()["projectKey"]?.asValue()?.stringValue(),
  review = this.asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context)
)

internal fun ReviewRevisionsChangedType.jsonify_ReviewRevisionsChangedType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.value(this.name)
}

fun ReviewRevisionsChangedEvent.jsonify_ReviewRevisionsChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  with(__builder) {
    "changeType".putValue {
      this@jsonify_ReviewRevisionsChangedEvent.changeType?.let { __item -> __item.jsonify_ReviewRevisionsChangedType(this, __registry) }
    }
    "commits".putArray {
      this@jsonify_ReviewRevisionsChangedEvent.commits.forEach { __item -> this.push(__item.selector()) }
    }
    // A null projectKey or review is left out rather than written as null, and the parser reads an
    // absent key back as null.
    this@jsonify_ReviewRevisionsChangedEvent.projectKey?.let { __item -> __builder.put("projectKey", __item) }
    this@jsonify_ReviewRevisionsChangedEvent.review?.let { __item -> __builder.put("review", __item.selector()) }
  }
}

/**
 * "state" is required and a missing key throws, while a missing "review" yields null.
 */
suspend fun JsonElement.parse_ReviewStateChangedEvent(context: CallContext): ReviewStateChangedEvent = ReviewStateChangedEvent(
  state = this.asObject()["state"]!!.parse_CodeReviewState(context),
  review = this.asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context)
)

fun ReviewStateChangedEvent.jsonify_ReviewStateChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  with(__builder) {
    this@jsonify_ReviewStateChangedEvent.review?.let { __item -> __builder.put("review", __item.selector()) }
    "state".putValue {
      this@jsonify_ReviewStateChangedEvent.state?.let { __item -> __item.jsonify_CodeReviewState(this, __registry) }
    }
  }
}

/**
 * Both titles are required; jsonify always writes both, so its own output never lacks either key.
 */
suspend fun JsonElement.parse_ReviewTitleChangedEvent(context: CallContext): ReviewTitleChangedEvent = ReviewTitleChangedEvent(
  oldTitle = this.asObject()["oldTitle"]!!.asValue().stringValue(),
  newTitle = this.asObject()["newTitle"]!!.asValue().stringValue()
)

fun ReviewTitleChangedEvent.jsonify_ReviewTitleChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.put("newTitle", this.newTitle)
  __builder.put("oldTitle", this.oldTitle)
}

internal fun JsonElement.parse_ReviewerChangedType(context: CallContext): ReviewerChangedType {
  // As with parse_ReviewRevisionsChangedType, an unknown name makes valueOf throw.
  return ReviewerChangedType.valueOf(this.asValue().stringValue())
}

public suspend fun JsonElement.parse_ReviewerChangedEvent(context: CallContext): circlet.code.api.ReviewerChangedEvent {
    // Every required key uses !!, so a missing key throws NullPointerException instead of
    // producing a partial event.
    val uid = this.asObject()["uid"]!!.parse_Ref_TD_MemberProfile(context)
    val changeType: circlet.code.api.ReviewerChangedType = this.asObject()["changeType"]!!.parse_ReviewerChangedType(context)
    return circlet.code.api.ReviewerChangedEvent(uid = uid,
        changeType = changeType) 
} 

internal fun circlet.code.api.ReviewerChangedType.jsonify_ReviewerChangedType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum is written by its constant name, so renaming a constant changes the JSON output.
    __builder.value(name)
}

public fun circlet.code.api.ReviewerChangedEvent.jsonify_ReviewerChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val changeTypePutContext = __builder.putContext("changeType")
    // When changeType is null, nothing is written through the context taken for "changeType".
    changeType?.let { 
        it.jsonify_ReviewerChangedType(changeTypePutContext, __registry)
    }
    // uid is written as its selector value, not as a nested object.
    __builder.put("uid", uid.selector())
}

internal suspend fun JsonElement.parse_GitCommitInfoWithChanges(context: CallContext): circlet.client.api.GitCommitInfoWithChanges {
    val commit: circlet.client.api.GitCommitInfo = this.asObject()["commit"]!!.parse_GitCommitInfo(context)
    val changes: circlet.client.api.GitCommitChanges = this.asObject()["changes"]!!.parse_GitCommitChanges(context)
    return circlet.client.api.GitCommitInfoWithChanges(commit = commit,
        changes = changes) 
} 

public suspend fun JsonElement.parse_SRepoCommitsWebhookEvent(context: CallContext): circlet.code.api.SRepoCommitsWebhookEvent {
    val projectKey: circlet.client.api.ProjectKey = this.asObject()["projectKey"]!!.parse_ProjectKey(context)
    // repository must be a JSON primitive because asValue is applied before stringValue.
    val repository: String = (this.asObject()["repository"]!!.asValue()).stringValue()
    val commit: circlet.client.api.GitCommitInfoWithChanges = this.asObject()["commit"]!!.parse_GitCommitInfoWithChanges(context)
    return circlet.code.api.SRepoCommitsWebhookEvent(projectKey = projectKey,
        repository = repository,
        commit = commit) 
} 

internal fun circlet.client.api.GitCommitInfoWithChanges.jsonify_GitCommitInfoWithChanges(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val changesPutContext = __builder.putContext("changes")
    val changesPutContextJbNode = changesPutContext.factory.objectNode() 
    // The fields are written into a fresh object node first and attached to the parent only
    // afterwards.
    val changesPutContextNested = JsonBuilderContext(changesPutContextJbNode, changesPutContext.factory, changesPutContext.mapper)
    changes?.let { 
        it.jsonify_GitCommitChanges(changesPutContextNested, __registry)
    }
    // nodeSetter runs whether or not changes is null, so "changes" always gets an object node,
    // empty when nothing was written into it.
    changesPutContext.nodeSetter(changesPutContextJbNode)
    val commitPutContext = __builder.putContext("commit")
    val commitPutContextJbNode = commitPutContext.factory.objectNode() 
    val commitPutContextNested = JsonBuilderContext(commitPutContextJbNode, commitPutContext.factory, commitPutContext.mapper)
    commit?.let { 
        it.jsonify_GitCommitInfo(commitPutContextNested, __registry)
    }
    commitPutContext.nodeSetter(commitPutContextJbNode)
}

public fun circlet.code.api.SRepoCommitsWebhookEvent.jsonify_SRepoCommitsWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val commitPutContext = __builder.putContext("commit")
    val commitPutContextJbNode = commitPutContext.factory.objectNode() 
    val commitPutContextNested = JsonBuilderContext(commitPutContextJbNode, commitPutContext.factory, commitPutContext.mapper)
    commit?.let { 
        it.jsonify_GitCommitInfoWithChanges(commitPutContextNested, __registry)
    }
    // As with "changes", "commit" receives an object node even when commit is null.
    commitPutContext.nodeSetter(commitPutContextJbNode)
    val projectKeyPutContext = __builder.putContext("projectKey")
    val projectKeyPutContextJbNode = projectKeyPutContext.factory.objectNode() 
    val projectKeyPutContextNested = JsonBuilderContext(projectKeyPutContextJbNode, projectKeyPutContext.factory, projectKeyPutContext.mapper)
    projectKey?.let { 
        it.jsonify_ProjectKey(projectKeyPutContextNested, __registry)
    }
    // projectKey is written as a nested object, while repository below is a plain string value.
    projectKeyPutContext.nodeSetter(projectKeyPutContextJbNode)
    __builder.put("repository", repository)
}

internal suspend fun JsonElement.parse_RepoHeadsChange(context: CallContext): circlet.code.api.RepoHeadsChange {
    val name: String = (this.asObject()["name"]!!.asValue()).stringValue()
    val oldId: String = (this.asObject()["oldId"]!!.asValue()).stringValue()
    val newId: String = (this.asObject()["newId"]!!.asValue()).stringValue()
    // Unlike name, oldId and newId, force is optional: a missing key or a JSON null leaves it null
    // instead of throwing.
    val force: Boolean? = this.asObject()["force"]?.asValue()?.boolValue()
    return circlet.code.api.RepoHeadsChange(name = name,
        oldId = oldId,
        newId = newId,
        force = force) 
}

// Parsers and serializers for the repository heads, commits and webhook event types.
internal suspend fun JsonElement.parse_List_RepoHeadsChange(context: CallContext) : List<RepoHeadsChange> {
    return asArray().map { it.parse_RepoHeadsChange(context) }
}

internal suspend fun JsonElement.parse_List_GitCommitInfoWithChanges(context: CallContext) : List<GitCommitInfoWithChanges> {
    return asArray().map { it.parse_GitCommitInfoWithChanges(context) }
}

internal suspend fun JsonElement.parse_RepoChanges(context: CallContext) : RepoChanges {
    // The heads, commits and totalNewCommits keys must all be present; absence of any one throws.
    val headsJson = asObject()["heads"]!!
    val heads = headsJson.parse_List_RepoHeadsChange(context)
    val commitsJson = asObject()["commits"]!!
    val commits = commitsJson.parse_List_GitCommitInfoWithChanges(context)
    val totalNewCommitsJson = asObject()["totalNewCommits"]!!
    val totalNewCommits = totalNewCommitsJson.asValue().intValue()
    return RepoChanges(heads, commits, totalNewCommits)
}

suspend fun JsonElement.parse_SRepoHeadsWebhookEvent(context: CallContext): SRepoHeadsWebhookEvent {
    // Every key is required here; a missing one fails the `!!` with a NullPointerException instead
    // of falling back to a default.
    val projectKeyJson = asObject()["projectKey"]!!
    val projectKey = projectKeyJson.parse_ProjectKey(context)
    val repositoryJson = asObject()["repository"]!!
    val repository = repositoryJson.asValue().stringValue()
    val changesJson = asObject()["changes"]!!
    val changes = changesJson.parse_RepoChanges(context)
    return SRepoHeadsWebhookEvent(projectKey, repository, changes)
}

internal fun RepoHeadsChange.jsonify_RepoHeadsChange(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val force = force
    // A null force is left out entirely rather than written as null, so the output then has no
    // "force" key.
    if (force != null) {
        builder.put("force", force)
    }
    builder.put("name", name)
    builder.put("newId", newId)
    builder.put("oldId", oldId)
}

/**
 * Commits are written before heads, the reverse of the parsing order, which is harmless only
 * because the parser looks fields up by name.
 */
internal fun RepoChanges.jsonify_RepoChanges(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.putArray("commits") {
        commits.forEach { commit ->
            pushValue {
                value {
                    commit.jsonify_GitCommitInfoWithChanges(this, registry)
                }
            }
        }
    }
    builder.putArray("heads") {
        heads.forEach { head ->
            pushValue {
                value {
                    head.jsonify_RepoHeadsChange(this, registry)
                }
            }
        }
    }
    builder.put("totalNewCommits", totalNewCommits)
}

public fun SRepoHeadsWebhookEvent.jsonify_SRepoHeadsWebhookEvent(__builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry) {

    run {
        val changesContext = __builder.putContext(P_changes)
        val changesNode =  changesContext.factory.objectNode()
        val changesBuilderContext = JsonBuilderContext(changesNode, changesContext.factory, changesContext.mapper)

        changes?.let {
            it.jsonify_RepoChanges(changesBuilderContext, __registry)
        }
        // The node is set even when changes is null, so a null value is written as an empty
        // object, not omitted.
        changesContext.nodeSetter(changesNode)
    }
    
    run {
        val projectKeyContext = __builder.putContext(P_projectKey)
        val projectKeyNode =  projectKeyContext.factory.objectNode()
        val projectKeyBuilderContext = JsonBuilderContext(projectKeyNode, projectKeyContext.factory, projectKeyContext.mapper)

        projectKey?.let {
            it.jsonify_ProjectKey(projectKeyBuilderContext, __registry)
        }
        // As with changes, a null projectKey is written as an empty object.
        projectKeyContext.nodeSetter(projectKeyNode)
    }
    __builder.put(P_repository, repository)
}

internal fun JsonElement.parse_SafeMergeState(context: CallContext): SafeMergeState {
    // Reads the constant name written by jsonify_SafeMergeState; an unknown or renamed name makes
    // valueOf throw.
    return SafeMergeState. valueOf(asValue().stringValue())
}internal suspend fun JsonElement.parse_SafeMergeCheck(context: CallContext): SafeMergeCheck {
    return when(asObject()["className"]?.asValue()?.stringValue()) {
        "External" -> SafeMergeCheck. External(taskId = asObject()[P_taskId]!!.asValue().stringValue())
        "Job" -> SafeMergeCheck. Job(executionId = asObject()[P_executionId]!!.asValue().stringValue())
        // A missing or unrecognized className throws rather than returning a default.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}internal suspend fun JsonElement.parse_List_SafeMergeCheck(context: CallContext): List<SafeMergeCheck> {
    // Order is kept, and one bad element fails the whole list.
    return asArray().map {
        it.parse_SafeMergeCheck(context)
    }
}internal suspend fun JsonElement.parse_SafeMerge(context: CallContext): SafeMerge {
    return SafeMerge(state = asObject()[P_state]!!.parse_SafeMergeState(context), mergeCommitId =
    asObject()[P_mergeCommitId]!!.asValue().stringValue(), checks = asObject()[P_checks]!!.parse_List_SafeMergeCheck(context),
    mergeOptions = asObject()[P_mergeOptions]!!.let {
        it.parse_MergeSelectOptions(context)
    })
}public suspend fun JsonElement.parse_SafeMergeRecord(context: CallContext): SafeMergeRecord {
    // Missing required fields throw through !!. Only safeMerge and temporaryId may be absent, and
    // they parse to null.
    return SafeMergeRecord(arenaId = asObject()[P_arenaId]!!.asValue().stringValue(), id =
    asObject()[P_id]!!.asValue().stringValue(), safeMerge = asObject()[P_safeMerge]?.let {
        it.parse_SafeMerge(context)
    }, archived = asObject()[P_archived]!!.asValue().boolValue(), temporaryId = asObject()[P_temporaryId]?.asValue()?.stringValue())
}
internal fun SafeMergeCheck.jsonify_SafeMergeCheck(__builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry) {

    // The class's simple name is written as the discriminator, and parse_SafeMergeCheck matches
    // only "External" and "Job", so renaming either subclass breaks reading of existing data.
    __builder.put(P_className, this::class.simpleName!!)
    when(this) {
        is SafeMergeCheck. External -> {
            __builder.put(P_taskId, taskId)
        }
        is SafeMergeCheck. Job -> {
            __builder.put(P_executionId, executionId)
        }
    }
}
internal fun SafeMergeState.jsonify_SafeMergeState(__builder: JsonValueBuilderContext,
        __registry: ExtendableSerializationRegistry) {

    __builder.value(name)
}

/////////////////////////////////////////////////////////////////////////////
private const val P_className = "className"
private const val P_taskId = "taskId"
private const val P_executionId = "executionId"
private const val P_state = "state"
private const val P_mergeCommitId = "mergeCommitId"
private const val P_checks = "checks"
private const val P_mergeOptions = "mergeOptions"
private const val P_arenaId = "arenaId"
private const val P_id = "id"
private const val P_safeMerge = "safeMerge"
private const val P_archived = "archived"
private const val P_temporaryId = "temporaryId"
private const val P_changes = "changes"
private const val P_projectKey = "projectKey"
private const val P_repository = "repository"

// Parsing and JSON serialization of code-review API types.

// ----------------------------------------------------------------------------------------------------------

// <class SafeMerge>

internal fun SafeMerge.jsonify_SafeMerge(
  __builder: JsonBuilderContext,
  __registry: ExtendableSerializationRegistry
) {
  val checks = __builder.factory.arrayNode()
  __builder.__node.set<JsonNode>("checks", checks)
  val checks_Builder = JsonArrayBuilderContext(checks, __builder.factory, __builder.mapper)
  for (item in this.checks) {
    // Each check is built in its own object node and then appended, so the array keeps the order
    // of the checks list.
    val itemCtx = checks_Builder.pushContext()
    val item_Builder = JsonBuilderContext(itemCtx.factory.objectNode(), itemCtx.factory, itemCtx.mapper)
    item.jsonify_SafeMergeCheck(item_Builder, __registry)
    itemCtx.nodeSetter(item_Builder.__node)
  }
  __builder.put("mergeCommitId", this.mergeCommitId)
  val mergeOptions = __builder.putContext("mergeOptions")
  val mergeOptions_Builder = JsonBuilderContext(mergeOptions.factory.objectNode(), mergeOptions.factory, mergeOptions.mapper)
  val nullableMergeOptions = this.mergeOptions
  if (nullableMergeOptions != null) {
    nullableMergeOptions.jsonify_MergeSelectOptions(mergeOptions_Builder, __registry)
  }
  // This setter runs even when mergeOptions is null, so the key then holds an empty object instead
  // of being left out.
  mergeOptions.nodeSetter(mergeOptions_Builder.__node)
  val state = __builder.putContext("state")
  val nullableState = this.state
  // When state is null, nothing is serialized into the context taken for "state".
  if (nullableState != null) {
    nullableState.jsonify_SafeMergeState(state, __registry)
  }
}

// </class SafeMerge>

// <class SafeMergeRecord>

public fun SafeMergeRecord.jsonify_SafeMergeRecord(
  __builder: JsonBuilderContext,
  __registry: ExtendableSerializationRegistry
) {
  __builder.put("archived", this.archived)
  __builder.put("arenaId", this.arenaId)
  __builder.put("id", this.id)
  val safeMerge = this.safeMerge
  // A null safeMerge leaves the key out entirely, as temporaryId does below. This differs from
  // mergeOptions inside SafeMerge.
  if (safeMerge != null) {
    val safeMerge_Builder = __builder.putContext("safeMerge")
    val safeMerge_Builder_Holder = JsonBuilderContext(safeMerge_Builder.factory.objectNode(), safeMerge_Builder.factory, safeMerge_Builder.mapper)
    if (safeMerge != null) {
      safeMerge.jsonify_SafeMerge(safeMerge_Builder_Holder, __registry)
    }
    safeMerge_Builder.nodeSetter(safeMerge_Builder_Holder.__node)
  }
  val temporaryId = this.temporaryId
  if (temporaryId != null) {
    __builder.put("temporaryId", temporaryId)
  }
}

// </class SafeMergeRecord>

// <class PlainSnippet>

internal suspend fun JsonElement.parse_PlainSnippet(context: CallContext): CodeDiscussionSnippet.PlainSnippet {
  // A missing "lines" key throws rather than giving an empty list.
  val lines = (this.asObject()["lines"])!!
  val lines_Value = lines.parse_List_CodeLine(context)
  return CodeDiscussionSnippet.PlainSnippet(lines = lines_Value)
}

// </class PlainSnippet>

public suspend fun JsonElement.parse_SearchFileContentDetails(
  context: CallContext
): SearchFileContentDetails {
  // Every field is required. A missing key makes !! throw NullPointerException, and later fields
  // are not read.
  val projectKey = (this.asObject()["projectKey"])!!
  val projectKey_Value = projectKey.parse_ProjectKey(context)
  val repository = (this.asObject()["repository"])!!
  val repository_Value = repository.asValue().stringValue()
  val file = (this.asObject()["file"])!!
  val file_Value = file.parse_GitFile(context)
  val line = (this.asObject()["line"])!!
  val line_Value = line.asValue().intValue()
  val snippet = (this.asObject()["snippet"])!!
  // The snippet is always parsed as a PlainSnippet. No other CodeDiscussionSnippet variant is
  // accepted here.
  val snippet_Value = snippet.parse_PlainSnippet(context)
  return SearchFileContentDetails(projectKey = projectKey_Value, repository = repository_Value, file = file_Value, line = line_Value, snippet = snippet_Value)
}

/**
 * Writes the snippet's fields into the builder's current object rather than creating a new one.
 * The caller supplies the enclosing "snippet" node.
 */
internal fun CodeDiscussionSnippet.PlainSnippet.jsonify_PlainSnippet(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val plainSnippet = this
    val arrayNode = builder.__factory.arrayNode()
    // "lines" is always written, as an empty array when the snippet has no lines.
    builder.__node.set<JsonNode>("lines", arrayNode)
    val lines = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
    for (lines_i in (plainSnippet.lines)) {
        // Each element gets its own context from the array builder, and its object is attached
        // only after it is fully filled. The output array keeps the input list order.
        val lines_i_ctx = lines.pushContext()
        val lines_i_node = lines_i_ctx.factory.objectNode()
        val lines_i_builder = JsonBuilderContext(lines_i_node, lines_i_ctx.factory, lines_i_ctx.mapper)
        lines_i.jsonify_CodeLine(lines_i_builder, registry)
        lines_i_ctx.nodeSetter.invoke(lines_i_node)
    }
    
    val folds = plainSnippet.folds
    // A null folds list leaves the "folds" key out entirely, while an empty list writes an empty
    // array. Readers can therefore tell the two apart.
    if (folds != null) {
        val arrayNode_1 = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("folds", arrayNode_1)
        val folds_1 = JsonArrayBuilderContext(arrayNode_1, builder.__factory, builder.__mapper)
        for (folds_i in folds) {
            val folds_i_ctx = folds_1.pushContext()
            val folds_i_node = folds_i_ctx.factory.objectNode()
            val folds_i_builder = JsonBuilderContext(folds_i_node, folds_i_ctx.factory, folds_i_ctx.mapper)
            folds_i.jsonify_CodeFold(folds_i_builder, registry)
            folds_i_ctx.nodeSetter.invoke(folds_i_node)
        }
        
    }
    
    val widgets = plainSnippet.widgets
    // Like folds: null omits the key, and an empty list gives an empty array.
    if (widgets != null) {
        val arrayNode_2 = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("widgets", arrayNode_2)
        val widgets_1 = JsonArrayBuilderContext(arrayNode_2, builder.__factory, builder.__mapper)
        for (widgets_i in widgets) {
            val widgets_i_ctx = widgets_1.pushContext()
            val widgets_i_node = widgets_i_ctx.factory.objectNode()
            val widgets_i_builder = JsonBuilderContext(widgets_i_node, widgets_i_ctx.factory, widgets_i_ctx.mapper)
            widgets_i.jsonify_CodeMDWidget(widgets_i_builder, registry)
            widgets_i_ctx.nodeSetter.invoke(widgets_i_node)
        }
        
    }
    
}

public fun SearchFileContentDetails.jsonify_SearchFileContentDetails(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val searchFileContentDetails = this
    // The nested objects are always written; they stay empty when the value is null
    val file_ctx = builder.putContext("file")
    val file_node = file_ctx.factory.objectNode()
    val file_builder = JsonBuilderContext(file_node, file_ctx.factory, file_ctx.mapper)
    val file = searchFileContentDetails.file
    if (file != null) {
        file.jsonify_GitFile(file_builder, registry)
    }
    
    file_ctx.nodeSetter.invoke(file_node)
    // "line" and "repository" are written as plain values, not nested objects.
    builder.put("line", searchFileContentDetails.line)
    val projectKey_ctx = builder.putContext("projectKey")
    val projectKey_node = projectKey_ctx.factory.objectNode()
    val projectKey_builder = JsonBuilderContext(projectKey_node, projectKey_ctx.factory, projectKey_ctx.mapper)
    val projectKey = searchFileContentDetails.projectKey
    if (projectKey != null) {
        projectKey.jsonify_ProjectKey(projectKey_builder, registry)
    }
    
    projectKey_ctx.nodeSetter.invoke(projectKey_node)
    builder.put("repository", searchFileContentDetails.repository)
    val snippet_ctx = builder.putContext("snippet")
    val snippet_node = snippet_ctx.factory.objectNode()
    val snippet_builder = JsonBuilderContext(snippet_node, snippet_ctx.factory, snippet_ctx.mapper)
    val snippet = searchFileContentDetails.snippet
    if (snippet != null) {
        snippet.jsonify_PlainSnippet(snippet_builder, registry)
    }
    
    snippet_ctx.nodeSetter.invoke(snippet_node)
}

public suspend fun JsonElement.parse_UnfurlDetailsCodeReview(context: CallContext): UnfurlDetailsCodeReview { val unfurlDetailsCodeReview = this
    // "review" and "withBranchPair" are required: a missing key fails on !! with a
    // NullPointerException. Every other field becomes null when its key is absent.
    return UnfurlDetailsCodeReview((unfurlDetailsCodeReview.asObject().get("review")!!).parse_Ref_CodeReviewRecord(context), unfurlDetailsCodeReview.asObject().get("withIcon")?.asValue()?.boolValue(), unfurlDetailsCodeReview.asObject().get("withBranchPair")!!.asValue().boolValue(), unfurlDetailsCodeReview.asObject().get("defaultBranchInRepo")?.asValue()?.stringValue(), unfurlDetailsCodeReview.asObject().get("hideIfCannotResolve")?.asValue()?.boolValue(), unfurlDetailsCodeReview.asObject().get("reviewState")?.let({ it.parse_CodeReviewStateNullable(context) }), unfurlDetailsCodeReview.asObject().get("isMerged")?.asValue()?.boolValue())
}

/**
 * valueOf needs the exact enum constant name, which the writer emits via name. Any other string
 * throws IllegalArgumentException.
 */
internal fun JsonElement.parse_MessageType(context: CallContext): MessageType {
    return MessageType.valueOf(this.asValue().stringValue())
}

/**
 * Both "type" and "message" are required; a missing key fails on the !! with a
 * NullPointerException.
 */
suspend fun JsonElement.parse_UpsourceImportMessage(context: CallContext): UpsourceImportMessage {
    return UpsourceImportMessage(
        this.asObject()["type"]!!.parse_MessageType(context),
        this.asObject()["message"]!!.asValue().stringValue()
    )
}

internal fun MessageType.jsonify_MessageType(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit = __builder.value(name)

fun UpsourceImportMessage.jsonify_UpsourceImportMessage(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("message", this.message)
    with(__builder) {
        "type".putValue {
            this@jsonify_UpsourceImportMessage.type?.jsonify_MessageType(this, __registry)
        }
    }
}

suspend fun JsonElement.parse_CFCommitIdentifier(context: CallContext): CFCommitIdentifier {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    when(className) {
        "CommitHash" ->
            return CFCommitIdentifier.CommitHash(this.asObject()["commitHash"]!!.asValue().stringValue())
        "Full" ->
            return CFCommitIdentifier.Full(
                this.asObject()["project"]!!.parse_ProjectIdentifier(context),
                this.asObject()["repository"]!!.asValue().stringValue(),
                this.asObject()["commitHash"]!!.asValue().stringValue())
    }
    // Reached when "className" is absent or matches no handled subclass. This throws
    // IllegalStateException rather than returning a default.
    error(if (className == null) "Class name is not found" else "Class name is not recognized")
}

fun CFCommitIdentifier.jsonify_CFCommitIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The simple class name is written as "className", and the parser dispatches on the literals
    // "CommitHash" and "Full". Renaming either subclass stops previously written JSON from
    // parsing.
    val clazz = this::class.simpleName!!
    __builder.put("className", clazz)
    when(this) {
        is CFCommitIdentifier.CommitHash -> {
            __builder.put("commitHash", this.commitHash)
        }
        is CFCommitIdentifier.Full -> {
            __builder.put("commitHash", this.commitHash)
            with(__builder) {
                "project".putValue {
                    value {
                        this@jsonify_CFCommitIdentifier.project?.jsonify_ProjectIdentifier(this, __registry)
                    }
                }
            }
            __builder.put("repository", this.repository)
        }
    }
}

/**
 * Every field except "authorProfile" is required, and a missing key throws on the !!.
 */
internal suspend fun JsonElement.parse_CommitInfo(context: CallContext): CommitInfo {
    return CommitInfo(
        this.asObject()["project"]!!.parse_Ref_PR_Project(context),
        this.asObject()["repository"]!!.asValue().stringValue(),
        this.asObject()["commitId"]!!.asValue().stringValue(),
        this.asObject()["message"]!!.asValue().stringValue(),
        this.asObject()["commitDate"]!!.let { aDateTime(it.asValue().longValue()) },
        this.asObject()["authorName"]!!.asValue().stringValue(),
        this.asObject()["authorEmail"]!!.asValue().stringValue(),
        this.asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context)
    )
}

suspend fun JsonElement.parse_CFCommitInfoBase(context: CallContext): CFCommitInfoBase {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    when(className) {
        "CFCommitInfo" ->
            return CFCommitInfoBase.CFCommitInfo(
                this.asObject()["commit"]!!.parse_CommitInfo(context)
            )
        "PermissionDenied" ->
            return CFCommitInfoBase.PermissionDenied(this.asObject()["commitHash"]!!.asValue().stringValue())
    }
    // Same rule as the commit identifier parser: a missing or unknown "className" throws
    // IllegalStateException.
    error(if (className == null) "Class name is not found" else "Class name is not recognized")
}

internal fun CommitInfo.jsonify_CommitInfo(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("authorEmail", this.authorEmail)
    __builder.put("authorName", this.authorName)
    // "authorProfile" is written only when present. The parser reads it with ?., so an absent key
    // comes back as null.
    this.authorProfile?.let { authorProfile ->
        __builder.put("authorProfile", authorProfile.selector())
    }
    // The date is stored as epoch milliseconds and read back with aDateTime(longValue), so 1000
    // written here parses as aDateTime(1000).
    __builder.put("commitDate", this.commitDate.millis)
    __builder.put("commitId", this.commitId)
    __builder.put("message", this.message)
    __builder.put("project", this.project.selector())
    __builder.put("repository", this.repository)
}

// Functions that serialize and parse the VCS commit custom field scopes, scope inputs,
// commit identifiers and commit input values.

fun CFCommitInfoBase.jsonify_CFCommitInfoBase(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The subclass's simple name is written as "className", and the parsers match these exact
    // strings. Renaming a subclass therefore changes the JSON format.
    val typeName = this::class.simpleName!!
    __builder.put("className", typeName)
    when (this) {
        is CFCommitInfoBase.CFCommitInfo -> {
            __builder.putContext("commit").value {
                this@jsonify_CFCommitInfoBase.commit?.jsonify_CommitInfo(this, __registry)
            }
        }
        is CFCommitInfoBase.PermissionDenied -> {
            __builder.put("commitHash", this@jsonify_CFCommitInfoBase.commitHash)
        }
    }
}

suspend fun JsonElement.parse_VcsCFScope(context: CallContext): VcsCFScope {
    // A missing "className" and an unrecognised one fail with different messages. Keep the "null"
    // branch ahead of "else" so that distinction stays.
    return when (asObject()["className"]?.asValue()?.stringValue()) {
        "Project" -> {
            // A missing "project" key fails on the not-null assertion rather than with the
            // class-name errors above.
            val project = asObject()["project"]!!.parse_Ref_PR_Project(context)
            VcsCFScope.Project(
                project = project
            )
        }
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

fun VcsCFScope.jsonify_VcsCFScope(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val typeName = this::class.simpleName!!
    __builder.put("className", typeName)
    when (this) {
        is VcsCFScope.Project -> {
            __builder.put("project", this@jsonify_VcsCFScope.project.selector())
        }
    }
}

suspend fun JsonElement.parse_VcsCFScopeInput(context: CallContext): VcsCFScopeInput {
    return when (asObject()["className"]?.asValue()?.stringValue()) {
        "Project" -> {
            val projectId = asObject()["projectId"]!!.asValue().stringValue()
            VcsCFScopeInput.Project(
                projectId = projectId
            )
        }
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

fun VcsCFScopeInput.jsonify_VcsCFScopeInput(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val typeName = this::class.simpleName!!
    __builder.put("className", typeName)
    when (this) {
        is VcsCFScopeInput.Project -> {
            __builder.put("projectId", this@jsonify_VcsCFScopeInput.projectId)
        }
    }
}

suspend fun JsonElement.parse_VcsCommitCFFilter(context: CallContext): VcsCommitCFFilter {
    return VcsCommitCFFilter(
        query = asObject()["query"]!!.asValue().stringValue()
    )
}

fun VcsCommitCFFilter.jsonify_VcsCommitCFFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("query", this@jsonify_VcsCommitCFFilter.query)
}

/**
 * Unlike the scope parsers, an unknown or missing "className" gives null here instead of an error.
 * So an unrecognised commit identifier becomes an input value with no commit.
 */
internal suspend fun JsonElement.parse_CFCommitIdentifierNullable(context: CallContext): CFCommitIdentifier? {
    return when (asObject()["className"]?.asValue()?.stringValue()) {
        "CommitHash" -> {
            val commitHash = asObject()["commitHash"]!!.asValue().stringValue()
            CFCommitIdentifier.CommitHash(
                commitHash = commitHash
            )
        }
        "Full" -> {
            val project = asObject()["project"]!!.parse_ProjectIdentifier(context)
            val repository = asObject()["repository"]!!.asValue().stringValue()
            val commitHash = asObject()["commitHash"]!!.asValue().stringValue()
            CFCommitIdentifier.Full(
                project = project,
                repository = repository,
                commitHash = commitHash
            )
        }
        else -> null
    }
}

suspend fun JsonElement.parse_VcsCommitCFInputValue(context: CallContext): VcsCommitCFInputValue {
    return VcsCommitCFInputValue(
        commit = asObject()["commit"]?.parse_CFCommitIdentifierNullable(context)
    )
}

internal fun CFTag.jsonify_CFTag(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", this@jsonify_CFTag.name)
}

fun VcsCommitCFInputValue.jsonify_VcsCommitCFInputValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // When commit is null the "commit" key is omitted, and parsing then yields a null commit.
    this@jsonify_VcsCommitCFInputValue.commit?.let { commit ->
        __builder.putContext("commit").value {
            commit.jsonify_CFCommitIdentifier(this, __registry)
        }
    }
    // "isEmpty" and "tag" are written but never read back: parse_VcsCommitCFInputValue reads only
    // "commit".
    __builder.put("isEmpty", isEmpty())
    __builder.putContext("tag").value {
        this@jsonify_VcsCommitCFInputValue.tag?.jsonify_CFTag(this, __registry)
    }
}

public suspend fun JsonElement.parse_VcsCommitCFParameters(context: CallContext): VcsCommitCFParameters {
    // The "vcsCFScope" key must be present, or this throws, even though the writer may leave the
    // scope object empty.
    val vcsCFScope = this.asObject()["vcsCFScope"]!!.parse_VcsCFScope(context)
    return VcsCommitCFParameters(vcsCFScope)
}

public fun VcsCommitCFParameters.jsonify_VcsCommitCFParameters(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The nested object is always written; it stays empty when the scope is null
        "vcsCFScope".putValue {
            value {
                this@jsonify_VcsCommitCFParameters.vcsCFScope?.jsonify_VcsCFScope(this, __registry)
            }
        }
    }
}

public suspend fun JsonElement.parse_VcsCommitCFParametersInput(context: CallContext): VcsCommitCFParametersInput {
    val vcsCFScope = this.asObject()["vcsCFScope"]!!.parse_VcsCFScopeInput(context)
    return VcsCommitCFParametersInput(vcsCFScope)
}

public fun VcsCommitCFParametersInput.jsonify_VcsCommitCFParametersInput(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The nested object is always written; it stays empty when the scope is null
        "vcsCFScope".putValue {
            value {
                this@jsonify_VcsCommitCFParametersInput.vcsCFScope?.jsonify_VcsCFScopeInput(this, __registry)
            }
        }
    }
}

public suspend fun JsonElement.parse_VcsCommitCFType(context: CallContext): VcsCommitCFType {
    // The input is not read, so the "displayName" and "tag" written by the serializer below come
    // from the type itself.
    return VcsCommitCFType()
}

public fun VcsCommitCFType.jsonify_VcsCommitCFType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("displayName", this@jsonify_VcsCommitCFType.displayName)

        "tag".putValue {
            value {
                this@jsonify_VcsCommitCFType.tag?.jsonify_CFTag(this, __registry)
            }
        }
    }
}

public suspend fun JsonElement.parse_VcsCommitCFValue(context: CallContext): VcsCommitCFValue {
    // A missing "commit" key and a commit with an unrecognised "className" both produce a value
    // with a null commit.
    val commit = this.asObject()["commit"]?.parse_CFCommitInfoBaseNullable(context)
    return VcsCommitCFValue(commit)
}

// Picks the subtype by "className"; unknown or missing class names yield null
internal suspend fun JsonElement.parse_CFCommitInfoBaseNullable(context: CallContext): CFCommitInfoBase? {
    // Each known subtype requires its own field, "commit" or "commitHash", and throws when that
    // field is absent.
    return when (this.asObject()["className"]?.asValue()?.stringValue()) {
        "CFCommitInfo" -> CFCommitInfoBase.CFCommitInfo(this.asObject()["commit"]!!.parse_CommitInfo(context))
        "PermissionDenied" -> CFCommitInfoBase.PermissionDenied(this.asObject()["commitHash"]!!.asValue().stringValue())
        else -> null
    }
}

public fun VcsCommitCFValue.jsonify_VcsCommitCFValue(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The "commit" key is left out entirely when null, which the parser reads back as null.
        this@jsonify_VcsCommitCFValue.commit?.let { commit ->
            "commit".putValue {
                value {
                    commit.jsonify_CFCommitInfoBase(this, __registry)
                }
            }
        }

        // "isEmpty" is computed on output only; the parser ignores it.
        put("isEmpty", this@jsonify_VcsCommitCFValue.isEmpty())

        "tag".putValue {
            value {
                this@jsonify_VcsCommitCFValue.tag?.jsonify_CFTag(this, __registry)
            }
        }
    }
}

// Parser and serializer helpers for the commit-list custom field values,
// converting between their JSON form and their model form.

internal suspend fun JsonElement.parse_List_CFCommitIdentifier(context: CallContext): List<CFCommitIdentifier> =
    this.asArray().map { it.parse_CFCommitIdentifier(context) }

/**
 * Only "commits" is read back; the "isEmpty" and "tag" keys written by the jsonify function are
 * ignored on parse.
 */
suspend fun JsonElement.parse_VcsCommitListCFInputValue(context: CallContext): VcsCommitListCFInputValue {
    val __thisJson = this.asObject()
    // "commits" is required; a missing field fails here
    val __v_commits = __thisJson["commits"]!!.parse_List_CFCommitIdentifier(context)

    return VcsCommitListCFInputValue(__v_commits)
}

fun VcsCommitListCFInputValue.jsonify_VcsCommitListCFInputValue(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        "commits".putArray {
            // An empty commit list is written as an empty array, not omitted.
            commits.forEach {
                pushValue {
                    value {
                        // Inside value, this is the nested builder, so each identifier is written
                        // into its own array slot.
                        it.jsonify_CFCommitIdentifier(
                            this,
                            __registry
                        )
                    }
                }
            }
        }
        // The label is needed because inside with(__builder) a bare isEmpty() would resolve
        // against the builder rather than this input value.
        put("isEmpty", this@jsonify_VcsCommitListCFInputValue.isEmpty())
        // an absent tag is written as an empty object
        "tag".putValue {
            value {
                tag?.jsonify_CFTag(
                    this,
                    __registry
                )
            }
        }
    }
}

/**
 * The JSON is never read, so any element, even one carrying "displayName" or "tag", yields a fresh
 * default instance.
 */
suspend fun JsonElement.parse_VcsCommitListCFType(context: CallContext): VcsCommitListCFType {
    return VcsCommitListCFType()
}

fun VcsCommitListCFType.jsonify_VcsCommitListCFType(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("displayName", displayName)
        // an absent tag is written as an empty object
        "tag".putValue {
            value {
                tag?.jsonify_CFTag(
                    this,
                    __registry
                )
            }
        }
    }
}

internal suspend fun JsonElement.parse_List_CFCommitInfoBase(context: CallContext): List<CFCommitInfoBase> =
    this.asArray().map { it.parse_CFCommitInfoBase(context) }

suspend fun JsonElement.parse_VcsCommitListCFValue(context: CallContext): VcsCommitListCFValue {
    val __thisJson = this.asObject()
    // "commits" is required; a missing field fails here
    val __v_commits = __thisJson["commits"]!!.parse_List_CFCommitInfoBase(context)

    return VcsCommitListCFValue(__v_commits)
}

// JSON serialization of a VCS commit list custom field: the commits array, the isEmpty flag and the tag.
fun VcsCommitListCFValue.jsonify_VcsCommitListCFValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val __arr_commits = __builder.__factory.arrayNode()
    // The array is attached before filling; later commits still appear because the same node is
    // mutated. No commits gives an empty array.
    __builder.__node.set<JsonNode>("commits", __arr_commits)
    val __arrCtx_commits = JsonArrayBuilderContext(__arr_commits, __builder.__factory, __builder.__mapper)
    for (x in commits)
    {
        val ctx = __arrCtx_commits.pushContext()
        val o = ctx.factory.objectNode()
        val objCtx = JsonBuilderContext(o, ctx.factory, ctx.mapper)
        x.jsonify_CFCommitInfoBase(objCtx, __registry)
        // Each commit object is added only after it is filled, in list order.
        ctx.nodeSetter.invoke(o)
    }
    __builder.put("isEmpty", isEmpty())
    val __objCtx_tag = __builder.putContext("tag")
    val __o_tag = __objCtx_tag.factory.objectNode()
    val __objCtx_tag_inner = JsonBuilderContext(__o_tag, __objCtx_tag.factory, __objCtx_tag.mapper)
    val tag: CFTag? = this.tag
    if (tag != null)
    {
        tag.jsonify_CFTag(__objCtx_tag_inner, __registry)
    }
    // This runs even when tag is null, so a missing tag is written as an empty object rather than
    // omitted.
    __objCtx_tag.nodeSetter.invoke(__o_tag)
}

// Parsers for git graph layout lines and edges, and for commits with their graph.
internal suspend fun JsonElement.`parse_List_GitGraphLayoutEdge`(context: CallContext): List<GitGraphLayoutEdge> {
    return asArray().map {
        it.`parse_GitGraphLayoutEdge`(context)
    }
}

internal suspend fun JsonElement.`parse_GitGraphLayoutLine`(context: CallContext): GitGraphLayoutLine {
    // Both keys are required. A missing nodes or edges key throws rather than defaulting to an
    // empty list.
    return GitGraphLayoutLine(
        nodes = asObject()["nodes"]!!.`parse_List_GitGraphLayoutNode`(context),
        edges = asObject()["edges"]!!.`parse_List_GitGraphLayoutEdge`(context)
    )
}

/**
 * Every key read with !! is required, and a missing one throws NullPointerException. Only
 * linkedIssues and layout may be absent from the object; they then become null instead of failing.
 */
internal suspend fun JsonElement.`parse_GitCommitWithGraph`(context: CallContext): GitCommitWithGraph {
    return GitCommitWithGraph(
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.`parse_GitCommitInfo`(context),
        commitMessageUnfurls = asObject()["commitMessageUnfurls"]!!.`parse_List_Unfurl`(context),
        reviews = asObject()["reviews"]!!.`parse_List_Ref_CodeReviewRecord`(context),
        issueIds = asObject()["issueIds"]!!.`parse_List_String`(context),
        linkedIssues = asObject()["linkedIssues"]?.let { it.`parse_ListNullable_GenericIssueId`(context) },
        deployments = asObject()["deployments"]!!.`parse_List_Pair_String_StringNullable`(context),
        layout = asObject()["layout"]?.let { it.`parse_GitGraphLayoutLine`(context) },
        unreachable = asObject()["unreachable"]!!.asValue().boolValue()
    )
}

/**
 * Accepts only an object whose "discussion" key holds a reference. A missing key throws a
 * NullPointerException from the `!!`.
 */
internal suspend fun JsonElement.parse_CodeReviewDiscussionAddedFeedEvent(context: CallContext): CodeReviewDiscussionAddedFeedEvent = this.asObject().let {
        return CodeReviewDiscussionAddedFeedEvent(it.get("discussion")!!.let { it.parse_Ref_CodeReviewDiscussionRecord(context) })
    }

internal fun CodeReviewDiscussionAddedFeedEvent.jsonify_CodeReviewDiscussionAddedFeedEvent(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            // Writes only the selector of the referenced record, not the record
                            // itself. This matches the reference form that
                            // parse_Ref_CodeReviewDiscussionRecord reads back.
                            run { __builder.put("discussion", value.discussion.selector()) }
                    }

internal fun DiscussionCounter.jsonify_DiscussionCounter(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            run { __builder.put("acceptedSuggestedEdits", value.acceptedSuggestedEdits) }
                        
                        
                            run { __builder.put("rejectedSuggestedEdits", value.rejectedSuggestedEdits) }
                        
                        
                            run { __builder.put("resolved", value.resolved) }
                        
                        
                            run { __builder.put("total", value.total) }
                        
                        
                            run { __builder.put("unresolved", value.unresolved) }
                        
                        
                            run { __builder.put("unresolvedSuggestedEdits", value.unresolvedSuggestedEdits) }
                    }

public fun CodeReviewDiscussionCounter.jsonify_CodeReviewDiscussionCounter(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            run { __builder.put("archived", value.archived) }
                        
                        
                            run { __builder.put("arenaId", value.arenaId) }
                        
                        
                            // The "counter" key is written even when the counter is null, unlike
                            // "temporaryId", which is dropped when null.
                            run { with(__builder) { "counter".putValue { this.value { value.discussion?.let { value -> value.jsonify_DiscussionCounter(this, __registry) } } } } }
                        
                        
                            run { __builder.put("id", value.id) }
                        
                        
                            run { __builder.put("projectId", value.projectName) }
                        
                        
                            run { value.temporaryId?.let { value -> __builder.put("temporaryId", value) } }
                    }

public fun CodeReviewDiscussionRecord.jsonify_CodeReviewDiscussionRecord(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            run { __builder.put("archived", value.archived) }
                        
                        
                            run { __builder.put("arenaId", value.arenaId) }
                        
                        
                            // A null channel drops the key entirely. A set channel is written as
                            // its selector.
                            run { value.channel?.let { value -> __builder.put("channel", value.selector()) } }
                        
                        
                            // Like "counter", the "created" key is always written. Its body is
                            // filled only when created is non-null.
                            run { with(__builder) { "created".putValue { this.value { value.created?.let { value -> value.jsonify_KDateTime(this, __registry) } } } } }
                        
                        
                            run { __builder.put("id", value.id) }
                        
                        
                            run { value.resolved?.let { value -> __builder.put("resolved", value) } }
                        
                        
                            run { __builder.put("review", value.review.selector()) }
                        
                        
                            run { value.temporaryId?.let { value -> __builder.put("temporaryId", value) } }
                    }

internal suspend fun JsonElement.parse_KMod_Boolean(context: CallContext): KMod<Boolean?> = this.asObject().let {
        // A missing key, or an element that asValue() does not turn into a value, gives null for
        // that side. It does not throw, so both sides of the KMod may be null.
        return KMod<Boolean?>(it.get("old")?.let { it.asValue()?.let { v -> v.boolValue() } }, it.get("new")?.let { it.asValue()?.let { v -> v.boolValue() } })
    }

public suspend fun JsonElement.parse_CodeReviewDiscussionWebhookEvent(context: CallContext): CodeReviewDiscussionWebhookEvent = this.asObject().let {
        // "meta" and "resolved" are optional and become null when absent. "review" and
        // "discussion" are required, and their `!!` throws a NullPointerException if either is
        // missing.
        val meta = it.get("meta")?.let { it.parse_KMetaMod(context) }
        val review = it.get("review")!!.let { it.parse_Ref_CodeReviewRecord(context) }
        val discussion = it.get("discussion")!!.let { it.parse_CodeReviewDiscussion(context) }
        val resolved = it.get("resolved")?.let { it.parse_KMod_Boolean(context) }
        return CodeReviewDiscussionWebhookEvent(meta, review, discussion, resolved)
    }

internal fun KMod<Boolean?>.jsonify_KMod_Boolean(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            // Null sides are omitted rather than written as null.
                            // parse_KMod_Boolean reads an absent key back as null, so a round trip
                            // keeps both sides.
                            run { value.new?.let { value -> __builder.put("new", value) } }
                        
                        
                            run { value.old?.let { value -> __builder.put("old", value) } }
                    }

public fun CodeReviewDiscussionWebhookEvent.jsonify_CodeReviewDiscussionWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        // "discussion" is always written; the object stays empty when there is no discussion
        "discussion".putValue {
            value {
                discussion?.jsonify_CodeReviewDiscussion(this, __registry)
            }
        }

        // Unlike "discussion", "meta" and "resolved" are left out entirely when null.
        meta?.let { meta ->
            "meta".putValue {
                value {
                    meta?.jsonify_KMetaMod(this, __registry)
                }
            }
        }

        resolved?.let { resolved ->
            "resolved".putValue {
                value {
                    resolved?.jsonify_KMod_Boolean(this, __registry)
                }
            }
        }

        // The review is written as a selector only, not as its full record.
        put("review", review.selector())
    }
}

/**
 * The element's content is never read; every input yields the same singleton object.
 */
public suspend fun JsonElement.parse_CodeReviewEditableByMe(context: CallContext): CodeReviewEditableByMe {
    return CodeReviewEditableByMe
}

public fun CodeReviewEditableByMe.jsonify_CodeReviewEditableByMe(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // No properties to serialise.
}

internal suspend fun JsonElement.parse_Ref_PR_Project(context: CallContext): Ref<PR_Project> {
    return context.registry.deserializeRef(this, context, JsonElement::parse_PR_Project)!!
}

public suspend fun JsonElement.parse_CodeReviewHitDetails(context: CallContext): CodeReviewHitDetails {
    // Both refs are required, and the keys are read by name, so the order they were written in
    // does not matter.
    val reviewRef = asObject()["reviewRef"]!!.parse_Ref_CodeReviewRecord(context)
    val projectRef = asObject()["projectRef"]!!.parse_Ref_PR_Project(context)
    return CodeReviewHitDetails(reviewRef, projectRef)
}

public fun CodeReviewHitDetails.jsonify_CodeReviewHitDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        __builder.put("projectRef", projectRef.selector())
    }

    run {
        __builder.put("reviewRef", reviewRef.selector())
    }
}

internal suspend fun JsonElement.parse_ExternalIssueId(context: CallContext): ExternalIssueId {
    // Both fields are required, and each must be a string value.
    val id = asObject()["id"]!!.asValue().stringValue()
    val externalTrackerProjectId = asObject()["externalTrackerProjectId"]!!.asValue().stringValue()
    return ExternalIssueId(id, externalTrackerProjectId)
}

internal suspend fun JsonElement.parse_ListNullable_ExternalIssueId(context: CallContext): List<ExternalIssueId>? {
    // Any non-array element, JSON null included, is read as "no list" instead of failing the whole
    // parse.
    val array: JsonArray? = if (this.isArray()) this.asArray() else null
    return if (array == null) {
        null
    }
    else {
        array?.map { it.parse_ExternalIssueId(context) }
    }
}

public suspend fun JsonElement.parse_CodeReviewIssues(context: CallContext): CodeReviewIssues {
    // "id" and "issueIds" are required; a missing key throws on the !! before any object is built.
    val id = asObject()["id"]!!.asValue().stringValue()
    val issueIds = asObject()["issueIds"]!!.parse_List_String(context)
    // A missing key and a value that is not an array both give null here, so a malformed list is
    // dropped without an error.
    val externalIssueIds = asObject()["externalIssueIds"]?.parse_ListNullable_ExternalIssueId(context)
    return CodeReviewIssues(id, issueIds, externalIssueIds)
}

internal fun ExternalIssueId.jsonify_ExternalIssueId(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        __builder.put("externalTrackerProjectId", externalTrackerProjectId)
    }

    run {
        __builder.put("id", id)
    }
}

/**
 * The keys id, projectId, reviewers, authors, watchers and arenaId are required: if one is absent,
 * `!!` throws NullPointerException and no object is built.
 */
suspend fun JsonElement.parse_CodeReviewParticipants(context: CallContext): CodeReviewParticipants {
        val jsonObject = this.asObject()
        val id =
            jsonObject["id"]!!.asValue().stringValue()

        val projectId = jsonObject["projectId"]!!.asValue().stringValue()
        // participants is the only optional key here; if it is absent, the field stays null
        // instead of failing.
        val participants =
            jsonObject["participants"]?.parse_ListNullable_CodeReviewParticipant(context)

        val reviewers =
            jsonObject["reviewers"]!!.parse_List_Ref_CodeReviewParticipantRecord(context)

        val authors =
            jsonObject["authors"]!!.parse_List_Ref_CodeReviewParticipantRecord(context)

        val watchers =
            jsonObject["watchers"]!!.parse_List_Ref_CodeReviewParticipantRecord(context)

        val arenaId =
            jsonObject["arenaId"]!!.asValue().stringValue()

        return CodeReviewParticipants(
                id = id,
                projectId = projectId,
                participants = participants,
                reviewers = reviewers,
                authors = authors,
                watchers = watchers,
                arenaId = arenaId)
    }

internal fun CodeReviewParticipantCodeOwnerSlot.jsonify_CodeReviewParticipantCodeOwnerSlot(
        builder: JsonBuilderContext,
        registry: ExtendableSerializationRegistry) {
        builder.put("pattern", this.pattern)
        this.rule?.let { rule ->
            builder.putArray("rule") {
                rule.forEach { push(it) }
            }
        }
    }

internal fun CodeReviewParticipantQualityGateSlot.jsonify_CodeReviewParticipantQualityGateSlot(
        builder: JsonBuilderContext,
        registry: ExtendableSerializationRegistry) {
        builder.put("index", this.index)
        builder.putArray("rule") {
            // The labelled receiver keeps rule bound to the slot inside the array builder's scope.
            this@jsonify_CodeReviewParticipantQualityGateSlot.rule.forEach { push(it) }
        }
    }

internal fun CodeReviewParticipant.jsonify_CodeReviewParticipant(
        builder: JsonBuilderContext,
        registry: ExtendableSerializationRegistry) {
        // Null optional fields are left out rather than written as JSON null.
        this.addedAt?.let { builder.put("addedAt", it.millis) }
        this.codeOwnerSlots?.let { slots ->
            builder.putArray("codeOwnerSlots") {
                slots.forEach { slot ->
                    pushValue { value { slot.jsonify_CodeReviewParticipantCodeOwnerSlot(this, registry) } }
                }
            }
        }
        this.hasOwnedFiles?.let { builder.put("hasOwnedFiles", it) }
        this.isApproveSticky?.let { builder.put("isApproveSticky", it) }
        this.qualityGateSlots?.let { slots ->
            builder.putArray("qualityGateSlots") {
                slots.forEach { slot ->
                    pushValue { value { slot.jsonify_CodeReviewParticipantQualityGateSlot(this, registry) } }
                }
            }
        }
        this.reviewOnlyOwnedFiles?.let { builder.put("reviewOnlyOwnedFiles", it) }
        // The "role" key is always written, even when role is null; the block then runs without
        // calling the role serializer, unlike the other optional fields, which are left out.
        builder.putValue("role") {
            this@jsonify_CodeReviewParticipant.role?.jsonify_CodeReviewParticipantRole(this, registry)
        }
        this.state?.let { state ->
            builder.putValue("state") { state.jsonify_ReviewerState(this, registry) }
        }
        this.theirTurn?.let { builder.put("theirTurn", it) }
        // user is written as its selector() result, not as a nested object.
        builder.put("user", this.user.selector())
    }

/**
 * Only "project" and "repository" may be absent; a missing list key or a missing "titleRegex"
 * throws a NullPointerException from the non-null assertion.
 */
suspend fun JsonElement.parse_CodeReviewSubscriptionFilter(context: CallContext): CodeReviewSubscriptionFilter {
    return CodeReviewSubscriptionFilter(
        this.asObject().get("project")?.parse_RefNullable_PR_Project(context),
        this.asObject().get("repository")?.asValue()?.stringValue(),
        this.asObject()["authors"]!!.parse_List_Ref_TD_MemberProfile(context),
        this.asObject()["participants"]!!.parse_List_Ref_TD_MemberProfile(context),
        this.asObject()["branchSpec"]!!.parse_List_String(context),
        this.asObject()["pathSpec"]!!.parse_List_String(context),
        this.asObject()["titleRegex"]!!.asValue().stringValue())
}

fun CodeReviewSubscriptionFilter.jsonify_CodeReviewSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        run {
            // Member references are written as their selectors
            "authors".putArray {
                // An empty list still writes an empty array, so the key the parser requires is
                // always present.
                for (__value in authors) {
                    push(__value.selector())
                }
            }
        }
        run {
            "branchSpec".putArray {
                for (__value in branchSpec) {
                    push(__value)
                }
            }
        }
        run {
            "participants".putArray {
                for (__value in participants) {
                    push(__value.selector())
                }
            }
        }
        run {
            "pathSpec".putArray {
                for (__value in pathSpec) {
                    push(__value)
                }
            }
        }
        run {
            val projectValue = project
            // Optional fields are omitted when null
            if (projectValue != null) __builder.put("project", projectValue.selector())
        }
        run {
            val repositoryValue = repository
            if (repositoryValue != null) __builder.put("repository", repositoryValue)
        }
        run {
            val titleRegexValue = titleRegex
            // Always written, unlike project and repository, which matches the parser treating
            // "titleRegex" as required.
            __builder.put("titleRegex", titleRegexValue)
        }
    }
}

fun M2ChannelContentCodeReviewFeed.jsonify_M2ChannelContentCodeReviewFeed(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("canHaveThreads", canHaveThreads)
    // Null references are left out of the output rather than written as null.
    codeReview?.let {
        __builder.put("codeReview", it.selector())
    }
    __builder.put("codeReviewId", codeReviewId)
    // An object node is written even when notificationDefaults is null, so the key then holds an
    // empty object instead of being left out like the other nullable fields.
    run {
        val notificationBuilder = __builder.putContext("notificationDefaults")
        val item = notificationBuilder.factory.objectNode()
        val ctx2 = JsonBuilderContext(item, notificationBuilder.factory, notificationBuilder.mapper)
        notificationDefaults?.let {
            it.jsonify_ChannelSpecificDefaults(ctx2, __registry)
        }
        notificationBuilder.nodeSetter.invoke(item)
    }
    participants?.let {
        __builder.put("participants", it.selector())
    }
    pendingMessageCounter?.let {
        __builder.put("pendingMessageCounter", it.selector())
    }
    project?.let {
        __builder.put("project", it.selector())
    }
    __builder.put("canHavePinnedMessages", canHavePinnedMessages)
}

// Unknown enum names map to null instead of failing.
internal fun JsonElement.parse_CodeReviewParticipantRoleNullable(context: CallContext): CodeReviewParticipantRole? {
    val jsonString = asValue().stringValue()
    // The name must match exactly, case included; checking first avoids the exception valueOf
    // throws for an unknown name.
    return if (jsonString in CodeReviewParticipantRole.values().map { it.name })
        CodeReviewParticipantRole.valueOf(jsonString)
    else null
}

internal suspend fun JsonElement.parse_Ref_CodeReviewParticipants(context: CallContext): Ref<CodeReviewParticipants> =
    context.registry.deserializeRef(this, context,
        { json, ctx -> json.parse_CodeReviewParticipants(ctx) }
    )!!

internal suspend fun JsonElement.parse_Ref_CodeReviewPendingMessageCounter(context: CallContext): Ref<CodeReviewPendingMessageCounter> =
    context.registry.deserializeRef(
        this, context,
        { json, ctx -> json.parse_CodeReviewPendingMessageCounter(ctx) }
    )!!

suspend fun JsonElement.parse_MeCodeReviewParticipantRecord(context: CallContext): MeCodeReviewParticipantRecord {
    // Keys read with !! are required and throw NullPointerException when absent; keys read with
    // ?.let become null when absent.
    val _arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    val _id = asObject()["id"]!!.asValue().stringValue()
    val _role = asObject()["role"]?.let { it.parse_CodeReviewParticipantRoleNullable(context) }
    val _theirTurn = asObject()["theirTurn"]?.let { it.asValue().boolValue() }
    val _reviewerState = asObject()["reviewerState"]?.let { it.parse_ReviewerStateNullable(context) }
    val _isApproveSticky = asObject()["isApproveSticky"]?.let { it.asValue().boolValue() }
    val _reviewOnlyOwnedFiles = asObject()["reviewOnlyOwnedFiles"]?.let { it.asValue().boolValue() }
    // review, participants and pendingCounter are required references, resolved through the
    // registry in the call context.
    val _review = asObject()["review"]!!.let { it.parse_Ref_CodeReviewRecord(context) }
    val _participants = asObject()["participants"]!!.let { it.parse_Ref_CodeReviewParticipants(context) }
    val _pendingCounter = asObject()["pendingCounter"]!!.let { it.parse_Ref_CodeReviewPendingMessageCounter(context) }
    val _archived = asObject()["archived"]!!.asValue().boolValue()
    val _temporaryId = asObject()["temporaryId"]?.let { it.asValue().stringValue() }
    // Arguments are positional, so their order must follow the constructor's parameter order.
    return MeCodeReviewParticipantRecord(_arenaId, _id, _role, _theirTurn, _reviewerState, _isApproveSticky, _reviewOnlyOwnedFiles, _review, _participants, _pendingCounter, _archived,
        _temporaryId
    )
}

// JSON parsers and serializers for code review events and commit unfurl details.

internal suspend fun runtime.json.JsonElement.parse_ListNullable_UnfurlDetailsCommit(context: circlet.platform.api.CallContext): kotlin.collections.List<circlet.code.api.UnfurlDetailsCommit>? {
    // Anything other than an array, including a JSON null, yields null instead of failing, so a
    // null "commits" value reads the same as an absent one.
    val array = if (this.isArray()) this.asArray() else null
    if (array === null) {
        return null
    }
    return array.map { it.parse_UnfurlDetailsCommit(context) }
}

suspend fun runtime.json.JsonElement.parse_ReviewCreatedEvent(context: circlet.platform.api.CallContext): circlet.code.api.ReviewCreatedEvent {
    // Required fields use !!, so a missing key throws NullPointerException and the whole event
    // fails to parse.
    val _projectKey: kotlin.String = this.asObject().get("projectKey")!!.asValue().stringValue()
    val _reviewId: kotlin.String = this.asObject().get("reviewId")!!.asValue().stringValue()
    val _reviewNumber: kotlin.Int = this.asObject().get("reviewNumber")!!.asValue().intValue()
    val _reviewType: circlet.code.api.ReviewType = this.asObject().get("reviewType")!!.parse_ReviewType(context)
    // Only "description" and "commits" may be absent; both then become null.
    val _description: circlet.code.api.CodeReviewDescription? = this.asObject().get("description")?.let{ it.parse_CodeReviewDescription(context) }
    val _descriptionEditedByProfileIds: kotlin.collections.List<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>> = this.asObject().get("descriptionEditedByProfileIds")!!.parse_List_Ref_TD_MemberProfile(context)
    val _commits: kotlin.collections.List<circlet.code.api.UnfurlDetailsCommit>? = this.asObject().get("commits")?.let{ it.parse_ListNullable_UnfurlDetailsCommit(context) }
    return ReviewCreatedEvent(_projectKey, _reviewId, _reviewNumber, _reviewType, _description, _descriptionEditedByProfileIds, _commits)
}

fun circlet.code.api.UnfurlDetailsCommit.jsonify_UnfurlDetailsCommit(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) {
    // "author" is always written as an object, empty when there is no author
    __builder.putContext("author").let { __builder2 ->
        val __jsonFactory = __builder2.factory
        val __jsonMapper = __builder2.mapper
        val node = __jsonFactory.objectNode()
        val ctx2 = JsonBuilderContext(node, __jsonFactory, __jsonMapper)
        this.author?.let{ it.jsonify_GitAuthorInfo(ctx2, __registry) }
        // The node is attached only after it has been filled, so the author fields end up inside
        // the "author" object.
        __builder2.nodeSetter.invoke(node)
    }
    // Nullable fields are left out when null instead of being written as JSON null.
    this.authorDate?.let{ __builder.put("authorDate", it.millis) }
    this.authorProfile?.let{ __builder.put("authorProfile", it.selector()) }
    __builder.put("commitDate", this.commitDate.millis)
    __builder.put("commitId", this.commitId)
    this.hideAuthorAndDate?.let{ __builder.put("hideAuthorAndDate", it) }
    __builder.put("message", this.message)
    this.messageUnfurls?.let{ __builder.put("messageUnfurls", it.selector()) }
    __builder.put("project", this.project.selector())
    __builder.put("repository", this.repository)
    this.repositoryId?.let{ __builder.put("repositoryId", it) }
    this.reviewId?.let{ __builder.put("reviewId", it) }
    this.withBranchTags?.let{ __builder.put("withBranchTags", it) }
}

internal fun circlet.code.api.ReviewType.jsonify_ReviewType(__builder: runtime.json.JsonValueBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) {
    // The enum is written by its constant name, so renaming a constant changes the JSON output.
    __builder.value(this.name)
}

/*
 * JSON parsers and serializers for the unfurl detail records and the update-issue-status merge record.
 */
fun UnfurlDetailsCodeReview.jsonify_UnfurlDetailsCodeReview(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    // Nullable fields are written only when set, so a null value drops the key rather than writing
    // JSON null. Keys go out in alphabetical order.
    this.defaultBranchInRepo?.let { __builder.put("defaultBranchInRepo", it) }
    this.hideIfCannotResolve?.let { __builder.put("hideIfCannotResolve", it) }
    this.isMerged?.let { __builder.put("isMerged", it) }
    // The review reference is written as its selector string, not as a nested object.
    __builder.put("review", this.review.selector())
    // The review state goes under its own nested object and is written by its own jsonify function
    // with the same registry.
    this.reviewState?.let {  __builder.putContext("reviewState").let {  builder -> it.jsonify_CodeReviewState(builder, __registry)  }   }
    __builder.put("withBranchPair", this.withBranchPair)
    this.withIcon?.let { __builder.put("withIcon", it) }
}

suspend fun JsonElement.parse_UnfurlDetailsRepositoryBranch(context: CallContext): UnfurlDetailsRepositoryBranch {
    // Each required key is read with !!, so a missing key makes the whole parse throw a
    // NullPointerException. The project is parsed from the selector form the jsonify side writes.
    val project = asObject()["project"]!!.parse_Ref_PR_Project(context)
    val repository = asObject()["repository"]!!.asValue().stringValue()
    val branchHead = asObject()["branchHead"]!!.asValue().stringValue()
    val deleted = asObject()["deleted"]!!.asValue().boolValue()
    // isDefault is optional. An absent key parses to null, which matches the serializer omitting
    // it when null.
    val isDefault = asObject()["isDefault"]?.asValue()?.boolValue()

    return UnfurlDetailsRepositoryBranch(project = project,
        repository = repository,
        branchHead = branchHead,
        deleted = deleted,
        isDefault = isDefault)
}

fun UnfurlDetailsRepositoryBranch.jsonify_UnfurlDetailsRepositoryBranch(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    __builder.put("branchHead", this.branchHead)
    __builder.put("deleted", this.deleted)
    this.isDefault?.let { __builder.put("isDefault", it) }
    __builder.put("project", this.project.selector())
    __builder.put("repository", this.repository)
}

suspend fun JsonElement.parse_UnfurlDetailsReviewDescriptionDiff(context: CallContext): UnfurlDetailsReviewDescriptionDiff {
    val snapshotId = asObject()["snapshotId"]!!.asValue().stringValue()
    val baseSnapshotId = asObject()["baseSnapshotId"]!!.asValue().stringValue()

    return UnfurlDetailsReviewDescriptionDiff(snapshotId = snapshotId, baseSnapshotId = baseSnapshotId)
}

fun UnfurlDetailsReviewDescriptionDiff.jsonify_UnfurlDetailsReviewDescriptionDiff(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    __builder.put("baseSnapshotId", this.baseSnapshotId)
    __builder.put("snapshotId", this.snapshotId)
}

suspend fun JsonElement.parse_UnfurlDetailsShortCommit(context: CallContext): UnfurlDetailsShortCommit {
    val project = asObject()["project"]!!.parse_Ref_PR_Project(context)
    val repository = asObject()["repository"]!!.asValue().stringValue()
    val commitId = asObject()["commitId"]!!.asValue().stringValue()
    val message = asObject()["message"]!!.asValue().stringValue()
    val strikeThrough = asObject()["strikeThrough"]!!.asValue().boolValue()

    return UnfurlDetailsShortCommit(project = project, repository = repository,
        commitId = commitId, message = message, strikeThrough = strikeThrough)
}

fun UnfurlDetailsShortCommit.jsonify_UnfurlDetailsShortCommit(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    __builder.put("commitId", this.commitId)
    __builder.put("message", this.message)
    __builder.put("project", this.project.selector())
    __builder.put("repository", this.repository)
    __builder.put("strikeThrough", this.strikeThrough)
}

suspend fun JsonElement.parse_UpdateIssueStatusOnMergeRequestMerge(context: CallContext): UpdateIssueStatusOnMergeRequestMerge {
    val review = asObject()["review"]!!.parse_Ref_MergeRequestRecord(context)
    // newStatus is the only optional field here. A missing key gives null, and the serializer
    // below leaves the key out again, so null round-trips.
    val newStatus = asObject()["newStatus"]?.asValue()?.stringValue()
    val issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue()
    val issueId = asObject()["issueId"]!!.asValue().stringValue()

    return UpdateIssueStatusOnMergeRequestMerge(review = review,
            newStatus = newStatus,
            issuePrefix = issuePrefix,
            issueId = issueId)
}

fun UpdateIssueStatusOnMergeRequestMerge.jsonify_UpdateIssueStatusOnMergeRequestMerge(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    __builder.put("issueId", this.issueId)
    __builder.put("issuePrefix", this.issuePrefix)
    this.newStatus?.let { __builder.put("newStatus", it) }
    // The review is written as a selector, the same form that parse_Ref_MergeRequestRecord reads
    // back.
    __builder.put("review", this.review.selector())
}

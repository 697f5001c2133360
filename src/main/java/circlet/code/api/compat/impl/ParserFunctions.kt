package circlet.code.api.compat.impl

import circlet.client.api.Attachment
import circlet.client.api.BranchInfo
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.ChannelParticipant
import circlet.client.api.CodeFold
import circlet.client.api.CodeLine
import circlet.client.api.CodeMDWidget
import circlet.client.api.DTO_Right
import circlet.client.api.DTO_Role
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.ExternalIssueId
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
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.MergeSelectOptions
import circlet.client.api.MessageInfo
import circlet.client.api.PR_Project
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.RepositoryActivity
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
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.DiscussionCounter
import circlet.code.api.DiscussionEvent
import circlet.code.api.ExternalCodeReviewLink
import circlet.code.api.FileWithCount
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.InterpolatedLineState
import circlet.code.api.LocalCodeDiscussionAnchorIn
import circlet.code.api.MergeRequestBranch
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.MergeRequestCodeIssue
import circlet.code.api.MergeRequestCodeIssueAnchor
import circlet.code.api.MergeRequestFiles
import circlet.code.api.MergeRequestQualityGate
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestQualityGateSettingsRule
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PossibleReviewer
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import circlet.code.api.QualityGateApproval
import circlet.code.api.QualityGateAutomationJob
import circlet.code.api.QualityGateCodeOwner
import circlet.code.api.QualityGateCodeOwnersApproval
import circlet.code.api.QualityGateExternalStatus
import circlet.code.api.QualityGatePermission
import circlet.code.api.RepositoryInReview
import circlet.code.api.ReviewCommit
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewerParam
import circlet.code.api.RevisionInReviewIdentifier
import circlet.code.api.RevisionsInReview
import circlet.code.api.SafeMergeMessage
import circlet.code.api.TrackedBranchesInReview
import circlet.code.api.compat.CodeReviewDetailedInfo
import circlet.common.permissions.PermissionRoleType
import circlet.code.api.impl.parse_GitCommitWithGraph
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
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

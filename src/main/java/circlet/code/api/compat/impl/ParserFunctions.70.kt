package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestBranchDeletedEvent
import circlet.code.api.MergeRequestBranchRestoredEvent
import circlet.code.api.MergeRequestBranchType
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.ReviewerState
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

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

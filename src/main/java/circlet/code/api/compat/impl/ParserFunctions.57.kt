package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipantWebhookEvent
import circlet.code.api.ReviewerState
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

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
internal suspend fun JsonElement.parse_KMod_ReviewerState(context: CallContext): KMod<ReviewerState> {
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
internal fun KMod<ReviewerState>.jsonify_KMod_ReviewerState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    new?.let { it.jsonify_ReviewerState(__builder.putContext("new"), __registry) }
    old?.let { it.jsonify_ReviewerState(__builder.putContext("old"), __registry) }
}

package circlet.code.api.compat.impl

import circlet.client.api.AttachmentIn
import circlet.code.api.CommitSetReviewRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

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
    return context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CommitSetReviewRecord(ctx) }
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

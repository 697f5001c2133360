package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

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
    )

internal suspend fun JsonElement.parse_Ref_CodeReviewPendingMessageCounter(context: CallContext): Ref<CodeReviewPendingMessageCounter> =
    context.registry.deserializeRef(
        this, context,
        { json, ctx -> json.parse_CodeReviewPendingMessageCounter(ctx) }
    )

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

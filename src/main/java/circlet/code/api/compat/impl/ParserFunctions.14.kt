package circlet.code.api.compat.impl

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.MergeRequestBranch
import circlet.code.api.ReviewerParam
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

suspend fun JsonElement.parse_Ref_CodeDiscussionRecord(context: CallContext): Ref<CodeDiscussionRecord> {
    // The registry does the decoding; the lambda supplies how to parse the record itself.
    return context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CodeDiscussionRecord(ctx) }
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

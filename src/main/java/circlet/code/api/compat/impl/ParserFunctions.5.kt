package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.ReviewerState
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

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

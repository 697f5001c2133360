package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.isArray
import runtime.json.mapNotNull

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

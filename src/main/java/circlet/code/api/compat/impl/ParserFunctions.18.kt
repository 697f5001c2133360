package circlet.code.api.compat.impl

import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitEntryType
import circlet.client.api.GitFileAttribute
import circlet.code.api.DiscussionCounter
import circlet.code.api.FileWithCount
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewListQuickFilter
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Top-level functions that parse JSON into, and write JSON from, the compat API types for merge requests,
// review filters, discussion counters, file counts and Git attributes.
public suspend fun JsonElement.parse_Ref_MergeRequestRecord(context: CallContext): Ref<MergeRequestRecord> = context.registry.deserializeRef(this, context) { json, ctx -> json.parse_MergeRequestRecord(ctx) }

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

package circlet.code.api.compat.impl

import circlet.client.api.GitMergeMode
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.code.api.SafeMergeMessage
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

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

package circlet.code.api.compat.impl

import circlet.client.api.ProjectKey
import circlet.code.api.ChangeInReview
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeIssueLevel
import circlet.code.api.InterpolatedLineState
import circlet.code.api.MergeRequestCodeIssueAnchor
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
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

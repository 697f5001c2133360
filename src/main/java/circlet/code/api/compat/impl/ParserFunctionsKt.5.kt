package circlet.code.api.compat.impl

import circlet.client.api.BranchInfo
import circlet.client.api.GitAuthorInfo
import circlet.code.api.TrackedBranchesInReview
import circlet.code.api.compat.CodeReviewDetailedInfo
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

internal suspend fun JsonElement.parse_List_BranchInfo(context: CallContext): List<BranchInfo> {
    return asArray().map { it.parse_BranchInfo(context) }
}

internal suspend fun JsonElement.parse_TrackedBranchesInReview(context: CallContext): TrackedBranchesInReview {
    // Both keys are mandatory, and repository must be a plain string value.
    val repository = asObject()["repository"]!!.asValue().stringValue()
    val branches = asObject()["branches"]!!.parse_List_BranchInfo(context)
    return TrackedBranchesInReview(repository, branches)
}

internal suspend fun JsonElement.parse_List_TrackedBranchesInReview(context: CallContext): List<TrackedBranchesInReview> {
    return asArray().map { it.parse_TrackedBranchesInReview(context) }
}

public suspend fun JsonElement.parse_CodeReviewDetailedInfo(context: CallContext): CodeReviewDetailedInfo {
    // Required fields are read with !!, so a missing shortInfo, commits, discussionCounter or
    // branches key throws and the whole review fails to parse. None of them falls back to a
    // default.
    val shortInfo = asObject()["shortInfo"]!!.parse_Ref_CodeReviewRecord(context)
    val commits = asObject()["commits"]!!.parse_List_RevisionsInReview(context)
    val discussionCounter = asObject()["discussionCounter"]!!.parse_Ref_CodeReviewDiscussionCounter(context)
    // The unbound discussion counter is optional and stays null when the field is absent
    val unboundDiscussionCounter = asObject()["unboundDiscussionCounter"]?.let {
        it.parse_RefNullable_CodeReviewUnboundDiscussionCounter(context)
    }
    val branches = asObject()["branches"]!!.parse_List_TrackedBranchesInReview(context)
    return CodeReviewDetailedInfo(shortInfo, commits, discussionCounter, unboundDiscussionCounter, branches)
}

internal fun BranchInfo.jsonify_BranchInfo(ctx: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    ctx.put("head", head)
    ctx.put("ref", ref)
}

internal fun TrackedBranchesInReview.jsonify_TrackedBranchesInReview(ctx: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    ctx.putArray("branches") {
        branches.forEach { nested ->
            pushValue { value { nested.jsonify_BranchInfo(this, registry) } }
        }
    }
    // Branches are written before repository, the reverse of the parse order. Parsing looks keys
    // up by name, so field order does not matter.
    ctx.put("repository", repository)
}

internal fun GitAuthorInfo.jsonify_GitAuthorInfo(ctx: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    ctx.put("email", email)
    ctx.put("name", name)
}

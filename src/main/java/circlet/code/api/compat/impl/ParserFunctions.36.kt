package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.RepositoryInReview
import circlet.code.api.RevisionsInReview
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonArrayWrapper
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.wrap

private suspend fun parse_List_GitCommitWithGraph(json: JsonElement, context: CallContext): List<GitCommitWithGraph> {
    // The cast needs asArray() to return a JsonArrayWrapper, because items are read from its
    // underlying arrayNode.
    val sourceArray = (json.asArray() as JsonArrayWrapper).arrayNode
    val size = sourceArray.size()
    val array = ArrayList<GitCommitWithGraph>(size)
    // When size is 0 the range 0..-1 is empty, so an empty array yields an empty list. Element
    // order is kept.
    for (index in 0..size - 1) {
        val item = sourceArray.get(index).wrap()
        val mapped = parse_GitCommitWithGraph(item, context)
        array.add(mapped)
    }
    return array
}

private suspend fun parse_RevisionsInReview(json: JsonElement, context: CallContext): RevisionsInReview {
    // Both "repository" and "commits" must be present, and the repository is parsed first.
    val repository = parse_RepositoryInReview(json.asObject().get("repository")!!, context)
    val commits = parse_List_GitCommitWithGraph(json.asObject().get("commits")!!, context)
    return RevisionsInReview(repository, commits)
}

private suspend fun parse_List_RevisionsInReview(json: JsonElement, context: CallContext): List<RevisionsInReview> {
    val sourceArray = (json.asArray() as JsonArrayWrapper).arrayNode
    val size = sourceArray.size()
    val array = ArrayList<RevisionsInReview>(size)
    for (index in 0..size - 1) {
        val item = sourceArray.get(index).wrap()
        val mapped = parse_RevisionsInReview(item, context)
        array.add(mapped)
    }
    return array
}

public suspend fun parse_CodeReviewDiscussionCounter(json: JsonElement, context: CallContext): CodeReviewDiscussionCounter {
    val id = json.asObject().get("id")!!.asValue().stringValue()
    // The JSON key is "projectId" even though the value is stored as projectName.
    val projectName = json.asObject().get("projectId")!!.asValue().stringValue()
    val discussion = parse_DiscussionCounter(json.asObject().get("counter")!!, context)
    // Only "temporaryId" is optional: a missing key gives a null discussionId, while every other
    // key here is required and throws NullPointerException when absent.
    val discussionId = json.asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = json.asObject().get("arenaId")!!.asValue().stringValue()
    return CodeReviewDiscussionCounter(id, projectName, discussion, discussionId, arenaId)
}

private suspend fun parse_Ref_CodeReviewDiscussionCounter(json: JsonElement, context: CallContext): Ref<CodeReviewDiscussionCounter> {
    return context.registry.deserializeRef<CodeReviewDiscussionCounter>(json, context, ::parse_CodeReviewDiscussionCounter)
}

public suspend fun parse_CodeReviewUnboundDiscussionCounter(json: JsonElement, context: CallContext): CodeReviewUnboundDiscussionCounter {
    val id = json.asObject().get("id")!!.asValue().stringValue()
    val discussion = parse_DiscussionCounter(json.asObject().get("counter")!!, context)
    val discussionId = json.asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = json.asObject().get("arenaId")!!.asValue().stringValue()
    return CodeReviewUnboundDiscussionCounter(id, discussion, discussionId, arenaId)
}

/**
 * Unlike the Ref parser above, this one returns a nullable Ref.
 */
private suspend fun parse_RefNullable_CodeReviewUnboundDiscussionCounter(json: JsonElement, context: CallContext): Ref<CodeReviewUnboundDiscussionCounter>? {
    return context.registry.tryDeserializeRef<CodeReviewUnboundDiscussionCounter>(json, context, ::parse_CodeReviewUnboundDiscussionCounter)
}

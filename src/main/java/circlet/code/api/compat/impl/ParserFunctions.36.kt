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

internal suspend fun JsonElement.parse_List_GitCommitWithGraph(context: CallContext): List<GitCommitWithGraph> { val json = this
    // The cast needs asArray() to return a JsonArrayWrapper, because items are read from its
    // underlying arrayNode.
    val sourceArray = (json.asArray() as JsonArrayWrapper).arrayNode
    val size = sourceArray.size()
    val array = ArrayList<GitCommitWithGraph>(size)
    // When size is 0 the range 0..-1 is empty, so an empty array yields an empty list. Element
    // order is kept.
    for (index in 0..size - 1) {
        val item = sourceArray.get(index).wrap()
        val mapped = item.parse_GitCommitWithGraph(context)
        array.add(mapped)
    }
    return array
}

internal suspend fun JsonElement.parse_RevisionsInReview(context: CallContext): RevisionsInReview { val json = this
    // Both "repository" and "commits" must be present, and the repository is parsed first.
    val repository = (json.asObject().get("repository")!!).parse_RepositoryInReview(context)
    val commits = (json.asObject().get("commits")!!).parse_List_GitCommitWithGraph(context)
    return RevisionsInReview(repository, commits)
}

internal suspend fun JsonElement.parse_List_RevisionsInReview(context: CallContext): List<RevisionsInReview> { val json = this
    val sourceArray = (json.asArray() as JsonArrayWrapper).arrayNode
    val size = sourceArray.size()
    val array = ArrayList<RevisionsInReview>(size)
    for (index in 0..size - 1) {
        val item = sourceArray.get(index).wrap()
        val mapped = item.parse_RevisionsInReview(context)
        array.add(mapped)
    }
    return array
}

public suspend fun JsonElement.parse_CodeReviewDiscussionCounter(context: CallContext): CodeReviewDiscussionCounter { val json = this
    val id = json.asObject().get("id")!!.asValue().stringValue()
    // The JSON key is "projectId" even though the value is stored as projectName.
    val projectName = json.asObject().get("projectId")!!.asValue().stringValue()
    val discussion = (json.asObject().get("counter")!!).parse_DiscussionCounter(context)
    // Only "temporaryId" is optional: a missing key gives a null discussionId, while every other
    // key here is required and throws NullPointerException when absent.
    val discussionId = json.asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = json.asObject().get("arenaId")!!.asValue().stringValue()
    return CodeReviewDiscussionCounter(id, projectName, discussion, discussionId, arenaId)
}

internal suspend fun JsonElement.parse_Ref_CodeReviewDiscussionCounter(context: CallContext): Ref<CodeReviewDiscussionCounter> { val json = this
    return context.registry.deserializeRef<CodeReviewDiscussionCounter>(json, context, ::parse_CodeReviewDiscussionCounter)
}

public suspend fun JsonElement.parse_CodeReviewUnboundDiscussionCounter(context: CallContext): CodeReviewUnboundDiscussionCounter { val json = this
    val id = json.asObject().get("id")!!.asValue().stringValue()
    val discussion = (json.asObject().get("counter")!!).parse_DiscussionCounter(context)
    val discussionId = json.asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = json.asObject().get("arenaId")!!.asValue().stringValue()
    return CodeReviewUnboundDiscussionCounter(id, discussion, discussionId, arenaId)
}

/**
 * Unlike the Ref parser above, this one returns a nullable Ref.
 */
internal suspend fun JsonElement.parse_RefNullable_CodeReviewUnboundDiscussionCounter(context: CallContext): Ref<CodeReviewUnboundDiscussionCounter>? { val json = this
    return context.registry.tryDeserializeRef<CodeReviewUnboundDiscussionCounter>(json, context, ::parse_CodeReviewUnboundDiscussionCounter)
}

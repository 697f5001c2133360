package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewWebhookEvent
import circlet.code.api.CodeSuggestedEditHeadContentDetails
import circlet.code.api.CommitMessageUnfurlContext
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Parser and serializer functions for the code review API types.

suspend fun JsonElement.parse_CodeReviewWebhookEvent(context: CallContext): CodeReviewWebhookEvent {
    // Every field except meta and review is required: a missing key fails the !! with a
    // NullPointerException rather than defaulting.
    return CodeReviewWebhookEvent(
        meta = asObject()["meta"]?.parse_KMetaMod(context),
        review = asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context),
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        reviewId = asObject()["reviewId"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        isMergeRequest = asObject()["isMergeRequest"]!!.asValue().boolValue()
    )
}

/**
 * Keys are emitted in alphabetical order, not constructor order.
 */
fun CodeReviewWebhookEvent.jsonify_CodeReviewWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("isMergeRequest", isMergeRequest)
    // A null meta leaves the key out entirely instead of writing null; the parser maps a missing
    // key back to null.
    meta?.let {
        // Nested object built in place of the "meta" value
        __builder.putContext("meta").value {
            it?.jsonify_KMetaMod(this, __registry)
        }
    }
    __builder.putContext("projectKey").value {
        projectKey?.jsonify_ProjectKey(this, __registry)
    }
    __builder.put("repository", repository)
    review?.let {
        // The review goes out as its selector rather than a nested object, matching the reference
        // form that parse_RefNullable_CodeReviewRecord reads back.
        __builder.put("review", it.selector())
    }
    __builder.put("reviewId", reviewId)
    __builder.put("title", title)
}

suspend fun JsonElement.parse_CodeSuggestedEditHeadContentDetails(context: CallContext): CodeSuggestedEditHeadContentDetails {
    return CodeSuggestedEditHeadContentDetails(
        codeDiscussion = asObject()["codeDiscussion"]!!.parse_Ref_CodeDiscussionRecord(context),
        accepted = asObject()["accepted"]?.asValue()?.boolValue()
    )
}

fun CodeSuggestedEditHeadContentDetails.jsonify_CodeSuggestedEditHeadContentDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null accepted is omitted, and parsing a missing key yields null again, so the round trip
    // keeps it.
    accepted?.let {
        __builder.put("accepted", it)
    }
    __builder.put("codeDiscussion", codeDiscussion.selector())
}

suspend fun JsonElement.parse_CommitMessageUnfurlContext(context: CallContext): CommitMessageUnfurlContext {
    // All three keys are required; any missing one throws.
    return CommitMessageUnfurlContext(
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        repo = asObject()["repo"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue()
    )
}

fun CommitMessageUnfurlContext.jsonify_CommitMessageUnfurlContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commitId", commitId)
    __builder.put("projectId", projectId)
    __builder.put("repo", repo)
}

suspend fun JsonElement.parse_CommitMessageUnfurlsRecord(context: CallContext): CommitMessageUnfurlsRecord {
    return CommitMessageUnfurlsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        unfurls = asObject()["unfurls"]!!.parse_List_Unfurl(context)
    )
}

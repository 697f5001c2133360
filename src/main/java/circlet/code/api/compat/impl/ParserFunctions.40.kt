package circlet.code.api.compat.impl

import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResultHttp
import circlet.client.api.GitMergeStatusHttp
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.code.api.RevisionInReviewIdentifier
import circlet.code.api.RevisionsInReview
import circlet.code.api.TrackedBranchesInReview
import circlet.code.api.compat.CodeReviewDetailedInfo
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.JsonNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

fun CodeReviewDetailedInfo.jsonify_CodeReviewDetailedInfo(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val listTrackedBranchesInReview = "branches"
    val listTrackedBranchesInReviewNode = __builder.__factory.arrayNode()
    // The array node is attached before it is filled, so entries appended later appear under
    // "branches". An empty list still writes the key as [].
    __builder.__node.set<JsonNode>(listTrackedBranchesInReview, listTrackedBranchesInReviewNode)
    val listTrackedBranchesInReviewBuilder = JsonArrayBuilderContext(listTrackedBranchesInReviewNode, __builder.__factory, __builder.__mapper)
    for (it in branches) {
        val valueBuilder = listTrackedBranchesInReviewBuilder.pushContext()
        val node = valueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(node, valueBuilder.factory, valueBuilder.mapper)
        it.jsonify_TrackedBranchesInReview(objectBuilder, __registry)
        valueBuilder.nodeSetter(node)
    }

    // Built the same way as "branches": attached first, then filled, and present even when empty.
    val listRevisionsInReview = "commits"
    val listRevisionsInReviewNode = __builder.__factory.arrayNode()
    __builder.__node.set<JsonNode>(listRevisionsInReview, listRevisionsInReviewNode)
    val listRevisionsInReviewBuilder = JsonArrayBuilderContext(listRevisionsInReviewNode, __builder.__factory, __builder.__mapper)
    for (it in commits) {
        val valueBuilder = listRevisionsInReviewBuilder.pushContext()
        val node = valueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(node, valueBuilder.factory, valueBuilder.mapper)
        it.jsonify_RevisionsInReview(objectBuilder, __registry)
        valueBuilder.nodeSetter(node)
    }
    __builder.put("discussionCounter", discussionCounter.selector())
    __builder.put("shortInfo", shortInfo.selector())
    // When unboundDiscussionCounter is null, the key is left out instead of being written as null.
    unboundDiscussionCounter?.let { __builder.put("unboundDiscussionCounter", it.selector()) }
}

fun JsonElement.parse_GitMergeMode(context : CallContext) : GitMergeMode {
    // valueOf matches enum names exactly and case-sensitively. An unknown or differently cased
    // string throws IllegalArgumentException, so every value written by jsonify_GitMergeMode must
    // parse back.
    return GitMergeMode.valueOf(asValue().stringValue())
}

/**
 * Writes the enum name, so parse_GitMergeMode can read it back with valueOf.
 */
fun GitMergeMode.jsonify_GitMergeMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

internal fun JsonElement.parse_GitMergeStatusHttp(context : CallContext) : GitMergeStatusHttp {
    return GitMergeStatusHttp.valueOf(asValue().stringValue())
}

suspend fun JsonElement.parse_GitMergeResultHttp(context : CallContext) : GitMergeResultHttp {
    // A missing "status" throws NullPointerException through !!. A missing "resultCommitId" yields
    // null instead.
    val status = asObject()["status"]!!.parse_GitMergeStatusHttp(context)
    val resultCommitId = asObject()["resultCommitId"]?.asValue()?.stringValue()
    return GitMergeResultHttp(status, resultCommitId)
}

internal fun GitMergeStatusHttp.jsonify_GitMergeStatusHttp(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun GitMergeResultHttp.jsonify_GitMergeResultHttp(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null resultCommitId leaves the key out, which matches the null that
    // parse_GitMergeResultHttp returns for a missing key.
    resultCommitId?.let { __builder.put("resultCommitId", it) }
    // The "status" entry is created even when there is no status to write into it
    val statusBuilder = __builder.putContext("status")
    status?.let { it.jsonify_GitMergeStatusHttp(statusBuilder, __registry) }
}

internal suspend fun JsonElement.parse_RevisionInReviewIdentifier(context : CallContext) : RevisionInReviewIdentifier {
    // A missing "identifier" key throws NullPointerException through !!.
    val rs = asObject()["identifier"]!!.asValue().stringValue()
    return RevisionInReviewIdentifier(rs)
}

suspend fun JsonElement.parse_List_RevisionInReviewIdentifier(context : CallContext) : List<RevisionInReviewIdentifier> {
    // An empty array gives an empty list. Any element that fails to parse makes the whole list
    // fail.
    return asArray().map { it.parse_RevisionInReviewIdentifier(context) }
}

fun RevisionInReviewIdentifier.jsonify_RevisionInReviewIdentifier(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
) {
    __builder.put("identifier", identifier)
}

fun List<RevisionInReviewIdentifier>.jsonify_List_RevisionInReviewIdentifier(
        __builder: JsonValueBuilderContext,
        __registry: ExtendableSerializationRegistry
) {
    val listrevisionsNode = __builder.factory.arrayNode()
    val listrevisionsBuilder = JsonArrayBuilderContext(listrevisionsNode, __builder.factory, __builder.mapper)
    for (commit in this) {
        val valueBuilder = listrevisionsBuilder.pushContext()
        val node = valueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(node, valueBuilder.factory, valueBuilder.mapper)
        commit.jsonify_RevisionInReviewIdentifier(objectBuilder, __registry)
        valueBuilder.nodeSetter(node)
    }
    // Here the array is handed to the builder only after all elements are added.
    __builder.nodeSetter(listrevisionsNode)
}

internal fun JsonElement.parse_Operation(context : CallContext) : MergeSelectOptions.Operation {
    return MergeSelectOptions.Operation.valueOf(asValue().stringValue())
}

internal fun JsonElement.parse_GitRebaseMode(context : CallContext) : GitRebaseMode {
    return GitRebaseMode.valueOf(asValue().stringValue())
}

internal fun JsonElement.parse_GitSquashMode(context : CallContext) : GitSquashMode {
    return GitSquashMode.valueOf(asValue().stringValue())
}

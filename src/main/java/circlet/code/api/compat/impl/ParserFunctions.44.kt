@file:Suppress("IMPLICIT_CAST_TO_ANY", "UNUSED_EXPRESSION", "USELESS_CAST", "LocalVariableName", "UNCHECKED_CAST")

package circlet.code.api.compat.impl

import circlet.code.api.ChangeInReview
import circlet.code.api.CodeIssueGroup
import circlet.code.api.CodeIssueRule
import circlet.code.api.MergeRequestCodeIssue
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

// JSON serializers for code review models: code issue groups, rules, issues, discussions and batches.

internal fun CodeIssueGroup.jsonify_CodeIssueGroup(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("name", name)
    val arrayNode: ArrayNode = __builder.__factory.arrayNode()
    // The array is attached before it is filled, so an empty parents list still yields "parents":
    // [].
    __builder.__node.set<JsonNode>("parents", arrayNode)
    val arrayContext: JsonArrayBuilderContext = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
    // Each parent is written with its own parents nested inside it, so an ancestor shared by two
    // paths appears once per path, and the parent chain must be finite for this recursion to end.
    for (element in parents) {
        val valueContext: JsonValueBuilderContext = arrayContext.pushContext()
        val objNode: ObjectNode = valueContext.factory.objectNode()
        val objContext: JsonBuilderContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
        element.jsonify_CodeIssueGroup(objContext, __registry)
        // The object is handed to the array slot only after it has been filled.
        valueContext.nodeSetter(objNode)
    }
}

/**
 * Writes a rule with its groups serialized in full, and with "description" left out when it is
 * null.
 */
internal fun CodeIssueRule.jsonify_CodeIssueRule(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    description?.let { d ->
        __builder.put("description", d)
    }
    val arrayNode: ArrayNode = __builder.__factory.arrayNode()
    __builder.__node.set<JsonNode>("groups", arrayNode)
    val arrayContext: JsonArrayBuilderContext = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
    // Groups use the same recursive form as CodeIssueGroup parents.
    for (element in groups) {
        val valueContext: JsonValueBuilderContext = arrayContext.pushContext()
        val objNode: ObjectNode = valueContext.factory.objectNode()
        val objContext: JsonBuilderContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
        element.jsonify_CodeIssueGroup(objContext, __registry)
        valueContext.nodeSetter(objNode)
    }

    __builder.put("id", id)
    __builder.put("name", name)
    __builder.put("tool", tool)
}

internal fun MergeRequestCodeIssue.jsonify_MergeRequestCodeIssue(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // "anchor" is always written: when anchor is null the key still gets an empty object, unlike
    // "endAnchor" in PropagatedCodeDiscussion, which is left out.
    val anchorContext: JsonValueBuilderContext = __builder.putContext("anchor")
    val anchorObjNode: ObjectNode = anchorContext.factory.objectNode()
    val anchorObjContext: JsonBuilderContext = JsonBuilderContext(anchorObjNode, anchorContext.factory, anchorContext.mapper)
    anchor?.let { a ->
        a.jsonify_MergeRequestCodeIssueAnchor(anchorObjContext, __registry)
    }
    anchorContext.nodeSetter(anchorObjNode)
    __builder.put("guid", guid)
    // When level is null the "level" context is opened but no value is supplied to it.
    val levelContext: JsonValueBuilderContext = __builder.putContext("level")
    level?.let { l ->
        l.jsonify_CodeIssueLevel(levelContext, __registry)
    }
    __builder.put("message", message)
    __builder.put("reportId", reportId)
    // Like "anchor", "rule" is written as an empty object when rule is null.
    val ruleContext: JsonValueBuilderContext = __builder.putContext("rule")
    val ruleObjNode: ObjectNode = ruleContext.factory.objectNode()
    val ruleObjContext: JsonBuilderContext = JsonBuilderContext(ruleObjNode, ruleContext.factory, ruleContext.mapper)
    rule?.let { r ->
        r.jsonify_CodeIssueRule(ruleObjContext, __registry)
    }
    ruleContext.nodeSetter(ruleObjNode)
}

internal fun PropagatedCodeIssue.jsonify_PropagatedCodeIssue(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Both "anchor" and "issue" are always present, as empty objects when their values are null.
    val anchorContext: JsonValueBuilderContext = __builder.putContext("anchor")
    val anchorObjNode: ObjectNode = anchorContext.factory.objectNode()
    val anchorObjContext: JsonBuilderContext = JsonBuilderContext(anchorObjNode, anchorContext.factory, anchorContext.mapper)
    anchor?.let { a ->
        a.jsonify_CodeDiscussionAnchor(anchorObjContext, __registry)
    }
    anchorContext.nodeSetter(anchorObjNode)
    val issueContext: JsonValueBuilderContext = __builder.putContext("issue")
    val issueObjNode: ObjectNode = issueContext.factory.objectNode()
    val issueObjContext: JsonBuilderContext = JsonBuilderContext(issueObjNode, issueContext.factory, issueContext.mapper)
    issue?.let { i ->
        i.jsonify_MergeRequestCodeIssue(issueObjContext, __registry)
    }
    issueContext.nodeSetter(issueObjNode)
}

internal fun PropagatedCodeDiscussion.jsonify_PropagatedCodeDiscussion(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val anchorContext: JsonValueBuilderContext = __builder.putContext("anchor")
    val anchorObjNode: ObjectNode = anchorContext.factory.objectNode()
    val anchorObjContext: JsonBuilderContext = JsonBuilderContext(anchorObjNode, anchorContext.factory, anchorContext.mapper)
    anchor?.let { a ->
        a.jsonify_CodeDiscussionAnchor(anchorObjContext, __registry)
    }
    anchorContext.nodeSetter(anchorObjNode)
    // The discussion is written only as its selector, not as a nested object.
    __builder.put("discussion", discussion.selector())
    // "endAnchor" is only written when present
    endAnchor?.let { e ->
        val endAnchorContext: JsonValueBuilderContext = __builder.putContext("endAnchor")
        val endAnchorObjNode: ObjectNode = endAnchorContext.factory.objectNode()
        val endAnchorObjContext: JsonBuilderContext = JsonBuilderContext(endAnchorObjNode, endAnchorContext.factory, endAnchorContext.mapper)
        e.jsonify_CodeDiscussionAnchor(endAnchorObjContext, __registry)
        endAnchorContext.nodeSetter(endAnchorObjNode)
    }
}

internal fun Batch<ChangeInReview>.jsonify_Batch_ChangeInReview(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val arrayNode: ArrayNode = __builder.__factory.arrayNode()
    __builder.__node.set<JsonNode>("data", arrayNode)
    val arrayContext: JsonArrayBuilderContext = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
    // Each element of data becomes one object in "data", in iteration order; an empty batch gives
    // an empty array.
    for (element in data) {
        val valueContext: JsonValueBuilderContext = arrayContext.pushContext()
        val objNode: ObjectNode = valueContext.factory.objectNode()
        val objContext: JsonBuilderContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
        element.jsonify_ChangeInReview(objContext, __registry)
        valueContext.nodeSetter(objNode)
    }

    // "next" is always written, while "totalCount" is left out when it is null.
    __builder.put("next", next)
    totalCount?.let { t ->
        __builder.put("totalCount", t)
    }
}

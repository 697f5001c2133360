package circlet.code.api.compat.impl

import circlet.code.api.ApprovalRule
import circlet.code.api.PossibleReviewer
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.JsonNode

import java.util.ArrayList

import runtime.batch.Batch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.wrap

// JSON parsers for approval rules, possible reviewers and batches of reviewers,
// and the serializer that writes approval rules back out.
internal suspend fun JsonElement.parse_ApprovalRule(context: CallContext): ApprovalRule {
    // "approvedBy" is required. If it is missing, the !! throws a NullPointerException and no rule
    // is returned.
    val approvedBy = this.asObject().get("approvedBy")!!.parse_List_String(context)
    return ApprovalRule(approvedBy)
}


internal suspend fun JsonElement.parse_List_ApprovalRule(context: CallContext): List<ApprovalRule> {
    // Unwraps to the underlying Jackson array node so items can be read by index. The list keeps
    // the JSON order, and an empty array gives an empty list.
    val result = (this.asArray() as JsonArrayWrapper).unbox_impl().let { arrayNode ->
        val list = ArrayList<ApprovalRule>(arrayNode.size())
        var index: Int = 0
        while (index < arrayNode.size()) {
            val node: JsonNode = arrayNode[index]
            val item = node.wrap().parse_ApprovalRule(context)
            list.add(item)
            index++
        }
        list
    }
    return result
}


internal suspend fun JsonElement.parse_PossibleReviewer(context: CallContext): PossibleReviewer {
    val profile = this.asObject().get("profile")!!.parse_Ref_TD_MemberProfile(context)
    val matchingQualityGateRules = this.asObject().get("matchingQualityGateRules")!!.parse_List_ApprovalRule(context)
    // "profile" and "matchingQualityGateRules" above are required, but this field may be missing.
    val codeOwnerPatternsElement = this.asObject().get("matchingCodeOwnerPatterns")
    // The code owner patterns are optional and stay null when the field is absent
    val matchingCodeOwnerPatterns = if (codeOwnerPatternsElement != null) {
        codeOwnerPatternsElement.parse_ListNullable_String(context)
    } else {
        null
    }
    return PossibleReviewer(profile, matchingQualityGateRules, matchingCodeOwnerPatterns)
}


internal suspend fun JsonElement.parse_List_PossibleReviewer(context: CallContext): List<PossibleReviewer> {
    val result = (this.asArray() as JsonArrayWrapper).unbox_impl().let { arrayNode ->
        val list = ArrayList<PossibleReviewer>(arrayNode.size())
        var index: Int = 0
        while (index < arrayNode.size()) {
            val node: JsonNode = arrayNode[index]
            val item = node.wrap().parse_PossibleReviewer(context)
            list.add(item)
            index++
        }
        list
    }
    return result
}


suspend fun JsonElement.parse_Batch_PossibleReviewer(context: CallContext): Batch<PossibleReviewer> {
    val next = this.asObject().get("next")!!.asValue().stringValue()
    // "totalCount" is optional. A missing field yields a null count rather than an error, while
    // "next" and "data" must be present.
    val totalCountElement = this.asObject().get("totalCount")
    val totalCountValue = if (totalCountElement != null) {
        totalCountElement.asValue()
    } else {
        null
    }
    val totalCount = if (totalCountValue != null) {
        totalCountValue.intValue()
    } else {
        null
    }
    val data = this.asObject().get("data")!!.parse_List_PossibleReviewer(context)
    return Batch(next, totalCount, data)
}


internal fun ApprovalRule.jsonify_ApprovalRule(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val arrayNode = builder.get__factory().arrayNode()
    // The empty array is attached first and then filled through a builder over the same node. An
    // empty approvedBy list is therefore written as [].
    builder.get__node().set("approvedBy", arrayNode)
    val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.get__factory(), builder.get__mapper())
    val approvedBy = this.approvedBy
    var index: Int = 0
    // Approvers are pushed in list order, so the output array matches approvedBy index for index.
    while (index < approvedBy.size) {
        val approver: String = approvedBy[index]
        arrayBuilder.push(approver)
        index++
    }
}

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.code.api.QualityGateApproval
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map

// Reading and writing GitRepositorySettings_QualityGateApproval as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.QualityGateApproval.jsonify_GitRepositorySettings_QualityGateApproval(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("minApprovals", minApprovals)
    approvedBy.let { approvedBy -> __builder.putArray("approvedBy") { approvedBy.forEach { push(it) } } }
}

suspend fun JsonElement.parse_GitRepositorySettings_QualityGateApproval(context: CallContext): GitRepositorySettings.QualityGateApproval =
    GitRepositorySettings.QualityGateApproval(
        minApprovals = asObject()["minApprovals"]!!.asValue().intValue(),
        approvedBy = asObject()["approvedBy"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_List_GitRepositorySettings_QualityGateApproval(context: CallContext): List<GitRepositorySettings.QualityGateApproval> =
    asArray().map { it.parse_GitRepositorySettings_QualityGateApproval(context) }

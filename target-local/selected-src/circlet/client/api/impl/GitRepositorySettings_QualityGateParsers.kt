@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.unwrap

// Reading and writing GitRepositorySettings_QualityGate as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.QualityGate.jsonify_GitRepositorySettings_QualityGate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    allowMergeFor?.let { allowMergeFor -> __builder.putArray("allowMergeFor") { allowMergeFor.forEach { push(it) } } }
    allowBypassFor?.let { allowBypassFor -> __builder.putArray("allowBypassFor") { allowBypassFor.forEach { push(it) } } }
    externalStatus?.let { externalStatus -> __builder.putArray("externalStatus") { externalStatus.forEach { push(it) } } }
    automationJobs?.let { automationJobs -> __builder.putArray("automationJobs") { automationJobs.forEach { push(it) } } }
    approvals?.let { approvals -> __builder.putArray("approvals") { approvals.forEach { item -> pushValue { value { item.jsonify_GitRepositorySettings_QualityGateApproval(this, __registry) } } } } }
    codeOwnersApproval?.let { codeOwnersApproval -> __builder.put("codeOwnersApproval", codeOwnersApproval) }
}

suspend fun JsonElement.parse_GitRepositorySettings_QualityGate(context: CallContext): GitRepositorySettings.QualityGate =
    GitRepositorySettings.QualityGate(
        allowMergeFor = asObject()["allowMergeFor"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        allowBypassFor = asObject()["allowBypassFor"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        externalStatus = asObject()["externalStatus"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        automationJobs = asObject()["automationJobs"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        approvals = asObject()["approvals"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_GitRepositorySettings_QualityGateApproval(context) },
        codeOwnersApproval = asObject()["codeOwnersApproval"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.unwrap

// Reading and writing GitRepositorySettings_ProtectedBranch as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.ProtectedBranch.jsonify_GitRepositorySettings_ProtectedBranch(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    pattern.let { pattern -> __builder.putArray("pattern") { pattern.forEach { push(it) } } }
    regex?.let { regex -> __builder.put("regex", regex) }
    allowCreate?.let { allowCreate -> __builder.putArray("allowCreate") { allowCreate.forEach { push(it) } } }
    allowPush?.let { allowPush -> __builder.putArray("allowPush") { allowPush.forEach { push(it) } } }
    allowDelete?.let { allowDelete -> __builder.putArray("allowDelete") { allowDelete.forEach { push(it) } } }
    allowForcePush?.let { allowForcePush -> __builder.putArray("allowForcePush") { allowForcePush.forEach { push(it) } } }
    qualityGate?.let { qualityGate -> __builder.putValue("qualityGate") { value { qualityGate.jsonify_GitRepositorySettings_QualityGate(this, __registry) } } }
    safeMerge?.let { safeMerge -> __builder.putValue("safeMerge") { value { safeMerge.jsonify_GitRepositorySettings_SafeMerge(this, __registry) } } }
    linearHistory?.let { linearHistory -> __builder.put("linearHistory", linearHistory) }
}

suspend fun JsonElement.parse_GitRepositorySettings_ProtectedBranch(context: CallContext): GitRepositorySettings.ProtectedBranch =
    GitRepositorySettings.ProtectedBranch(
        pattern = asObject()["pattern"]!!.parse_List_String(context),
        regex = asObject()["regex"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        allowCreate = asObject()["allowCreate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        allowPush = asObject()["allowPush"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        allowDelete = asObject()["allowDelete"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        allowForcePush = asObject()["allowForcePush"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        qualityGate = asObject()["qualityGate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitRepositorySettings_QualityGate(context) },
        safeMerge = asObject()["safeMerge"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitRepositorySettings_SafeMerge(context) },
        linearHistory = asObject()["linearHistory"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_List_GitRepositorySettings_ProtectedBranch(context: CallContext): List<GitRepositorySettings.ProtectedBranch> =
    asArray().map { it.parse_GitRepositorySettings_ProtectedBranch(context) }

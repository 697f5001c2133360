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
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GitRepositorySettings_PreReceiveHook as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.PreReceiveHook.jsonify_GitRepositorySettings_PreReceiveHook(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    serverUrl?.let { serverUrl -> __builder.put("serverUrl", serverUrl) }
    script?.let { script -> __builder.put("script", script) }
    scriptOid?.let { scriptOid -> __builder.put("scriptOid", scriptOid) }
}

suspend fun JsonElement.parse_GitRepositorySettings_PreReceiveHook(context: CallContext): GitRepositorySettings.PreReceiveHook =
    GitRepositorySettings.PreReceiveHook(
        serverUrl = asObject()["serverUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        script = asObject()["script"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        scriptOid = asObject()["scriptOid"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

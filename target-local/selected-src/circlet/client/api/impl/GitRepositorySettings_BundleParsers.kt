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

// Reading and writing GitRepositorySettings_Bundle as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.Bundle.jsonify_GitRepositorySettings_Bundle(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("enable", enable)
}

suspend fun JsonElement.parse_GitRepositorySettings_Bundle(context: CallContext): GitRepositorySettings.Bundle =
    GitRepositorySettings.Bundle(
        enable = asObject()["enable"]!!.asValue().boolValue()
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.code.api.SafeMerge
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing GitRepositorySettings_SafeMerge as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.SafeMerge.jsonify_GitRepositorySettings_SafeMerge(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("configOid", configOid)
}

suspend fun JsonElement.parse_GitRepositorySettings_SafeMerge(context: CallContext): GitRepositorySettings.SafeMerge =
    GitRepositorySettings.SafeMerge(
        configOid = asObject()["configOid"]!!.asValue().stringValue()
    )

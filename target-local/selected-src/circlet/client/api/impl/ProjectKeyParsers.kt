@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ProjectKey as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ProjectKey.jsonify_ProjectKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

suspend fun JsonElement.parse_List_ProjectKey(context: CallContext): List<ProjectKey> =
    asArray().map { it.parse_ProjectKey(context) }

suspend fun JsonElement.parse_ProjectKey(context: CallContext): ProjectKey =
    ProjectKey(
        key = asObject()["key"]!!.asValue().stringValue()
    )

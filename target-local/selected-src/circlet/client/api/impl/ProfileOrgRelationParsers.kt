@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileOrgRelation
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing ProfileOrgRelation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ProfileOrgRelation.jsonify_ProfileOrgRelation(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

suspend fun JsonElement.parse_ProfileOrgRelation(context: CallContext): ProfileOrgRelation =
    ProfileOrgRelation.valueOf(asValue().stringValue())

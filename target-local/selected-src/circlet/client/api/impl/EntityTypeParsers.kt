@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EntityType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing EntityType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EntityType(context: CallContext): EntityType =
    EntityType(
        key = asObject()["key"]!!.asValue().stringValue(),
        displayName = asObject()["displayName"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_EntityType(context: CallContext): List<EntityType> =
    asArray().map { it.parse_EntityType(context) }

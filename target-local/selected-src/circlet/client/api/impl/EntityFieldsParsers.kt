@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.EntityFields
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing EntityFields as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EntityFields(context: CallContext): EntityFields =
    EntityFields(
        entity = asObject()["entity"]!!.asValue().stringValue(),
        fields = asObject()["fields"]!!.parse_List_SearchField(context)
    )

suspend fun JsonElement.parse_List_EntityFields(context: CallContext): List<EntityFields> =
    asArray().map { it.parse_EntityFields(context) }

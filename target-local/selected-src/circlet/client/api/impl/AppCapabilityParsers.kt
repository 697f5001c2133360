@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AppCapability
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing AppCapability as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AppCapability(context: CallContext): AppCapability =
    AppCapability(
        value = asObject()["value"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_AppCapability(context: CallContext): List<AppCapability> =
    asArray().map { it.parse_AppCapability(context) }

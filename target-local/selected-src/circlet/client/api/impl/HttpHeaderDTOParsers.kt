@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.HttpHeaderDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing HttpHeaderDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HttpHeaderDTO(context: CallContext): HttpHeaderDTO =
    HttpHeaderDTO(
        name = asObject()["name"]!!.asValue().stringValue(),
        maskedValue = asObject()["maskedValue"]!!.asValue().boolValue(),
        values = asObject()["values"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_List_HttpHeaderDTO(context: CallContext): List<HttpHeaderDTO> =
    asArray().map { it.parse_HttpHeaderDTO(context) }

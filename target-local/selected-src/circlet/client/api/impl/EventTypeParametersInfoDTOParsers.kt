@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EventTypeParametersInfoDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing EventTypeParametersInfoDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EventTypeParametersInfoDTO(context: CallContext): EventTypeParametersInfoDTO =
    EventTypeParametersInfoDTO(
        code = asObject()["code"]!!.asValue().stringValue(),
        parameters = asObject()["parameters"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_List_EventTypeParametersInfoDTO(context: CallContext): List<EventTypeParametersInfoDTO> =
    asArray().map { it.parse_EventTypeParametersInfoDTO(context) }

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EventTypeInfoDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing EventTypeInfoDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EventTypeInfoDTO(context: CallContext): EventTypeInfoDTO =
    EventTypeInfoDTO(
        code = asObject()["code"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_EventTypeInfoDTO(context: CallContext): List<EventTypeInfoDTO> =
    asArray().map { it.parse_EventTypeInfoDTO(context) }

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DTO_WebNotificationEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing DTO_WebNotificationEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DTO_WebNotificationEvent(context: CallContext): DTO_WebNotificationEvent =
    DTO_WebNotificationEvent(
        id = asObject()["id"]!!.asValue().stringValue(),
        event = asObject()["event"]!!.parse_WebNotificationEvent(context)
    )

suspend fun JsonElement.parse_List_DTO_WebNotificationEvent(context: CallContext): List<DTO_WebNotificationEvent> =
    asArray().map { it.parse_DTO_WebNotificationEvent(context) }

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WebNotificationEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing WebNotificationEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_WebNotificationEvent(context: CallContext): List<WebNotificationEvent> =
    asArray().map { it.parse_WebNotificationEvent(context) }

suspend fun JsonElement.parse_WebNotificationEvent(context: CallContext): WebNotificationEvent =
    context.registry.deserialize(asObject(), context)

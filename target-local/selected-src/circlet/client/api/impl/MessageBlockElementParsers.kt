@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageBlockElement
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing MessageBlockElement as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MessageBlockElement(context: CallContext): List<MessageBlockElement> =
    asArray().map { it.parse_MessageBlockElement(context) }

suspend fun JsonElement.parse_MessageBlockElement(context: CallContext): MessageBlockElement =
    context.registry.deserialize(asObject(), context)

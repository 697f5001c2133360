@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageInlineElement
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing MessageInlineElement as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MessageInlineElement(context: CallContext): List<MessageInlineElement> =
    asArray().map { it.parse_MessageInlineElement(context) }

suspend fun JsonElement.parse_MessageInlineElement(context: CallContext): MessageInlineElement =
    context.registry.deserialize(asObject(), context)

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageControlElement
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing MessageControlElement as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MessageControlElement(context: CallContext): List<MessageControlElement> =
    asArray().map { it.parse_MessageControlElement(context) }

suspend fun JsonElement.parse_MessageControlElement(context: CallContext): MessageControlElement =
    context.registry.deserialize(asObject(), context)

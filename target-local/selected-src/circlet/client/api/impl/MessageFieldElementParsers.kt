@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageFieldElement
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing MessageFieldElement as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MessageFieldElement(context: CallContext): List<MessageFieldElement> =
    asArray().map { it.parse_MessageFieldElement(context) }

suspend fun JsonElement.parse_MessageFieldElement(context: CallContext): MessageFieldElement =
    context.registry.deserialize(asObject(), context)

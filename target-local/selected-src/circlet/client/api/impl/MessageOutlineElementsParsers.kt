@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageOutlineElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing MessageOutlineElements as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageOutlineElements(context: CallContext): MessageOutlineElements =
    MessageOutlineElements(
        elements = asObject()["elements"]!!.parse_List_MessageInlineElement(context)
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageFieldV2
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing MessageFieldV2 as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageFieldV2(context: CallContext): MessageFieldV2 =
    MessageFieldV2(
        first = asObject()["first"]!!.parse_List_MessageInlineElement(context),
        second = asObject()["second"]!!.parse_List_MessageInlineElement(context)
    )

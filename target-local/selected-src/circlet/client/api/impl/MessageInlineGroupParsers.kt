@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageInlineGroup
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing MessageInlineGroup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageInlineGroup(context: CallContext): MessageInlineGroup =
    MessageInlineGroup(
        elements = asObject()["elements"]!!.parse_List_MessageInlineElement(context),
        accessory = asObject()["accessory"]?.parse_MessageAccessoryElementNullable(context),
        textSize = asObject()["textSize"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageTextSize(context) }
    )

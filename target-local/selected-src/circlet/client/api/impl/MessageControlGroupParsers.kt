@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageControlGroup
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing MessageControlGroup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageControlGroup(context: CallContext): MessageControlGroup =
    MessageControlGroup(
        elements = asObject()["elements"]!!.parse_List_MessageControlElement(context)
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCInlineGroup
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing MCInlineGroup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCInlineGroup(context: CallContext): MCInlineGroup =
    MCInlineGroup(
        content = asObject()["content"]!!.parse_List_MCInlineElement(context),
        accessory = asObject()["accessory"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MCElement(context) },
        size = asObject()["size"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageTextSize(context) }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCOutlineV2
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing MCOutlineV2 as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCOutlineV2(context: CallContext): MCOutlineV2 =
    MCOutlineV2(
        content = asObject()["content"]!!.parse_List_MCInlineElement(context)
    )

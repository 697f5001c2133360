@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCGroup
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing MCGroup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCGroup(context: CallContext): MCGroup =
    MCGroup(
        elements = asObject()["elements"]!!.parse_List_MCElement(context)
    )

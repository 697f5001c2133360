@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCClientSideAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing MCClientSideAction as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCClientSideAction(context: CallContext): MCClientSideAction =
    MCClientSideAction(
        context = asObject()["context"]!!.parse_MCClientSideActionContext(context)
    )

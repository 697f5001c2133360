@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

// Reading and writing M2UnreadStatus as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2UnreadStatus(context: CallContext): M2UnreadStatus =
    M2UnreadStatus(
        unread = asObject()["unread"]!!.asValue().boolValue(),
        counter = asObject()["counter"]!!.asValue().intValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

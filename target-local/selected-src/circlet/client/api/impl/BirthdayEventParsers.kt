@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.BirthdayEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing BirthdayEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_BirthdayEvent(context: CallContext): BirthdayEvent =
    BirthdayEvent(
        id = asObject()["id"]!!.asValue().stringValue(),
        profile = asObject()["profile"]!!.parse_BirthdayEventProfile(context),
        birthday = asObject()["birthday"]!!.parse_ADate(context)
    )

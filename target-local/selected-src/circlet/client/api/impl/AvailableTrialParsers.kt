@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AvailableTrial
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map

// Reading and writing AvailableTrial as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AvailableTrial(context: CallContext): AvailableTrial =
    AvailableTrial(
        tier = asObject()["tier"]!!.parse_Tier(context),
        durationDays = asObject()["durationDays"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_List_AvailableTrial(context: CallContext): List<AvailableTrial> =
    asArray().map { it.parse_AvailableTrial(context) }

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToLocationData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing GoToLocationData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GoToLocationData(context: CallContext): GoToLocationData =
    GoToLocationData(
        location = asObject()["location"]!!.parse_Ref_TD_Location(context),
        star = asObject()["star"]!!.asValue().boolValue()
    )

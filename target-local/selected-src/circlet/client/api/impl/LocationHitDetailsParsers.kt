@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.LocationHitDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing LocationHitDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_LocationHitDetails(context: CallContext): LocationHitDetails =
    LocationHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_TD_Location(context)
    )

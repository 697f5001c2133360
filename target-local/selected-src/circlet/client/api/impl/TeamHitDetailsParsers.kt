@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TeamHitDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing TeamHitDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TeamHitDetails(context: CallContext): TeamHitDetails =
    TeamHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_TD_Team(context)
    )

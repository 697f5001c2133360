@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_TeamMemberAvailabilityStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing TD_TeamMemberAvailabilityStats as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_TD_TeamMemberAvailabilityStats(context: CallContext): List<TD_TeamMemberAvailabilityStats> =
    asArray().map { it.parse_TD_TeamMemberAvailabilityStats(context) }

suspend fun JsonElement.parse_TD_TeamMemberAvailabilityStats(context: CallContext): TD_TeamMemberAvailabilityStats =
    TD_TeamMemberAvailabilityStats(
        teamId = asObject()["teamId"]!!.asValue().stringValue(),
        available = asObject()["available"]!!.asValue().intValue(),
        absent = asObject()["absent"]!!.asValue().intValue()
    )

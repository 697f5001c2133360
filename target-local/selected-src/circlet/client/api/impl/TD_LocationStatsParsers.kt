@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_LocationStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing TD_LocationStats as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_TD_LocationStats(context: CallContext): List<TD_LocationStats> =
    asArray().map { it.parse_TD_LocationStats(context) }

suspend fun JsonElement.parse_TD_LocationStats(context: CallContext): TD_LocationStats =
    TD_LocationStats(
        locationId = asObject()["locationId"]!!.asValue().stringValue(),
        directMembers = asObject()["directMembers"]!!.asValue().intValue(),
        totalMembers = asObject()["totalMembers"]!!.asValue().intValue()
    )

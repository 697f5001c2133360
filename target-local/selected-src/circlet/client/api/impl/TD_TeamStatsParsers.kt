@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_TeamStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing TD_TeamStats as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_TD_TeamStats(context: CallContext): List<TD_TeamStats> =
    asArray().map { it.parse_TD_TeamStats(context) }

suspend fun JsonElement.parse_TD_TeamStats(context: CallContext): TD_TeamStats =
    TD_TeamStats(
        teamId = asObject()["teamId"]!!.asValue().stringValue(),
        directMembers = asObject()["directMembers"]!!.asValue().intValue(),
        totalMembers = asObject()["totalMembers"]!!.asValue().intValue()
    )

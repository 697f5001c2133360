@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardStateRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing DashboardStateRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DashboardStateRecord(context: CallContext): DashboardStateRecord =
    DashboardStateRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        collapsedWidgets = asObject()["collapsedWidgets"]!!.parse_List_String(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

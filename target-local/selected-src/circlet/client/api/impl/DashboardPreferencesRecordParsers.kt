@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing DashboardPreferencesRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DashboardPreferencesRecord(context: CallContext): DashboardPreferencesRecord =
    DashboardPreferencesRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        widgets = asObject()["widgets"]!!.parse_List_String(context),
        hiddenWidgets = asObject()["hiddenWidgets"]!!.parse_List_String(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RefNullable_DashboardPreferencesRecord(context: CallContext): Ref<DashboardPreferencesRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_DashboardPreferencesRecord(ctx) }

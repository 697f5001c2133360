@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing WidgetSettingsRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RefNullable_WidgetSettingsRecord(context: CallContext): Ref<WidgetSettingsRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_WidgetSettingsRecord(ctx) }

suspend fun JsonElement.parse_WidgetSettingsRecord(context: CallContext): WidgetSettingsRecord =
    WidgetSettingsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        data = asObject()["data"]?.parse_WidgetSettingsDTONullable(context),
        widgetId = asObject()["widgetId"]!!.asValue().stringValue()
    )

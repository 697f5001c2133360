/*
 * Reads and writes the polymorphic WidgetSettingsDTO through the registry. The writer tags the
 * object with its class's simple name before the registry adds the fields. The reader returns
 * whatever tryDeserialize yields, which may be null.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.client.api.dashboard.WidgetSettingsDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing WidgetSettingsDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_WidgetSettingsDTONullable(context: CallContext): WidgetSettingsDTO? =
    context.registry.tryDeserialize(asObject(), context)

fun WidgetSettingsDTO.jsonify_WidgetSettingsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // className is put first, so the object carries the name of its concrete type alongside its
    // fields.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

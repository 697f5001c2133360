/*
 * Writes WidgetSettingsIdentifier as a JSON object whose only key is widgetId, with the value put
 * as given.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WidgetSettingsIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing WidgetSettingsIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WidgetSettingsIdentifier.jsonify_WidgetSettingsIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("widgetId", widgetId)
}

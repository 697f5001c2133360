@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.DarkTheme
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing DarkTheme as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun KOption<DarkTheme>.jsonify_KOption_DarkTheme(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value.name)
}

suspend fun JsonElement.parse_DarkTheme(context: CallContext): DarkTheme =
    DarkTheme.valueOf(asValue().stringValue())

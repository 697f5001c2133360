@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TypographySettings
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TypographySettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TypographySettings.jsonify_TypographySettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("fontSize", fontSize)
    fontFamily?.let { fontFamily -> __builder.put("fontFamily", fontFamily) }
}

suspend fun JsonElement.parse_TypographySettings(context: CallContext): TypographySettings =
    TypographySettings(
        fontSize = asObject()["fontSize"]!!.asValue().intValue(),
        fontFamily = asObject()["fontFamily"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

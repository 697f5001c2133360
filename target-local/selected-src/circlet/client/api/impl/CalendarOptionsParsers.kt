@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CalendarOptions
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing CalendarOptions as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CalendarOptions.jsonify_CalendarOptions(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    color?.let { color -> __builder.put("color", color) }
    externalUrl?.let { externalUrl -> __builder.put("externalUrl", externalUrl) }
}

suspend fun JsonElement.parse_CalendarOptions(context: CallContext): CalendarOptions =
    CalendarOptions(
        color = asObject()["color"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        externalUrl = asObject()["externalUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
